/*
 * Whole-window tests on the fresh window Gui opens: tab titles and menu at startup, Reset Subject
 * rebuilding the tabs, the Close tab and the menu each closing the data file, and the lone warning
 * when no file is open.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class MathExpTest extends Gui {

    @Test
    void windowOpensWithEveryTabAndNoErrorDialog() throws Exception {
        JTabbedPane tabs = get(this::tabs);
        List<String> titles = new ArrayList<>();
        edt(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
        });
        assertEquals(List.of("Start", "New Subject", "Recog", "Count", "Match", "Add", "Hoppy", "Path",
                "Next", "Stroop", "Puppet", "Tap", "Close"), titles);
        assertTrue(get(frame::isShowing));
        assertEquals("File/Reset", get(() -> frame.getJMenuBar().getMenu(0).getText()));
        // Gives the 50 ms watcher several passes to catch any dialog raised at startup.
        Thread.sleep(300);
        assertEquals(List.of(), dialogs());
    }

    @Test
    void resetSubjectGivesFreshTabs() throws Exception {
        Container oldCount = tab("Count");
        click(button(oldCount, "Go"));
        menu("Reset Subject");
        Container count = tab("Count");
        // Reset replaces the tab panels, so the Count panel fetched after it is a new object.
        assertNotSame(oldCount, count);
        assertTrue(get(count::isShowing));
        // Waits until layout has given the new panel a size.
        waitFor(() -> count.getWidth() > 0, 2000);
        // the fresh Count tab starts again at its intro
        assertTrue(get(() -> find(count, IntroPanel.class, p -> true) != null));
        assertEquals(13, get(() -> tabs().getTabCount()));
    }

    @Test
    void closeTabClosesTheDataFile() throws Exception {
        Path data = openDataFile("79");
        Container close = tab("Close");
        click(button(close, "CLOSE FILE"));
        // The label names the file by the same path openDataFile built.
        assertTrue(get(() -> find(close, JLabel.class, l -> l.getText().equals("File closed: " + data)) != null));
        writeAfterClose(data);
    }

    @Test
    void fileMenuCloseSubjectClosesTheDataFile() throws Exception {
        Path data = openDataFile("80");
        menu("Close Subject");
        writeAfterClose(data);
    }

    /** The file holds what was written before the close, and nothing written after it. */
    private void writeAfterClose(Path data) throws Exception {
        String closed = Files.readString(data);
        // A probe written after the close must leave the file's text unchanged.
        edt(() -> Subject.writeStimToFile("Probe", 1, 2, 3, 'P'));
        assertEquals(closed, Files.readString(data));
        // Cleared so closeWindow does not close the file a second time.
        Subject.fileName = null;
    }

    @Test
    void noDataFileWarnsOnceAndWritesNothing() throws Exception {
        Container next = tab("Next");
        MakeResponseField field = find(next, MakeResponseField.class, f -> true);
        // Two answered trials yet one dialog: warnedOnce was reset before the window opened and
        // stays set after the first warning.
        for (int i = 0; i < 2; i++) {
            click(button(next, "Go"));
            edt(() -> field.setText("9"));
            edt(field::postActionEvent);
        }
        assertEquals(List.of("No data file open - Use NEW SUBJECT tab!"), dialogs());
        // No data file may appear in DataFiles.
        try (var files = Files.list(Path.of("DataFiles"))) {
            assertTrue(files.noneMatch(p -> p.toString().endsWith(".txt")));
        }
    }
}
