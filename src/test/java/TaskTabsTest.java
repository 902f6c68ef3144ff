/*
 * Drives each tab built on Task through its trials with the Gui helpers, then reads that task's
 * rows from the subject's data file by a label and checks chosen columns. The expected values show
 * column 9 holding the expected answer, column 10 the given answer and column 11 the score.
 * Besides 1 and 0, column 11 also takes 5 for a dash answer and 2 or 3 for a mark. Each game test
 * also checks that Go is disabled when the game ends, and most check for the finished dialog.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The tabs built on Task: Recog, Count, Match, Add, Hoppy and Next. Task scores 1 for right and 0
 * for wrong in the CORRECT column (index 11 of a row).
 */
class TaskTabsTest extends Gui {

    static final String FINISHED = "You finished that game!";

    @Test
    void recogScoresAnswersAndEndsAfterThreeMissesInARow() throws Exception {
        Path data = openDataFile("81");
        Container recog = tab("Recog");
        String[] answers = {"3", "8", "-1", "6"};  // digits shown: 3, 7, 1, 9
        for (String a : answers) {
            go(recog);
            // Only the first answer is right, and the next three are misses in a row, so the game
            // ends after four rows.
            answer(recog, a);
        }
        List<String[]> rows = rows(data, "Digit");
        assertEquals(4, rows.size());
        assertEquals(List.of("1", "3", "3", "3", "1"), cols(rows.get(0), 3, 4, 9, 10, 11));
        assertEquals(List.of("7", "8", "0"), cols(rows.get(1), 4, 10, 11));
        // an answer with a dash is an experimenter error, and counts as a miss
        assertEquals("5", rows.get(2)[11]);
        assertEquals(Task.YAY, prompt(recog));
        assertFalse(goEnabled(recog));
        assertTrue(dialogs().contains(FINISHED));
    }

    @Test
    void countScoresShapesAndEndsAfterTheLastTrial() throws Exception {
        Path data = openDataFile("82");
        Container count = tab("Count");
        Task task = (Task) count;
        for (int trial = 1; trial <= 18; trial++) {
            go(count);
            assertTrue(get(() -> find(count, ShapesPanel.class, p -> true) != null));
            // Trial 2 answers 0 to give one miss, and every other trial answers the digit the task
            // holds, so the game runs to its last, eighteenth, trial.
            answer(count, trial == 2 ? "0" : Integer.toString(task.currentDigit));
        }
        List<String[]> rows = rows(data, "Count");
        assertEquals(18, rows.size());
        // Count.csv begins 6,C then 3,S
        assertEquals(List.of("6", "C", "6", "1"), cols(rows.get(0), 4, 6, 10, 11));
        assertEquals(List.of("3", "S", "0", "0"), cols(rows.get(1), 4, 6, 10, 11));
        assertFalse(goEnabled(count));
        assertTrue(dialogs().contains(FINISHED));
        assertTrue(dialogs().contains("Select strategy used most frequently"));
    }

    @Test
    void matchAnswersByKeysAndEndsAfterSixMissesInARow() throws Exception {
        Path data = openDataFile("83");
        Container match = tab("Match");
        Task task = (Task) match;
        MakeResponseField field = find(match, MakeResponseField.class, f -> true);
        // Left answers YES and Right answers NO; pairs 9,9 same then 2,1 not
        go(match);
        // The first pair is the same, so Left (YES) scores 1.
        key(field, KeyEvent.VK_LEFT);
        for (int trial = 2; trial <= 7; trial++) {
            go(match);
            // Each later trial gets the wrong key: Page Down (NO) for a same pair and Delete for a
            // different one, which the second row records as a 1 (YES). Six misses in a row then
            // end the game.
            key(field, task.currentTag.equals("S") ? KeyEvent.VK_PAGE_DOWN : KeyEvent.VK_DELETE);
        }
        List<String[]> rows = rows(data, "Match");
        assertEquals(7, rows.size());
        assertEquals(List.of("9", "9", "S", "1", "1", "1"), cols(rows.get(0), 4, 5, 6, 9, 10, 11));
        assertEquals(List.of("2", "1", "L", "0", "1", "0"), cols(rows.get(1), 4, 5, 6, 9, 10, 11));
        assertFalse(goEnabled(match));
        assertTrue(dialogs().contains(FINISHED));
    }

