/*
 * Forwards each action, unchanged, to the fragment's permission check, so the list adapter never
 * starts a storage action itself.
 */
package mp3.tubeplay.descargar.ui.fragments.search

/**
 * The results list's action handler: an action that writes to storage (a download) runs once the
 * write permission is granted, through the fragment's requireWriteStoragePermission.
 */
class SearchAdapterListener(private val fragment: SearchResultsFragment) : (() -> Unit) -> Unit {
    override fun invoke(action: () -> Unit) {
        fragment.requireWriteStoragePermission(action)
    }
}
