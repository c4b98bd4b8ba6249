/*
 * Callback for a fresh search result. It replaces every adapter row with the new audios and
 * reports the removal and insertion ranges. It then shows the suggestion text, or clears and hides
 * it when the suggestion is empty.
 */
package app.search;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;

import databinding.FragmentSearchResultsBinding;

import java.util.List;

import app.media.AudioItem;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

public final class OnAudiosLoaded extends Lambda<Unit> implements Function2<List<? extends AudioItem>, String, Unit> {
    public final SearchResultsFragment fragment;

    public OnAudiosLoaded(SearchResultsFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(List<? extends AudioItem> audios, String suggestion) {
        Intrinsics.checkNotNullParameter(audios, "audios");
        // The suggestion must be non-null; "no suggestion" is signalled by an empty string.
        Intrinsics.checkNotNullParameter(suggestion, "suggestion");
        
        // Size is read before clear(), so the range passed to notifyItemRangeRemoved covers every removed row,
        // including any placeholder.
        int previousSize = fragment.getAdapter().items.size();
        fragment.getAdapter().items.clear();
        fragment.getAdapter().notifyItemRangeRemoved(0, previousSize);
        fragment.getAdapter().items.addAll(audios);
        // For example, 10 old rows and 15 new ones give a removal of 0 to 10, then an insertion of
        // 0 to 15.
        fragment.getAdapter().notifyItemRangeInserted(0, audios.size());
        
        if (suggestion.length() > 0) {
            // The binding is null once the view is gone, so every view update below is skipped
            // then, while the adapter is still updated.
            FragmentSearchResultsBinding binding = fragment.binding;
            TextView suggestionTextView = binding != null ? binding.suggestionText : null;
            if (suggestionTextView != null) {
                suggestionTextView.setText(suggestion);
            }
            FragmentSearchResultsBinding layoutBinding = fragment.binding;
            View suggestionLayout = layoutBinding != null ? layoutBinding.suggestionLayout : null;
            if (suggestionLayout != null) {
                suggestionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            FragmentSearchResultsBinding binding = fragment.binding;
            TextView suggestionTextView = binding != null ? binding.suggestionText : null;
            if (suggestionTextView != null) {
                suggestionTextView.setText("");
            }
            FragmentSearchResultsBinding layoutBinding = fragment.binding;
            View suggestionLayout = layoutBinding != null ? layoutBinding.suggestionLayout : null;
            if (suggestionLayout != null) {
                suggestionLayout.setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
