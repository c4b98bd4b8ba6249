/*
 * Callback after a next page loads. It removes the trailing placeholder row and appends the new
 * audios. It re-enables paging only when another page exists.
 */
package app.search;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import java.util.List;

import app.media.AudioItem;
import app.media.SearchResults;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

public final class OnMoreAudiosLoaded extends Lambda<Unit> implements Function1<List<? extends AudioItem>, Unit> {
    public final SearchResultsFragment fragment;

    public OnMoreAudiosLoaded(SearchResultsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(List<? extends AudioItem> audios) {
        Intrinsics.checkNotNullParameter(audios, "audios");
        int loadingIndex = fragment.getAdapter().items.size();
        // Assumes the last row is the placeholder from LoadMoreRunnable; for example, 21 rows lose
        // index 20, and insertIndex becomes 20.
        fragment.getAdapter().items.remove(loadingIndex - 1);
        int insertIndex = fragment.getAdapter().items.size();
        fragment.getAdapter().notifyItemRangeRemoved(insertIndex, 1);
        // An empty list, as sent on failure, only removes the placeholder.
        if (!audios.isEmpty()) {
            fragment.getAdapter().items.addAll(audios);
            fragment.getAdapter().notifyItemRangeInserted(insertIndex, audios.size());
        }
        SearchResults results = fragment.getSearchViewModel().lastPage;
        // When there is no next page, hasPendingScroll stays true, so InfiniteScrollListener never
        // requests again.
        if (results != null && results.nextPage != null) {
            fragment.hasPendingScroll = false;
        }
        return Unit.INSTANCE;
    }
}
