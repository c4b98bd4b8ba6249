/*
 * Called by ExoPlayer's ResolvingDataSource each time a source is opened. It swaps only the URI of
 * the DataSpec and keeps its position, length and other fields.
 */
package app.resolver;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import java.io.IOException;

import app.stream.SearchRepository;

/**
 * Turns the app's item URIs into playable ones as the player opens them: remote://id and ringtone://id become
 * the video's audio stream URL (from SearchRepository), local://id the media store's audio entry; any other URI
 * (a file, content or http URI) is opened as it is.
 */
public final class StreamUrlResolver implements ResolvingDataSource.Resolver {
    public final SearchRepository searchRepository;

    public StreamUrlResolver(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    @Override
    public DataSpec resolveDataSpec(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        String scheme = uri.getScheme();
        String id = uri.getHost() != null ? uri.getHost() : uri.getSchemeSpecificPart().replaceFirst("^//", "");
        if ("remote".equals(scheme) || "ringtone".equals(scheme)) {
            try {
                // Runtime failures of the lookup are rethrown as IOException, the one checked type
                // this method declares, so the player reports a load error.
                return dataSpec.withUri(Uri.parse(searchRepository.audioStream(id).url));
            } catch (RuntimeException e) {
                throw new IOException("no stream for " + uri, e);
            }
        }
        if ("local".equals(scheme)) {
            try {
                return dataSpec.withUri(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)));
            } catch (NumberFormatException e) {
                throw new IOException("not a media store id: " + uri, e);
            }
        }
        return dataSpec;
    }
}
