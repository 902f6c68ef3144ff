/*
 * Base class for the window tests. Before each test it saves three resource files, resets the
 * static state of Subject and Stroop, and opens a new MathExp window through its main method;
 * after each test it closes any open data file, disposes the window, restores those files and
 * deletes the data files the test opened. A daemon thread dismisses every showing dialog and
 * records its message. The helpers run Swing access on the event thread through edt and get, find
 * components by type and test, and read data rows back by test name.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Opens the program's own window, as MathExp.main does, from the repo root, and drives it as the
 * experimenter would. A watcher closes every modal dialog and keeps its message.
 */
abstract class Gui {

    /**
     * Relative to the working directory, so the tests must run from the folder holding
     * ResourceFiles and DataFiles.
     */
    static final Path RESOURCES = Path.of("ResourceFiles");
    /**
     * Shared by the watcher thread and the tests, so every access locks on the list itself.
     */
    static final List<String> dialogs = new ArrayList<>();
    /**
     * Static, so a single watcher serves every test in the JVM.
     */
    static Thread watcher;

    MathExp frame;
    private final List<Path> written = new ArrayList<>();
    /**
     * Text of the three resource files before the test, or null for a file that was absent.
     */
    private String seed, keys, subjects;

    @BeforeEach
    void openWindow() throws Exception {
        startWatcher();
        seed = read(RESOURCES.resolve("SeedID.txt"));
        keys = read(RESOURCES.resolve("Keys.txt"));
        subjects = read(RESOURCES.resolve("Subjects.txt"));
        // Static fields outlive a window, so each test starts from the values a freshly started
        // program would have.
        Subject.fileName = null;
        Subject.bw = null;
        Subject.warnedOnce = false;
        // as at the program's start: no age until a date of birth is chosen
        java.lang.reflect.Field age = Subject.class.getDeclaredField("age");
        age.setAccessible(true);
        age.setInt(null, 0);
        Stroop.lastSet = 2;
        synchronized (dialogs) {
            dialogs.clear();
        }
        // Frames from earlier tests are excluded, so frame ends up as the window this test's main
        // call opened.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        edt(() -> MathExp.main(new String[0]));
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MathExp && !before.contains(f)) {
                frame = (MathExp) f;
            }
        }
    }

    @AfterEach
    void closeWindow() throws Exception {
        // Closes a file the test left open before the files are deleted below.
        if (Subject.fileName != null) {
            edt(Subject::closeFile);
        }
        Subject.fileName = null;
        edt(() -> frame.dispose());
        restore(RESOURCES.resolve("SeedID.txt"), seed);
        restore(RESOURCES.resolve("Keys.txt"), keys);
        restore(RESOURCES.resolve("Subjects.txt"), subjects);
        for (Path p : written) {
            Files.deleteIfExists(p);
        }
    }

    static String read(Path p) throws IOException {
        return Files.exists(p) ? Files.readString(p) : null;
    }

    /**
     * A null text means the file did not exist before the test, so one the test created is
     * deleted.
     */
    static void restore(Path p, String text) throws IOException {
        if (text == null) {
            Files.deleteIfExists(p);
        } else {
            Files.writeString(p, text);
        }
    }

    static synchronized void startWatcher() {
        if (watcher != null) {
            return;
        }
        // Every 50 ms it scans all windows; each showing JDialog has its option pane's message
        // recorded, or an empty string when it has none, and is disposed on the event thread,
        // which lets a blocked modal call such as showMessageDialog return.
        watcher = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
                        synchronized (dialogs) {
                            dialogs.add(pane == null ? "" : String.valueOf(pane.getMessage()));
                        }
                        try {
                            SwingUtilities.invokeAndWait(w::dispose);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon, so it never keeps the JVM alive after the tests end.
        watcher.setDaemon(true);
        watcher.start();
    }

    static List<String> dialogs() {
        synchronized (dialogs) {
            // A copy, so callers can read it without holding the lock while the watcher adds.
            return new ArrayList<>(dialogs);
        }
    }

    // ---------------------------------------------------------------- Swing access

    static void edt(Runnable r) throws Exception {
        // invokeAndWait throws when called on the event thread itself, so edt is only for test
        // threads; get handles both cases.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Runs the callable on the event thread and hands back its value; an exception it throws is
     * carried over and rethrown in the calling thread. When already on the event thread it calls
     * directly, as when a waitFor condition calls prompt, which itself uses get.
     */
    static <T> T get(Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return c.call();
        }
        AtomicReference<T> ref = new AtomicReference<>();
        AtomicReference<Exception> err = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                ref.set(c.call());
            } catch (Exception e) {
                err.set(e);
            }
        });
        if (err.get() != null) {
            throw err.get();
        }
        return ref.get();
    }

    /**
     * Depth-first in component order, testing each component before its children, and returns the
     * first match or null.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T t = find((Container) c, type, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Reset makes the new tabbed pane the content pane itself. */
    JTabbedPane tabs() {
        Container content = frame.getContentPane();
        return content instanceof JTabbedPane ? (JTabbedPane) content : (JTabbedPane) content.getComponent(0);
    }

    /** Selects the tab with this title and gives its panel. */
    Container tab(String title) throws Exception {
        return get(() -> {
            JTabbedPane tabs = tabs();
            int i = tabs.indexOfTab(title);
            // Selecting makes the panel showing; an unknown title gives -1 and getComponentAt then
            // throws.
            tabs.setSelectedIndex(i);
            return (Container) tabs.getComponentAt(i);
        });
    }

    static AbstractButton button(Container panel, String text) {
        AbstractButton b = find(panel, AbstractButton.class, x -> text.equals(x.getText()));
        if (b == null) {
            fail("no button " + text);
        }
        return b;
    }

    static void click(AbstractButton b) throws Exception {
        // doClick fires the button's listeners synchronously on the event thread, so their effects
        // are done when this returns.
        edt(b::doClick);
    }

    /** Clicks the menu item of this frame's own File/Reset menu, the last one on the shared bar. */
    void menu(String item) throws Exception {
        edt(() -> {
            JMenu file = frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1);
            for (int i = 0; i < file.getItemCount(); i++) {
                JMenuItem m = file.getItem(i);
                if (m.getText().equals(item)) {
                    m.doClick();
                }
            }
        });
    }

    static void key(Component c, int code) throws Exception {
        // Only a KEY_PRESSED with no modifiers is sent, with no matching KEY_TYPED or
        // KEY_RELEASED.
        edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                code, KeyEvent.CHAR_UNDEFINED)));
    }

    /**
     * Polls every 50 ms with the condition run on the event thread and fails once the deadline
     * passes; the condition is checked at least once.
     */
    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!get(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    static void go(Container tab) throws Exception {
        click(button(tab, "Go"));
    }

    /** Types the answer into the response field and presses Enter. */
    static void answer(Container tab, String text) throws Exception {
        MakeResponseField field = find(tab, MakeResponseField.class, f -> true);
        edt(() -> field.setText(text));
        // postActionEvent fires the field's action listeners as pressing Enter would.
        edt(field::postActionEvent);
    }

    /** The prompt at the top of the screen. */
    static String prompt(Container tab) throws Exception {
        // Takes the first child of the first TopPanel as the prompt label, as in FingerTapper
        // where lPrompt is added first.
        return get(() -> ((JLabel) find(tab, TopPanel.class, t -> true).getComponent(0)).getText());
    }

    static boolean goEnabled(Container tab) throws Exception {
        return get(() -> button(tab, "Go").isEnabled());
    }

    // ---------------------------------------------------------------- the data file

    /** Opens the data file for this subject ID on New Subject, with a name and a changed age. */
    Path openDataFile(String id) throws Exception {
        Container p = tab("New Subject");
        // For id 79 this is DataFiles/1079.txt; the SUB and KEY files with the same number are
        // also queued for deletion.
        Path data = Path.of("DataFiles", "10" + id + ".txt");
        written.add(data);
        written.add(Path.of("DataFiles", "SUB10" + id + ".txt"));
        written.add(Path.of("DataFiles", "KEY10" + id + ".txt"));
        // Deleted first, so the existence check below proves this open created the file.
        Files.deleteIfExists(data);
        edt(() -> {
            List<javax.swing.JTextField> fields = new ArrayList<>();
            // Indexes below follow collect's depth-first order.
            collect(p, javax.swing.JTextField.class, fields);
            // name, school, subject name, the day spinner's field, subject ID
            fields.get(4).setText(id);
            fields.get(2).setText("Ann Lee");
            // The year box is the one showing 1997; picking index 5 changes the age from its
            // starting value.
            javax.swing.JComboBox<?> year = find(p, javax.swing.JComboBox.class, c -> "1997".equals(c.getSelectedItem()));
            year.setSelectedIndex(5);
        });
        click(button(p, "SAVE & OPEN DATA FILE"));
        assertTrue(Files.exists(data), "data file opened");
        return data;
    }

    /**
     * Same order as find, but appends every match instead of stopping.
     */
    static <T extends Component> void collect(Container root, Class<T> type, List<T> out) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                collect((Container) c, type, out);
            }
        }
    }

    /** These columns of a row. */
    static List<String> cols(String[] row, int... columns) {
        List<String> out = new ArrayList<>();
        for (int c : columns) {
            out.add(row[c]);
        }
        return out;
    }

    /** The rows this test name wrote, split at the commas. */
    static List<String[]> rows(Path data, String test) throws IOException {
        // Keeps rows with more than three fields whose third field, trimmed, is the test name;
        // split drops trailing empty fields.
        return Files.readAllLines(data).stream().map(l -> l.split(","))
                .filter(r -> r.length > 3 && r[2].trim().equals(test)).collect(Collectors.toList());
    }
}
