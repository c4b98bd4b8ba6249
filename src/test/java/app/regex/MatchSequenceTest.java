/*
 * Drives MatchSequence with a finder that returns the next comma's index and length 1, or null
 * when no comma is left, and turns each inclusive IntRange it yields into a substring.
 */
package app.regex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchSequenceTest {

    private static List<String> split(String input, int limit) {
        List<String> pieces = new ArrayList<>();
        MatchSequence sequence = new MatchSequence(input, 0, limit, (text, from) -> {
            int at = text.toString().indexOf(',', from);
            return at < 0 ? null : new Pair<>(at, 1);
        });
        for (IntRange range : SequencesKt.toList(sequence)) {
            pieces.add(input.substring(range.getFirst(), range.getLast() + 1));
        }
        return pieces;
    }

    @Test
    public void splitsAroundMatchesUpToTheLimit() {
        assertEquals(List.of("a", "b", "", "c"), split("a,b,,c", 0));
        // Limit 2 stops after one split and leaves the rest, commas included, as the last piece;
        // limit 0 splits at every match and keeps the empty piece between the two commas.
        assertEquals(List.of("a", "b,,c"), split("a,b,,c", 2));
    }
}
