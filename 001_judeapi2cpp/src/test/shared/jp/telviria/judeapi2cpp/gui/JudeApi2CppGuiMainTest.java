/*
 * Opens the form through the GUI main, fills it in, presses 実行 twice through Conversion.execute,
 * and then checks the written files and the properties.xml the action stores. The second run, on a
 * missing model, must report failure and leave the first run's output in place.
 */
package jp.telviria.judeapi2cpp.gui;

import static jp.telviria.judeapi2cpp.Conversion.button;
import static jp.telviria.judeapi2cpp.Conversion.execute;
import static jp.telviria.judeapi2cpp.Conversion.field;
import static jp.telviria.judeapi2cpp.Conversion.folder;
import static jp.telviria.judeapi2cpp.Conversion.read;
import static jp.telviria.judeapi2cpp.Conversion.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/** Run by both parts, each on its own frame, as JudeApi2CppGuiMain opens it. */
public class JudeApi2CppGuiMainTest {

    @Test
    public void executeConvertsWhatTheFormHoldsAndStoresIt() throws Exception {
        settings("source.file", "sample.jude");
        File out = folder("out-gui");
        // This stray file in the output folder must be gone after the runs.
        Files.write(new File(out, "stray.txt").toPath(), "stray".getBytes());
        // The skeleton's @(target) is filled with the target name in the Makefile.
        Files.write(new File("typed.sekeleton").toPath(), "# typed\nOBJS = @(target).o\n".getBytes());

        JudeApi2CppGuiMain.main(new String[0]);
        JudeApi2CppFrame frame = null;
        // main returns nothing, so the form is found among the frames on screen.
        for (Frame shown : Frame.getFrames()) {
            if (shown instanceof JudeApi2CppFrame && shown.isShowing()) {
                frame = (JudeApi2CppFrame) shown;
            }
        }
        try {
            assertEquals("sample", field(frame, "ターゲット名: ").getText());
            assertFalse(button(field(frame, "ターゲット名: ").getParent(), "参照 ...").isEnabled());
            field(frame, "CPPディレクトリ: ").setText("out-gui");
            field(frame, "makefileスケルトン: ").setText("typed.sekeleton");
            button(frame, "ファイルの強制置き換え  ").setSelected(true);
            button(frame, "ゲッター生成  ").setSelected(true);

            assertEquals("変換が終了しました。", execute(frame));

            button(frame, "ファイルの強制置き換え  ").setSelected(false);
            field(frame, "JUDEファイル: ").setText("missing.jude");
            assertTrue(execute(frame).startsWith("変換に失敗しました。"));
        } finally {
            // Disposed even when an assertion fails, so no window is left open for later tests.
            frame.dispose();
        }
        assertFalse(new File(out, "stray.txt").exists());
        assertTrue(read(out, "Circle.h").contains("    double getRadius()"));
        assertTrue(read(out, "Makefile").matches("(?s).*# typed\nOBJS = sample.o \\\\\n\t.*"));
        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream("properties.xml")) {
            stored.loadFromXML(in);
        }
        // The action stores what the form held, with the getter box stored as true.
        assertEquals("out-gui", stored.getProperty("destination.directory"));
        assertEquals("typed.sekeleton", stored.getProperty("makefile.path"));
        assertEquals("sample", stored.getProperty("makefile.target"));
        assertEquals("true", stored.getProperty("creategetter"));
    }
}
