/*
 * Checks that ContextModule.requireContext lets a real Application through, and that it answers
 * null with a NullPointerException carrying the message for a null returned from a non-nullable
 * provider.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextModuleTest {

    @Test
    public void requireContextRejectsOnlyNull() {
        ContextModule.requireContext(RuntimeEnvironment.getApplication());
        NullPointerException e = assertThrows(NullPointerException.class, () -> ContextModule.requireContext(null));
        assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
    }
}
