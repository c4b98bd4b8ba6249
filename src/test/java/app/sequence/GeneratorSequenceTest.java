/*
 * Checks that GeneratorSequence yields the seed, then each next value until the step returns null:
 * 3, 6, 12, 24, then 48 because 24 < 40, and 48 ends it. A null seed yields nothing.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;

import java.util.List;

import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneratorSequenceTest {

    @Test
    public void generatesFromTheSeedUntilNull() {
        GeneratorSequence<Integer> doubling = new GeneratorSequence<>(() -> 3, n -> n < 40 ? n * 2 : null);
        assertEquals(List.of(3, 6, 12, 24, 48), SequencesKt.toList(doubling));
        assertEquals(List.of(), SequencesKt.toList(new GeneratorSequence<Integer>(() -> null, n -> n)));
    }
}
