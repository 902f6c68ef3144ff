/*
 * Tests the static parsing helpers of Task, which read stimulus text into digits, numbers or tags,
 * turn typed answers into ints and order the sets, and tests Subject.getSeed, which reads the next
 * subject ID.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules by which the tasks read their stimuli, answers and seed. */
class TaskParsingTest {

    @Test
    void stimuliParseAsDigitsNumbersAndTags() throws Exception {
        String file = Task.readFileIntoString("StimuliFiles/Principles.csv");
        // Principles.csv splits into 9 * 34 = 306 comma-separated fields.
        assertEquals(9 * 34, file.split(",").length);
        // Newlines become commas, so rows split the same way as fields within a row.
        String text = "12,x,3\n0,+,7\n".replace("\n", ",");
        // stripToInt splits into single digits, so "12" gives 1 and 2.
        assertArrayEquals(new int[] {1, 2, 3, 0, 7}, Arrays.copyOf(Task.stripToInt(text), 5));
        // a 0 in the file is a number too
        assertArrayEquals(new int[] {12, 3, 0, 7, 0}, Arrays.copyOf(Task.stripToIntL(text), 5));
        // Only tokens found in the tag set are kept, and the slots after them stay null.
        assertArrayEquals(new String[] {"x", "+", null}, Arrays.copyOf(Task.stripToTags(text, "+-x"), 3));
    }

    @Test
    void answersKeepOnlyTheirDigits() {
        assertEquals(12, Task.convertToInt("a1-2"));
        assertEquals(0, Task.convertToInt(""));
        // A digit string too long for an int gives 0.
        assertEquals(0, Task.convertToInt("99999999999"));
    }

    @Test
    void setsRunInFileOrderUnlessShuffledPastTheFirst() {
        assertArrayEquals(new int[] {0, 1, 2, 3}, Task.createIndexArray(4, false));
        int[] shuffled = Task.createIndexArray(6, true);
        // A shuffled order still starts at set 0 and holds each index exactly once.
        assertEquals(0, shuffled[0]);
        int[] sorted = shuffled.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, sorted);
    }

    @Test
    void theSeedIsTheLastIdPlusOneOr901(@TempDir Path dir) throws Exception {
        Path seed = dir.resolve("SeedID.txt");
        // A leading blank line is skipped, so the last ID 905 gives 906; an empty file gives 901.
        Files.writeString(seed, "\n905");
        Subject subject = new Subject();
        assertEquals(906, subject.getSeed(seed.toString()));
        Files.writeString(seed, "");
        assertEquals(901, subject.getSeed(seed.toString()));
    }
}
