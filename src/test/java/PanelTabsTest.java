/*
 * Drives the Path, Stroop, Puppet, Tap, Sums and DigitRec screens with clicks, typed answers and
 * key presses, then checks by column index the comma-separated rows each writes to a fresh data
 * file, along with the end-of-game prompt, the disabled Go button and the finishing dialog.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * The tabs that do not extend Task: Path, Stroop, Puppet and Tap. Stroop and Puppet score 0 for
 * right and 1 for wrong; Path scores 1 for right and 0 for wrong.
 */
class PanelTabsTest extends Gui {

    @Test
    void pathTakesLilypadClicksAndEndsAfterTwoMissesAtOneLength() throws Exception {
        Path data = openDataFile("88");
        Container path = tab("Path");
        // Spatial.csv: 7, then 5, then 2 5 twice
        String[] clicks = {"7", "1", "", "52"};
        for (String c : clicks) {
            go(path);
            // Waits up to 10 s for the prompt to hand the turn over before clicking.
            waitFor(() -> prompt(path).startsWith("Your turn!"), 10000);
            for (char pad : c.toCharArray()) {
                // Lilypad buttons carry the action command b followed by the pad's digit.
                click(find(path, AbstractButton.class, b -> b.getActionCommand().equals("b" + pad)));
            }
            if (c.equals("1")) {
                // a marked trial is scored 2 and is not a miss
                click(find(path, AbstractButton.class, b -> "Mark".equals(b.getActionCommand())));
            }
        }
        // A fifth Go after the two misses at length 2; the rows below stay at four.
        go(path);
        List<String[]> rows = rows(data, "Corsi");
        assertEquals(4, rows.size());
        // Trial 1, length 1, target 7, response 7, score 1.
        assertEquals(List.of("1", "1", "7", "7", "1"), cols(rows.get(0), 3, 4, 9, 10, 11));
        assertEquals(List.of("5", "1", "2"), cols(rows.get(1), 9, 10, 11));
        // No clicks are written as response 0 and scored 0.
        assertEquals(List.of("2", "25", "0", "0"), cols(rows.get(2), 4, 9, 10, 11));
        assertEquals(List.of("25", "52", "0"), cols(rows.get(3), 9, 10, 11));
        assertEquals("YAY, You did it!", prompt(path));
        assertFalse(goEnabled(path));
        assertTrue(dialogs().contains("You finished that game!"));
    }

    /** Runs Stroop to its end, answering the larger number but on the second trial. */
    private List<String[]> runStroop(Path data) throws Exception {
        Container stroop = tab("Stroop");
        CenterPanel middle = find(stroop, CenterPanel.class, p -> true);
        // Ends when Go is disabled; the bound of 50 stops a run that never finishes.
        for (int trial = 0; goEnabled(stroop) && trial < 50; trial++) {
            go(stroop);
            go(stroop);  // a second Go before the answer shows no new trial
            List<JLabel> digits = new ArrayList<>();
            edt(() -> collect(middle, JLabel.class, digits));
            // The middle area's labels, in collect order, hold the left and right numbers.
            int left = Integer.parseInt(get(() -> digits.get(0).getText().trim()));
            int right = Integer.parseInt(get(() -> digits.get(1).getText().trim()));
            // When exactly one row is written, the second trial is being answered, and it gets the
            // smaller number, so it scores wrong.
            answer(stroop, Integer.toString(rows(data, "Stroop").size() == 1 ? Math.min(left, right) : Math.max(left, right)));
        }
        assertEquals("YAY, You did it!", prompt(stroop));
        return rows(data, "Stroop");
    }

    @Test
    void stroopScoresTheLargerNumberAndRunsThreeSets() throws Exception {
        List<String[]> rows = runStroop(openDataFile("89"));
        // Three sets of six trials.
        assertEquals(18, rows.size());
        // Stroop.csv begins 5,7,N then 3,7,C
        assertEquals(List.of("5", "7", "N", "7", "7", "0"), cols(rows.get(0), 4, 5, 6, 9, 10, 11));
        assertEquals(List.of("C", "7", "3", "1"), cols(rows.get(1), 6, 9, 10, 11));
    }

    @Test
    void theLastChoiceOfSetsRunsStroopThroughAllItsSets() throws Exception {
        Path data = openDataFile("90");
        Container subject = tab("New Subject");
        // Picks the sets box by its selection 3 and by having more than five items.
        JComboBox<?> sets = find(subject, JComboBox.class, c -> "3".equals(c.getSelectedItem()) && c.getItemCount() > 5); // not the errors box
        edt(() -> sets.setSelectedIndex(sets.getItemCount() - 1));
        // Stroop holds 7 sets of 6 trials
        assertEquals(42, runStroop(data).size());
    }

