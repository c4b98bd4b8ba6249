/*
 * View saved state that carries a map of named Bundles alongside the parent state. Writing stores
 * the parent state, then the entry count, the keys as a string array and the Bundles as a typed
 * array. The parcel constructor reads them back in that order and pairs keys with Bundles by
 * index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    // The loader goes to AbsSavedState so the parent state is unparcelled with it.
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public final SimpleArrayMap<String, Bundle> savedStates;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        int size = source.readInt();
        // Both arrays are sized from the written count, because readStringArray and readTypedArray
        // fill an existing array whose length must match.
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);

        savedStates = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            savedStates.put(keys[i], states[i]);
        }
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // A new state starts with an empty map for callers to fill.
        savedStates = new SimpleArrayMap<>();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);

        int size = savedStates.size();
        dest.writeInt(size);
        // Keys and Bundles are copied out by index, so position i in both arrays is one entry.
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = savedStates.keyAt(i);
            states[i] = savedStates.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + savedStates
                + "}";
    }
}
