/*
 * Tests for the New Subject tab. One test saves a subject and checks the key, subject and data
 * files, the shared Keys.txt and Subjects.txt, and the seed file. The others check that a save is
 * refused, or the existing-file dialog shows, when the name or age is missing or a file for the ID
 * already exists. The tests read the static fields Subject.fileName and LastStep.fileName, and
 * files under DataFiles and RESOURCES.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SubjectTest extends Gui {

    @Test
    void saveOpensTheDataFileAndWritesTheRecords() throws Exception {
        String seed = Files.readString(RESOURCES.resolve("SeedID.txt")).trim();
        // The expected ID is the stored seed plus one, and its files carry a "10" prefix; for
        // example a seed of 76 gives ID 77 and names such as KEY1077.txt.
        String id = Integer.toString(Integer.parseInt(seed) + 1);
        // born on today's day of the month, July 1998
        LocalDate today = LocalDate.now();
        Container p = tab("New Subject");
        // Setting the day spinner to today's day of the month makes the days part of the age zero,
        // which is why the expected row ends in ", 0".
        edt(() -> find(p, JSpinner.class, s -> true).setValue(today.getDayOfMonth()));
        Path data = openDataFile(id);

        assertEquals("DataFiles/10" + id + ".txt", Subject.fileName);
        assertEquals(Subject.fileName, LastStep.fileName);
        assertTrue(Files.readString(Path.of("DataFiles", "KEY10" + id + ".txt")).contains("10" + id + ", Ann Lee"));
        String sub = Files.readString(Path.of("DataFiles", "SUB10" + id + ".txt"));
        assertTrue(sub.contains("10" + id + ","), sub);
        // the age in months, then the age in years, months and days
        int months = (today.getYear() - 1998) * 12 + today.getMonthValue() - 7;
        Period chrono = Period.between(LocalDate.of(1998, 7, today.getDayOfMonth()), today);
        assertTrue(sub.endsWith(", 1998, 07, " + today.getDayOfMonth() + ", " + months + ", Female,"
                + chrono.getYears() + ", " + chrono.getMonths() + ", 0"), sub);
        assertTrue(Files.readString(RESOURCES.resolve("Keys.txt")).endsWith("10" + id + ", Ann Lee"));
        assertTrue(Files.readString(RESOURCES.resolve("Subjects.txt")).contains(sub.trim()));
        // the seed moves on, so the next subject gets the next ID
        assertEquals(id, Files.readString(RESOURCES.resolve("SeedID.txt")).trim());
        assertEquals(Integer.toString(Integer.parseInt(id) + 1), get(() -> new Subject().getSeed(Subject.SEEDFILE) + ""));
        assertTrue(Files.exists(data));
    }

    @Test
    void noNameOrNoAgeCannotSave() throws Exception {
        Container p = tab("New Subject");
        List<JTextField> fields = new ArrayList<>();
        edt(() -> collect(p, JTextField.class, fields));
        // In the collected fields, index 4 is used as the ID and index 2 as the name.
        edt(() -> fields.get(4).setText("77"));
        // the default date of birth gives no age
        edt(() -> fields.get(2).setText("Ann Lee"));
        click(button(p, "SAVE & OPEN DATA FILE"));
        // a changed date but no name
        edt(() -> {
            fields.get(2).setText("");
            // Selecting index 3 in the combo box that shows 1997 changes the year of birth from
            // its default.
            find(p, JComboBox.class, c -> "1997".equals(c.getSelectedItem())).setSelectedIndex(3);
        });
        click(button(p, "SAVE & OPEN DATA FILE"));

        // Both attempts, the one with no age and the one with no name, must bring up a "Can't
        // Save!" dialog, and neither may set a file name.
        assertEquals(2, dialogs().stream().filter(d -> d.startsWith("Can't Save!")).count());
        assertFalse(Files.exists(Path.of("DataFiles", "1077.txt")));
        assertEquals(null, Subject.fileName);
    }

    @Test
    void theSubjectMenuActionTakesANameOfOneLetter() throws Exception {
        // A CSV named for ID 76 in the working directory makes the action take the path for an
        // existing file.
        Path csv = Path.of("1076.csv");
        Files.writeString(csv, "old");
        try {
            Subject subject = (Subject) tab("New Subject");
            List<JTextField> fields = new ArrayList<>();
            edt(() -> collect(subject, JTextField.class, fields));
            edt(() -> {
                fields.get(4).setText("76");
                for (String name : new String[] {"A", "Ann L"}) {
                    fields.get(2).setText(name);
                    // The action is run directly with a null event, once for the one-letter name
                    // and once for the longer one.
                    subject.new newActionClass("New Subject", null).actionPerformed(null);
                }
            });
            // both reach the check for an existing file
            assertEquals(2, dialogs().stream().filter(d -> d.equals("That file already exists! Try again")).count());
        } finally {
            // The CSV is deleted in finally so that a failed assertion does not leave it behind
            // for other tests.
            Files.delete(csv);
        }
    }

    @Test
    void anIdWhoseFileExistsIsRefused() throws Exception {
        Path data = Path.of("DataFiles", "1078.txt");
        Files.writeString(data, "old");
        try {
            Container p = tab("New Subject");
            List<JTextField> fields = new ArrayList<>();
            edt(() -> collect(p, JTextField.class, fields));
            edt(() -> {
                fields.get(4).setText("78");
                fields.get(2).setText("Ann Lee");
                find(p, JComboBox.class, c -> "1997".equals(c.getSelectedItem())).setSelectedIndex(3);
            });
            click(button(p, "SAVE & OPEN DATA FILE"));

            assertTrue(dialogs().contains("That file already exists! Try again"));
            // The refused save must leave the existing file's contents unchanged.
            assertEquals("old", Files.readString(data));
            assertEquals(null, Subject.fileName);
        } finally {
            Files.delete(data);
        }
    }
}