    /** Sums and DigitRec, which no tab holds: a second Go before the answer skips no trial. */
    @Test
    void sumsAndDigitRecTakeOneTrialPerGo() throws Exception {
        Path data = openDataFile("94");
        // Built on the event thread through get, outside any tab.
        Container sums = get(Sums::new);
        // Sums.csv's first set: 9+5, 7-6, 7x4, 3+2, 3-3, 4x4
        for (String a : new String[] {"14", "1", "28", "5", "0", "16"}) {
            go(sums);
            go(sums);
            // Each answer is right, so every row scores 0.
            answer(sums, a);
        }
        List<String[]> rows = rows(data, "Additn");
        assertEquals(List.of("9", "5", "+", "14", "0"), cols(rows.get(0), 4, 5, 6, 10, 11));
        assertEquals(List.of("4", "4", "x", "16", "0"), cols(rows.get(5), 4, 5, 6, 10, 11));
        // the next set starts with Go
        assertTrue(goEnabled(sums));
        Container recog = get(DigitRec::new);
        go(recog);
        go(recog);
        answer(recog, "3");  // DigitRec.csv begins 3, 7
        // Target 3, answered 3, scored 0.
        assertEquals(List.of("3", "3", "0"), cols(rows(data, "Recog").get(0), 4, 10, 11));
    }

    @Test
    void puppetTakesYesOrNoForEachWayOfCounting() throws Exception {
        Path data = openDataFile("91");
        Container puppet = tab("Puppet");
        // Puppet.csv tags: Y N Y N Y N; answered YES, YES, NO, then right
        String[] answers = {"YES", "YES", "NO", "NO", "YES", "NO"};
        for (String a : answers) {
            go(puppet);
            // the shapes take the middle, with the intro gone
            waitFor(() -> find(puppet, ShapesPanel.class, p -> p.getWidth() > 400) != null, 2000);
            click(button(puppet, a));
        }
        List<String[]> rows = rows(data, "Puppet");
        assertEquals(6, rows.size());
        assertEquals(List.of("5", "Y", "0", "0", "0"), cols(rows.get(0), 4, 6, 9, 10, 11));
        // YES to an N trial: column 11 scores 1 for wrong.
        assertEquals(List.of("7", "N", "1", "0", "1"), cols(rows.get(1), 4, 6, 9, 10, 11));
        assertEquals(List.of("Y", "0", "1", "1"), cols(rows.get(2), 6, 9, 10, 11));
        // The last trial, NO to N, scores 0.
        assertEquals("0", rows.get(5)[11]);
        assertEquals("YAY, You did it!", prompt(puppet));
        assertFalse(goEnabled(puppet));
    }

    @Test
    void markButtonMarksTheRowInAPanelThatIsNotATask() throws Exception {
        Path data = openDataFile("92");
        Container puppet = tab("Puppet");
        go(puppet);
        click(button(puppet, "YES"));
        // The mark goes onto the row just written for YES, trial 1 of Puppet.
        click(find(puppet, MakeMarkButton.class, b -> true));
        assertTrue(Files.readAllLines(data).stream().anyMatch(l -> l.contains(",Puppet,1,") && l.endsWith(", MARKED")));
    }

    @Test
    void tapCountsSpacebarTapsInTwoTimedTrials() throws Exception {
        Path data = openDataFile("93");
        Container tap = tab("Tap");
        // Dismisses the intro through its own button.
        click(button(tap, "CLICK HERE AFTER YOU READ ALOUD"));
        for (int taps : new int[] {5, 3}) {
            go(tap);
            // Go stays disabled for the whole timed trial.
            assertFalse(goEnabled(tap));
            for (int i = 0; i < taps; i++) {
                key(tap, KeyEvent.VK_SPACE);
            }
            // A non-space key is ignored, so the count below still equals taps.
            key(tap, KeyEvent.VK_A);
            assertTrue(get(() -> find(tap, JLabel.class, l -> l.getText().equals("" + taps)) != null));
            if (taps == 5) {
                // Clicks the E button once, during the first trial; the file must later hold ",
                // E,1,".
                click(find(tap, AbstractButton.class, b -> b.getAction() instanceof MkEAction));
            }
            // Allows 15 s for the 10 s timer to fire and write the trial's row.
            waitFor(() -> rows(data, "Tap").size() == (taps == 5 ? 1 : 2), 15000);
        }
        List<String[]> rows = rows(data, "Tap");
        // Trial 1, 10 seconds, 5 taps.
        assertEquals(List.of("1", "10", "5"), cols(rows.get(0), 3, 4, 10));
        assertEquals(List.of("2", "3"), cols(rows.get(1), 3, 10));
        assertTrue(Files.readString(data).contains(", E,1,"));
        // Waits for the watcher to record the finishing dialog.
        waitFor(() -> dialogs().contains("You finished that game!"), 5000);
        assertEquals("YAY, You did it!", prompt(tap));
        assertFalse(goEnabled(tap));
    }
}
