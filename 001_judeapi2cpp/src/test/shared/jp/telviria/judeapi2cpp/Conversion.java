package jp.telviria.judeapi2cpp;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.telviria.judeapi2cpp.cui.JudeApi2CppCuiMain;

/**
 * Runs a part as a user does, in the tests' working directory (target/test-work), which holds
 * defaultproperties.xml, makefile.sekeleton and sample.jude. Both parts' tests use it.
 */
public class Conversion {

    /** Writes these settings into properties.xml (none: removes it) and has them read anew. */
    public static void settings(String... keysAndValues) throws Exception {
        File file = new File("properties.xml");
        file.delete();
        if (keysAndValues.length > 0) {
            Properties properties = new Properties();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                properties.storeToXML(out, null);
            }
        }
        Field instance = JudeApi2CppProperty.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** An empty folder of that name in the working directory. */
    public static File folder(String name) {
        File folder = new File(name);
        if (folder.isDirectory()) {
            for (File file : folder.listFiles()) {
                file.delete();
            }
        }
        folder.mkdir();
        return folder;
    }

    /** Runs the console's main, answering its questions line by line as at a terminal. */
    public static String cui(String[] answers, String... args) {
        final Iterator<String> lines = Arrays.asList(answers).iterator();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new InputStream() {
            public int read() {
                throw new UnsupportedOperationException();
            }

            public int read(byte[] buffer, int offset, int length) {
                if (!lines.hasNext()) {
                    return -1;
                }
                byte[] line = (lines.next() + "\n").getBytes(UTF_8);
                System.arraycopy(line, 0, buffer, offset, line.length);
                return line.length;
            }
        });
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            JudeApi2CppCuiMain.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    public static String cui(String... args) {
        return cui(new String[0], args);
    }

    public static String read(File folder, String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), UTF_8);
    }

    /** The first component inside the container, depth first, that passes the test. */
    private static Component find(Container container, Predicate<Component> test) {
        for (Component component : container.getComponents()) {
            Component found = test.test(component) ? component
                    : component instanceof Container ? find((Container) component, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text field in the row of the window that has this label. */
    public static JTextField field(Container window, String label) {
        Component shown = find(window, c -> c instanceof JLabel && ((JLabel) c).getText().equals(label));
        return (JTextField) find(shown.getParent(), c -> c instanceof JTextField);
    }

    /** The button or checkbox with this text. */
    public static AbstractButton button(Container window, String text) {
        return (AbstractButton) find(window, c -> c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text));
    }

    /** Presses 実行, waits for the modal message, closes it and returns its text. */
    public static String execute(Container window) throws Exception {
        SwingUtilities.invokeLater(button(window, "実行")::doClick);
        for (int i = 0; i < 200; i++) {
            for (Window shown : Window.getWindows()) {
                if (shown instanceof JDialog && shown.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) shown).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(shown::dispose);
                    // Waits for the rest of the action, which stores the settings after the message.
                    SwingUtilities.invokeAndWait(() -> { });
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message after 実行");
    }
}
