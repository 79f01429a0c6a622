/*
 * Checks the console conversion: accessors and debug printing under their settings, the question
 * before replacing kept files, and that generated statics compile and link with a small main under
 * g++.
 */
package jp.telviria.judeapi2cpp;

import static jp.telviria.judeapi2cpp.Conversion.cui;
import static jp.telviria.judeapi2cpp.Conversion.folder;
import static jp.telviria.judeapi2cpp.Conversion.read;
import static jp.telviria.judeapi2cpp.Conversion.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JudeApi2CppTest {

    @Test
    public void accessorsDebugOutputAndTheQuestionForExistingFiles() throws Exception {
        settings("createsetter", "true", "creategetter", "true", "debug", "true",
                "destination.directory.delete.files", "false");
        File out = folder("out-accessors");
        String printed = cui("sample.jude", "out-accessors", "sample");

        assertTrue(printed, printed.contains("createsetter                       = true\n"));
        assertTrue(printed, printed.contains("Circle.attributes           = [radius], size = 1\n"));
        String header = read(out, "Circle.h");
        // The accessors follow in a public section, setter before getter.
        assertTrue(header, header.contains("public: \n    void setRadius(double radius);\n    double getRadius();\n"));
        String source = read(out, "Circle.cpp");
        assertTrue(source, source.contains("void Circle::setRadius(double radius)\n{\n    this->radius = radius;\n}\n"));
        assertTrue(source, source.contains("double Circle::getRadius()\n{\n    return radius;\n}\n"));

        for (String name : out.list()) {
            Files.write(new File(out, name).toPath(), "old".getBytes());
        }
        // Asked in turn: the two classes' .h and .cpp, then Makefile.
        printed = cui(new String[] { "N", "N", "N", "N", "Y" }, "sample.jude", "out-accessors", "sample");
        // With the limit -1 a trailing empty piece is kept, so five prompts give six pieces.
        assertEquals(5, printed.split(" ファイルを置き換えますか\\? \\(Y/N\\) -> ", -1).length - 1);
        assertEquals("old", read(out, "Circle.h"));
        assertEquals("old", read(out, "Shape.cpp"));
        assertTrue(read(out, "Makefile").contains("TARGET = sample\n"));
    }

    @Test
    public void staticsUnnamedEndsAndClassValuesCompileAndLink() throws Exception {
        settings("createsetter", "true");
        File out = folder("out-statics");
        cui("../test-classes/statics.jude", "out-statics", "statics");
        // The main calls setCount through the class and copy on a temporary, so linking needs
        // their definitions in Counter.cpp.
        Files.write(new File(out, "main.cpp").toPath(),
                "#include \"Counter.h\"\nint main() { Counter::setCount(1); Counter().copy(); return 0; }\n".getBytes());

        // Compiles and links both files; g++ must be on the PATH, and its messages go to the test
        // output.
        Process compiler = new ProcessBuilder("g++", "Counter.cpp", "main.cpp").directory(out).inheritIO().start();
        assertEquals(0, compiler.waitFor());
    }
}
