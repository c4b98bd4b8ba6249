/*
 * Checks how LiveDataObserver attaches a Kotlin function to LiveData for lifecycle owners.
 * Observing again with the same owner and function adds nothing, a different owner adds one more
 * delivery, and unobserve, given only the LiveData and the function, removes them. Each Owner is
 * kept in STARTED so LiveData delivers set values at once.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataObserverTest {
    /** A started screen. */
    private static final class Owner implements LifecycleOwner {
        /**
         * The registry is created for this owner and moved to STARTED in the constructor, the
         * lowest state at which LiveData treats an observer as active.
         */
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        Owner() {
            lifecycle.setCurrentState(Lifecycle.State.STARTED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    @Test
    public void aFunctionIsObservedOncePerOwnerAndRemovedByItself() {
        Owner first = new Owner();
        Owner second = new Owner();
        MutableLiveData<String> liveData = new MutableLiveData<>();
        List<String> seen = new ArrayList<>();
        Function1<String, Unit> function = value -> {
            seen.add(value);
            return Unit.INSTANCE;
        };

        LiveDataObserver.observe(first, liveData, function);
        LiveDataObserver.observe(first, liveData, function);
        LiveDataObserver.observe(second, liveData, function);
        liveData.setValue("a");
        // Two entries, not three, because the repeated observe with first was ignored.
        assertEquals(List.of("a", "a"), seen);

        LiveDataObserver.unobserve(liveData, function);
        // A second unobserve must not fail, and afterwards no observer of either owner remains.
        LiveDataObserver.unobserve(liveData, function);
        assertFalse(liveData.hasObservers());
    }
}