    @Test
    void addScoresEachOperator() throws Exception {
        Path data = openDataFile("84");
        Container add = tab("Add");
        // Sums.csv begins 9+5, 7-6, 7x4; then three misses in a row end the game
        for (String a : new String[] {"14", "2", "28", "99", "99", "99"}) {
            go(add);
            go(add);  // a second Go before the answer shows no new trial
            answer(add, a);
        }
        List<String[]> rows = rows(data, "Addit");
        assertEquals(6, rows.size());
        assertEquals(List.of("9", "5", "+", "14", "1"), cols(rows.get(0), 4, 5, 6, 9, 11));
        assertEquals(List.of("-", "1", "2", "0"), cols(rows.get(1), 6, 9, 10, 11));
        assertEquals(List.of("x", "28", "1"), cols(rows.get(2), 6, 9, 11));
        assertFalse(goEnabled(add));
    }

    @Test
    void hoppyAnimatesThenTakesYesOrNoUntilTheLastTrial() throws Exception {
        Path data = openDataFile("85");
        Container hoppy = tab("Hoppy");
        Task task = (Task) hoppy;
        for (int trial = 1; trial <= 9; trial++) {
            go(hoppy);
            go(hoppy);
            // Yes is enabled only after the animation, so the test waits up to 20 seconds before
            // answering.
            waitFor(() -> task.yesButton.isEnabled(), 20000);
            if (trial == 2) {
                click(task.noButton);  // Hoppy's second count has a mistake
            } else if (trial == 3) {
                key(task.responseField, KeyEvent.VK_PAGE_DOWN);  // page down answers NO
            } else {
                // The other trials answer Yes for a Y tag and No otherwise, which scores 1.
                click(task.currentTag.equals("Y") ? task.yesButton : task.noButton);
            }
        }
        List<String[]> rows = rows(data, "CntOK");
        assertEquals(9, rows.size());
        assertEquals(List.of("1", "N", "0", "0", "1"), cols(rows.get(0), 3, 6, 9, 10, 11));
        assertEquals(List.of("Y", "1", "0", "0"), cols(rows.get(1), 6, 9, 10, 11));
        assertEquals(List.of("N", "0", "1"), cols(rows.get(2), 6, 10, 11));
        assertFalse(goEnabled(hoppy));
        assertTrue(dialogs().contains(FINISHED));
    }

    @Test
    void nextExpectsTheNumberAfterAndEndsAfterTheLastTrial() throws Exception {
        Path data = openDataFile("86");
        Container next = tab("Next");
        Task task = (Task) next;
        for (int trial = 1; trial <= 15; trial++) {
            go(next);
            // Each trial answers one more than the digit shown, except trial 2, which answers the
            // digit itself (5 where 6 is expected) and scores 0. The last row shows 18.
            answer(next, trial == 2 ? "5" : Integer.toString(task.currentDigit + 1));
        }
        List<String[]> rows = rows(data, "Next");
        assertEquals(15, rows.size());
        assertEquals(List.of("2", "3", "3", "1"), cols(rows.get(0), 4, 9, 10, 11));
        assertEquals(List.of("5", "6", "5", "0"), cols(rows.get(1), 4, 9, 10, 11));
        assertEquals("18", rows.get(14)[4]);
        assertFalse(goEnabled(next));
    }

    @Test
    void markButtonMarksTheTrialInATaskTab() throws Exception {
        Path data = openDataFile("87");
        Container recog = tab("Recog");
        Task task = (Task) recog;
        go(recog);
        click(task.mkButton);  // mid-task
        // Both marks land in the first trial's row, with 2 and then 3 in column 11, and Go stays
        // enabled.
        click(task.mkButton);  // after the task finished
        List<String[]> rows = rows(data, "Digit");
        assertEquals(List.of("1", "2"), cols(rows.get(0), 3, 11));
        assertEquals(List.of("1", "3"), cols(rows.get(1), 3, 11));
        assertTrue(goEnabled(recog));
    }
}
