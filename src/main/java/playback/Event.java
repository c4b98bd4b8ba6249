/*
 * One-shot holder: getContentIfNotHandled returns content on the first call and null afterwards,
 * while peekContent and hasBeenHandled read without consuming.
 */
package playback;

/**
 * A value published once through LiveData: the first reader takes it, later readers can still peek.
 */
public final class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /** The value, or null once it was taken. */
    public T getContentIfNotHandled() {
        // A null content can't be told apart from one that was already taken.
        if (handled) return null;
        handled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }

    public boolean hasBeenHandled() {
        return handled;
    }
}
