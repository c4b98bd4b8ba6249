/*
 * Builds a small view tree and collects AllViewsCoroutine's sequence into a list. The order is
 * depth-first pre-order: the root, then each child followed by its own descendants. A plain view
 * yields only itself.
 */
package app.view.ext;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllViewsCoroutineTest {

    @Test
    public void yieldsTheViewThenAllItsDescendants() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        View first = new View(context);
        FrameLayout group = new FrameLayout(context);
        View nested = new View(context);
        root.addView(first);
        root.addView(group);
        group.addView(nested);

        // The expected order is root, first, group, nested: group comes before nested because a
        // parent is yielded before its children.
        assertEquals(List.of(root, first, group, nested), SequencesKt.toList(new AllViewsCoroutine(root).invoke()));
        assertEquals(List.of(first), SequencesKt.toList(new AllViewsCoroutine(first).invoke()));
    }
}
