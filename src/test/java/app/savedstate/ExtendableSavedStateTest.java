/*
 * Round-trips an ExtendableSavedState through a Parcel. A super state Bundle and two named Bundles
 * are written and read back through the creator, and every value must survive.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void namedStatesAndSuperStateSurviveAParcel() {
        Bundle superState = new Bundle();
        superState.putInt("scroll", 12);
        ExtendableSavedState state = new ExtendableSavedState(superState);
        Bundle fab = new Bundle();
        fab.putBoolean("expanded", true);
        state.savedStates.put("fab", fab);
        Bundle sheet = new Bundle();
        sheet.putString("mode", "half");
        state.savedStates.put("sheet", sheet);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds so that reading starts where writing started.
        parcel.setDataPosition(0);
        // CREATOR is used in its ClassLoaderCreator form, with the test's class loader passed in.
        ExtendableSavedState read = (ExtendableSavedState) ((android.os.Parcelable.ClassLoaderCreator<?>)
                ExtendableSavedState.CREATOR).createFromParcel(parcel, getClass().getClassLoader());
        parcel.recycle();

        assertEquals(12, ((Bundle) read.getSuperState()).getInt("scroll"));
        // Exactly two names come back, so neither entry is lost nor duplicated.
        assertEquals(2, read.savedStates.size());
        assertEquals(true, read.savedStates.get("fab").getBoolean("expanded"));
        assertEquals("half", read.savedStates.get("sheet").getString("mode"));
    }
}
