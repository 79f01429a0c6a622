/*
 * Runs the console conversion of sample.jude and checks the class files, Makefile and
 * classinfo.csv it writes, that g++ compiles the sources, the run without a defaults file and the
 * question before replacing files. Before each test, settings with no pairs deletes properties.xml
 * and drops the cached properties, so defaultproperties.xml alone applies unless a test writes its
 * own.
 */
package jp.telviria.judeapi2cpp.cui;

import static jp.telviria.judeapi2cpp.Conversion.cui;
import static jp.telviria.judeapi2cpp.Conversion.folder;
import static jp.telviria.judeapi2cpp.Conversion.read;
import static jp.telviria.judeapi2cpp.Conversion.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class JudeApi2CppCuiMainTest {

    @Before
    public void defaultSettings() throws Exception {
        settings();
    }

    @Test
    public void convertsEachClassTheMakefileAndTheClassInfo() throws Exception {
        File out = folder("out-cui");
        cui("sample.jude", "out-cui", "sample");

        String header = read(out, "Circle.h");
        assertTrue(header, header.contains("#include \"Shape.h\"\n"));
        assertTrue(header, header.contains("class Circle :  public Shape {\n"));
        assertTrue(header, header.contains("    double radius;\n"));
        assertTrue(header, header.contains("    bool scale(double factor);\n"));
        String source = read(out, "Circle.cpp");
        assertTrue(source, source.contains(
                "bool Circle::scale(double factor)\n{\n    // 事前条件\n    assert(factor > 0);\n    // @TODO \n    return false;\n}\n"));
        assertTrue(read(out, "Shape.cpp").contains("void Shape::move(int dx, int dy)\n"));
        String makefile = read(out, "Makefile");
        assertTrue(makefile, makefile.contains("TARGET = sample\n"));
        // OBJS starts with the target's object and lists the class objects behind backslash
        // continuations, in either order.
        assertTrue(makefile, makefile.matches("(?s).*\nOBJS = sample.o \\\\\n\t(Shape.o \\\\\n\tCircle.o|Circle.o \\\\\n\tShape.o)\n.*"));
        String csv = read(out, "classinfo.csv");
        // Rows begin with the quoted stereotype list, printed as [] when empty.
        assertTrue(csv, csv.contains("\"[]\",Circle,Circle,\"円\",\n\"[]\",Shape,Shape,\"図形の基底クラス\",\n"));
        assertTrue(csv, csv.contains("\"[]\",Circle,Circle,radius,radius,double,double,,\"半径\",\n"));
        assertTrue(csv, csv.contains("\"[]\",Shape,Shape,move,move,void,void,\"\",dx,dy,\n"));

        // Only compiles, without linking, so the sources need no main; g++ must be on the PATH,
        // and its messages go to the test output.
        Process compiler = new ProcessBuilder("g++", "-c", "Shape.cpp", "Circle.cpp").directory(out).inheritIO().start();
        assertEquals(0, compiler.waitFor());
    }

    @Test
    public void withoutDefaultPropertiesTheCodesOwnDefaultsApply() throws Exception {
        File defaults = new File("defaultproperties.xml");
        File aside = new File("defaultproperties.aside");
        // Moving the defaults file aside makes the program fall back on values in its code;
        // finally moves it back so later tests still find it.
        assertTrue(defaults.renameTo(aside));
        try {
            settings();
            File out = folder("out-nodefaults");
            cui("sample.jude", "out-nodefaults", "sample");
            assertTrue(read(out, "Circle.h").contains("    bool scale(double factor);\n"));
        } finally {
            aside.renameTo(defaults);
        }
    }

    @Test
    public void anExistingFileIsReplacedOnlyAfterYAtTheQuestion() throws Exception {
        // Old files are kept, so the program asks before replacing each one.
        settings("destination.directory.delete.files", "false");
        File out = folder("out-ask");
        cui("sample.jude", "out-ask", "sample");
        for (String name : out.list()) {
            Files.write(new File(out, name).toPath(), "old".getBytes());
        }
        // Asked in turn: the two classes' .h and .cpp, then Makefile, then classinfo.csv.
        String printed = cui(new String[] { "Y", "Y", "y", "Y", "N", "Y" }, "sample.jude", "out-ask", "sample");

        // The limit -1 keeps a trailing empty piece, so six prompts give seven pieces.
        assertEquals(6, printed.split(" ファイルを置き換えますか\\? \\(Y/N\\) -> ", -1).length - 1);
        for (String name : new String[] { "Shape.h", "Shape.cpp", "Circle.h", "Circle.cpp" }) {
            // The lower-case y counts as yes: all four class files are rewritten and start as a
            // header or source does, not with old.
            assertTrue(name, read(out, name).startsWith(name.endsWith(".h") ? "#ifndef" : "/*"));
        }
        // The N, given for the Makefile, leaves it as it was.
        assertEquals("old", read(out, "Makefile"));
        assertTrue(read(out, "classinfo.csv").startsWith("ステレオタイプ"));
    }
}
