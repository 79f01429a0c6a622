/*
 * Checks the console main when arguments are left out or the model cannot be read.
 */
package jp.telviria.judeapi2cpp.cui;

import static jp.telviria.judeapi2cpp.Conversion.cui;
import static jp.telviria.judeapi2cpp.Conversion.folder;
import static jp.telviria.judeapi2cpp.Conversion.read;
import static jp.telviria.judeapi2cpp.Conversion.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Run by both parts, each on its own JudeApi2CppCuiMain. */
public class JudeApi2CppCuiMainArgumentsTest {

    @Test
    public void withFewerArgumentsTheSettingsNameModelFolderAndTarget() throws Exception {
        settings("source.file", "sample.jude", "destination.directory", "out-settings", "makefile.target", "fromsettings");
        File out = folder("out-settings");
        // Given only the model, the output folder and the Makefile target come from
        // properties.xml.
        cui("sample.jude");
        assertTrue(read(out, "Makefile").contains("TARGET = fromsettings\n"));
        assertTrue(new File(out, "Circle.h").isFile());
    }

    @Test
    public void aModelThatCannotBeReadEndsInFailedAndWritesNothing() throws Exception {
        settings();
        File out = folder("out-missing");
        // missing.jude does not exist, so the run prints Failed and the folder emptied above gets
        // no file.
        assertTrue(cui("missing.jude", "out-missing", "sample").contains("Failed\n"));
        assertEquals(0, out.list().length);
    }
}
