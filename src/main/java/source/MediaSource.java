package source;

/**
 * Where a download item comes from. ItemSource (a remote item by its id) is the one kind there is.
 */
public abstract class MediaSource {
}
