/*
 * Lets callers add and remove LiveData observers by function alone, because LiveData matches
 * observers with equals, which ObserverWrapper defines on function and owner. observe and
 * observeWithView register wrappers that carry an owner. unobserve passes an ownerless wrapper
 * that matches either kind.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * The one observe helper: hands each value of a LiveData to a function while an owner is alive.
 * Observers wrap the function and its owner: the same function observed twice for the same owner
 * is observed once, and once for each of two owners (a fragment and its view) it is observed
 * for each. A wrapper without an owner stands for the function under any owner, so the same
 * function removes the observer it added (a bound reference such as `::onChanged` equals another
 * one to the same member of the same receiver).
 */
object LiveDataObserver {

    class ObserverWrapper<T>(val function: (T) -> Unit, val owner: LifecycleOwner? = null) : Observer<T> {
        override fun onChanged(value: T) = function(value)

        /**
         * Owners compare by identity, so a fragment and its view owner keep separate
         * registrations, while the same function added again for the same owner hits the existing
         * entry.
         */
        override fun equals(other: Any?) = other is ObserverWrapper<*> && other.function == function &&
            (owner == null || other.owner == null || other.owner === owner)

        /**
         * Hashes the function only, because equals may match wrappers with different or missing
         * owners, and equal objects must hash alike.
         */
        override fun hashCode() = function.hashCode()
    }

    /** Observes for the owner's lifecycle (an activity or a fragment). */
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, function: (T) -> Unit) {
        liveData.observe(owner, ObserverWrapper(function, owner))
    }

    /** Observes for the fragment's view, so a re-created view observes once again, not twice. */
    @JvmStatic
    fun <T> observeWithView(fragment: Fragment, liveData: LiveData<T>, function: (T) -> Unit) {
        liveData.observe(fragment.viewLifecycleOwner, ObserverWrapper(function, fragment.viewLifecycleOwner))
    }

    /** Removes the observer that observe or observeWithView added for this function. */
    @JvmStatic
    fun <T> unobserve(liveData: LiveData<T>, function: (T) -> Unit) {
        // If the function is observed under two owners, one call removes just the first match
        // LiveData finds.
        liveData.removeObserver(ObserverWrapper(function))
    }
}

/** The same helper for Kotlin callers inside a fragment or an activity. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, function: (T) -> Unit) =
    LiveDataObserver.observe(this, liveData, function)

/**
 * The receiver plays no part; removal matches on the function alone.
 */
fun <T> LifecycleOwner.unobserve(liveData: LiveData<T>, function: (T) -> Unit) =
    LiveDataObserver.unobserve(liveData, function)
