/*
 * Converts sample.jude with the default settings and checks the class files and Makefile written.
 */
package jp.telviria.judeapi2cpp.cui;

import static jp.telviria.judeapi2cpp.Conversion.cui;
import static jp.telviria.judeapi2cpp.Conversion.folder;
import static jp.telviria.judeapi2cpp.Conversion.read;
import static jp.telviria.judeapi2cpp.Conversion.settings;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class JudeApi2CppCuiMainTest {

    @Test
    public void convertsEachClassAndTheMakefile() throws Exception {
        settings();
        File out = folder("out-cui");
        cui("sample.jude", "out-cui", "sample");

        assertFalse("types.except keeps double out", new File(out, "double.h").exists());
        String header = read(out, "Circle.h");
        assertTrue(header, header.contains("#include \"Shape.h\"\n"));
        assertTrue(header, header.contains("class Circle :  public Shape {\n"));
        // Each member stands under its own access label: the private attribute and the public
        // operation.
        assertTrue(header, header.contains("private: \n    double radius;\n"));
        assertTrue(header, header.contains("public: \n    bool scale(double factor);\n"));
        // The operation body holds just a placeholder return for its bool type.
        assertTrue(read(out, "Circle.cpp").contains("bool Circle::scale(double factor)\n{\n    return false;\n}\n"));
        String makefile = read(out, "Makefile");
        assertTrue(makefile, makefile.contains("TARGET = sample\n"));
        // OBJS puts the target's object first and accepts the two class objects in either order.
        assertTrue(makefile, makefile.matches("(?s).*\nOBJS = sample.o \\\\\n\t(Shape.o \\\\\n\tCircle.o|Circle.o \\\\\n\tShape.o)\n.*"));
    }
}
