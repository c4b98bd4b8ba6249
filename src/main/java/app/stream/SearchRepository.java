/*
 * Reads YouTube search and playlist pages through the extractor library, turns them into lists of
 * RemoteSong, and resolves a video's audio stream. The constructor installs an OkHttpDownloader, a
 * locale and a content country into the static ExtractorSettings. It must therefore run before any
 * extraction, and the last repository built sets these values for every caller. Both listing paths
 * skip items of other stream types, pull the video id from each URL, and drop ids or uploaders
 * blocklisted in config.response. audioStream caches its chosen stream per video id in
 * streamCache.
 */
package app.stream;

import android.content.Context;

import app.media.AudioItem;
import app.media.RemoteSong;
import app.media.SearchResults;

import kotlin.collections.CollectionsKt;

import extractor.ExtractorSettings;
import extractor.ItemListSource;
import extractor.ListItem;
import extractor.PageToken;
import extractor.ServiceRegistry;
import extractor.Thumbnail;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.JsonMap;

import linkfactory.PlaylistLinkFactory;
import linkfactory.SearchLinkFactory;

import linkhandler.ListLink;
import linkhandler.SearchQuery;

import localization.CountrySetting;
import localization.LocaleSetting;

import mp3.tubeplay.descargar.api.responses.ApiMediaConfiguration;
import mp3.tubeplay.descargar.api.responses.ApiMediaResponse;
import mp3.tubeplay.descargar.api.responses.ApiResponse;

import pages.PlaylistPage;

import playlistextractor.PlaylistReader;

import app.api.ApiService;

import kotlin.jvm.internal.Intrinsics;

import streams.AudioSource;
import streams.AudioStreamReader;
import streams.StreamItem;

import utils.EmptyChecks;
import utils.JsonPaths;

import youtube.ParsingHelper;
import youtube.VideoService;

import youtubesearch.VideoSearchExtractor;

public final class SearchRepository
{
    /**
     * config.response is read on every call, so blocklist changes apply to the next search or
     * playlist load without rebuilding the repository.
     */
    public final ApiService config;
    /**
     * Keyed by video id. Entries are replaced when refetched but never removed, and all access
     * goes through the synchronized audioStream.
     */
    public final HashMap<String, AudioStreamCache> streamCache;

    public SearchRepository(Context context, ApiService config)
    {
        this.config = config;
        this.streamCache = new HashMap<>();

        OkHttpDownloader downloader = new OkHttpDownloader(context,
                new OkHttpClient.Builder());

        LocaleSetting preferredLocalization = LocaleSetting.DEFAULT;
        // An empty country code on the default locale falls back to CountrySetting.DEFAULT;
        // otherwise the country is built from that code.
        CountrySetting preferredContentCountry = preferredLocalization.countryCode().isEmpty()
                ? CountrySetting.DEFAULT
                : new CountrySetting(preferredLocalization.countryCode());

        // These are static fields, so each new repository overwrites the settings that every
        // extractor call in the process uses.
        ExtractorSettings.downloader = downloader;
        ExtractorSettings.localization = preferredLocalization;
        ExtractorSettings.contentCountry = preferredContentCountry;
    }

    /**
     * One image returns its url and an empty list returns "". Two or more are sorted with
     * DescendingAreaComparator and the first is taken.
     */
    public static String thumbnailUrl(List<Thumbnail> images) {
        if (images.size() > 1) {
            // pick the largest image
            return ((Thumbnail) CollectionsKt.sortedWith((Iterable) images, new DescendingAreaComparator())
                    .get(0)).url;
        }
        return !images.isEmpty() ? (images.get(0)).url : "";
    }

    /**
     * Loads only the first page of the playlist with the given id and keeps a usable continuation
     * token on the result's nextPage. Items are filtered the same way as in search, using the
     * given repository's blocklists.
     */
    public static PlaylistPage collectVideos(SearchRepository repository, String id)
    {
        PlaylistPage playlist;
        List<String> blockedVideos;
        List<String> blockedChannels;

        playlist = new PlaylistPage(id);

        VideoService service = ServiceRegistry.YOUTUBE;
        PlaylistReader playlistExtractor = service.playlistExtractor(PlaylistLinkFactory.INSTANCE.fromId(id));
        playlistExtractor.load();

        ItemListSource.Page data = playlistExtractor.firstPage();

        PageToken nextPage = data.nextPage;

        // A token counts only if it has a non-empty URL or a non-empty body; otherwise nextPage
        // keeps whatever PlaylistPage set.
        if (nextPage != null && (!EmptyChecks.isNullOrEmpty(nextPage.url) || !EmptyChecks.isBodyEmpty(nextPage.body))) {
            playlist.nextPage = data.nextPage;
        }

        ApiResponse videosResponse = repository.config.response;
        ApiMediaResponse videosMedia;
        ApiMediaConfiguration videosConfiguration;
        // Any null link in the chain response, media, configuration, list gives an empty list,
        // which blocks nothing.
        if (videosResponse == null || (videosMedia = videosResponse.getMedia()) == null
                || (videosConfiguration = videosMedia.getConfiguration()) == null
                || (blockedVideos = videosConfiguration.getBlockedVideos()) == null) {
            blockedVideos = new ArrayList<>();
        }

        ApiResponse channelsResponse = repository.config.response;
        ApiMediaResponse channelsMedia;
        ApiMediaConfiguration channelsConfiguration;
        if (channelsResponse == null || (channelsMedia = channelsResponse.getMedia()) == null
                || (channelsConfiguration = channelsMedia.getConfiguration()) == null
                || (blockedChannels = channelsConfiguration.getBlockedChannels()) == null) {
            blockedChannels = new ArrayList<>();
        }

        for (Object element : data.items)
        {
            StreamItem infoItem = (StreamItem) element;
            // Null items are skipped, as is any item whose streamType is not 3, 2, 6 or 7.
            if (infoItem == null ||
                    !(infoItem.streamType == 3
                            || infoItem.streamType == 2
                            || infoItem.streamType == 6
                            || infoItem.streamType == 7)) continue;

            // Each item has its own try, so a malformed item is logged and skipped while the rest
            // of the page is still added.
            try {
                // extracts the video id from the item url
                Pattern youtubeIdRegex = Pattern.compile(
                        "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch" +
                                "\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)" +
                                "[^#\\&\\?\\n]*");

                // The lookbehind matches the text right after a known URL prefix, up to the next
                // #, &, ? or newline. find() takes the first match: ".../watch?v=abc123&t=5"
                // yields "abc123".
                Matcher idMatcher = youtubeIdRegex.matcher(infoItem.url);

                String videoId;

                if (idMatcher.find()) {
                    videoId = idMatcher.group();
                } else {
                    // Thrown only to reach the catch below, which logs it and skips this item.
                    throw new Throwable("id not found");
                }

                // Matching uses exact string equality. Both loops scan every entry, and a hit in
                // either list blocks the item.
                boolean isBlocked = false;

                for (String blockedId : blockedVideos) {
                    if (Intrinsics.areEqual(blockedId, videoId)) isBlocked = true;
                }

                for (String blockedChannel : blockedChannels) {
                    if (Intrinsics.areEqual(blockedChannel, infoItem.uploader)) isBlocked = true;
                }

                if (!isBlocked) {
                    // Kept items are appended to the playlist in page order.
                    List<AudioItem> results = playlist.items;
                    results.add(new RemoteSong(videoId,
                            infoItem.name,
                            infoItem.uploader,
                            infoItem.duration,
                            thumbnailUrl(infoItem.thumbnails)));
                }
            }
            catch(Throwable th)
            {
                th.printStackTrace();
            }
        }

        return playlist;
    }

    /**
     * query must be non-null. A null nextpage fetches the first results page; otherwise the page
     * that token points to. The search URL has no content filters, and each call builds and loads
     * a fresh extractor.
     */
    public final SearchResults search(String query, PageToken nextpage)
    {
        Intrinsics.checkNotNullParameter(query, "query");

        SearchResults searchResults = new SearchResults(query);

        VideoService service = ServiceRegistry.YOUTUBE;
        SearchLinkFactory searchLinkFactory = SearchLinkFactory.INSTANCE;
        List<String> contentFilters = Collections.emptyList();
        String searchUrl = searchLinkFactory.searchUrl(query, contentFilters);
        ListLink listLink = new ListLink(searchUrl, searchUrl, query, contentFilters, "");
        VideoSearchExtractor searchEx = (VideoSearchExtractor) service.searchExtractor(new SearchQuery(listLink));
        searchEx.load();

        ItemListSource.Page data;

        if (nextpage != null) {
            data = searchEx.page(nextpage);
        } else {
            data = searchEx.firstPage();
        }

        PageToken nextPage = data.nextPage;

        // The same rule as in collectVideos: only a token with a non-empty URL or body is kept.
        if (nextPage != null &&
                (!EmptyChecks.isNullOrEmpty(nextPage.url) || !EmptyChecks.isBodyEmpty(nextPage.body))) {
            searchResults.nextPage = data.nextPage;
        }

        // The suggestion is read from the first item section of the initial search JSON. It is the
        // didYouMean corrected query when present, else the showingResultsFor text, and "" when
        // that text is null.
        JsonMap rendererItemSection = searchEx.initialData.object("contents").object("twoColumnSearchResultsRenderer")
                .object("primaryContents").object("sectionListRenderer").array("contents").objectAt(0)
                .object("itemSectionRenderer");

        // The corrected query goes into suggestion, while the page token sits in nextPage.
        JsonMap didYouMean = rendererItemSection.array("contents").objectAt(0).object("didYouMeanRenderer");

        // suggested spelling, falling back to the "showing results for" text
        searchResults.suggestion =
                !didYouMean.isEmpty() ?
                        (String) JsonPaths.valueAt(didYouMean,
                        "correctedQueryEndpoint.searchEndpoint.query", String.class) :
                        Objects.requireNonNullElse(ParsingHelper.textOf(rendererItemSection.array("contents").objectAt(0)
                                .object("showingResultsForRenderer").object("correctedQuery")), "");

        List<String> blockedVideos;
        List<String> blockedChannels;

        // The same null-tolerant blocklist lookup as collectVideos, read from this repository's
        // config.
        ApiResponse videosResponse = config.response;
        ApiMediaResponse videosMedia;
        ApiMediaConfiguration videosConfiguration;
        if (videosResponse == null || (videosMedia = videosResponse.getMedia()) == null
                || (videosConfiguration = videosMedia.getConfiguration()) == null
                || (blockedVideos = videosConfiguration.getBlockedVideos()) == null) {
            blockedVideos = new ArrayList<>();
        }

        ApiResponse channelsResponse = config.response;
        ApiMediaResponse channelsMedia;
        ApiMediaConfiguration channelsConfiguration;
        if (channelsResponse == null || (channelsMedia = channelsResponse.getMedia()) == null
                || (channelsConfiguration = channelsMedia.getConfiguration()) == null
                || (blockedChannels = channelsConfiguration.getBlockedChannels()) == null) {
            blockedChannels = new ArrayList<>();
        }

        for (Object element : data.items)
        {
            ListItem infoItem = (ListItem) element;
            // Entries that are not a StreamItem are skipped, as are stream types other than 3, 2,
            // 6 and 7.
            if (!(infoItem instanceof StreamItem)
                    || !(((StreamItem) infoItem).streamType == 3
                            || ((StreamItem) infoItem).streamType == 2
                            || ((StreamItem) infoItem).streamType == 6
                            || ((StreamItem) infoItem).streamType == 7)) continue;

            try {
                // extracts the video id from the item url
                Pattern youtubeIdRegex = Pattern.compile(
                        "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch" +
                                "\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)" +
                                "[^#\\&\\?\\n]*");

                // The same id extraction as in collectVideos; no match throws and drops only this
                // item.
                Matcher idMatcher = youtubeIdRegex.matcher(((StreamItem) infoItem).url);

                String videoId;

                if (idMatcher.find()) {
                    videoId = idMatcher.group();
                } else {
                    throw new Throwable("id not found");
                }

                boolean isBlocked = false;

                for (String blockedId : blockedVideos) {
                    if (Intrinsics.areEqual(blockedId, videoId)) {
                        isBlocked = true;
                    }
                }

                for (String blockedChannel : blockedChannels) {
                    if (Intrinsics.areEqual(blockedChannel, ((StreamItem) infoItem).uploader)) isBlocked = true;
                }

                // Kept items are appended to searchResults.results in page order; a failure in any
                // step above drops only that item.
                if (!isBlocked) {
                    List<AudioItem> results = searchResults.results;
                    results.add(new RemoteSong(videoId,
                            ((StreamItem) infoItem).name,
                            ((StreamItem) infoItem).uploader,
                            ((StreamItem) infoItem).duration,
                            thumbnailUrl(((StreamItem) infoItem).thumbnails)));
                }
            }
            catch(Throwable th)
            {
                th.printStackTrace();
            }
        }

        return searchResults;
    }

    /**
     * The audio stream of a video, the highest bit rate first; a stream is cached in streamCache until its
     * URL's expire time (or an hour when the URL names none).
     */
    public final synchronized AudioSource audioStream(String videoId)
    {
        // One timestamp serves both the freshness test and the one-hour fallback.
        long now = System.currentTimeMillis();
        AudioStreamCache cached = streamCache.get(videoId);
        // The test is strict, so an entry whose expiresAt equals now is refetched.
        if (cached != null && cached.expiresAt > now) {
            return cached.source;
        }
        AudioStreamReader reader = ServiceRegistry.YOUTUBE.streamExtractor(videoId);
        reader.load();
        // The list is copied so sorting does not reorder the reader's own list. No streams at all
        // is an error rather than a null result.
        List<AudioSource> streams = new ArrayList<>(reader.audioStreams());
        if (streams.isEmpty()) {
            throw new IllegalStateException("no audio stream for " + videoId);
        }
        Collections.sort(streams, new DescendingBitrateComparator<AudioSource>());
        AudioSource best = streams.get(0);
        // Reads the first expire query parameter of the chosen stream's URL.
        Matcher expire = Pattern.compile("[?&]expire=(\\d+)").matcher(best.url);
        // The parameter is taken as seconds and converted to milliseconds: expire=2000 gives
        // 2,000,000. Without the parameter, the entry lasts 3,600,000 ms from now.
        long expiresAt = expire.find() ? Long.parseLong(expire.group(1)) * 1000L : now + 3600_000L;
        // Overwrites any expired entry for the same id.
        streamCache.put(videoId, new AudioStreamCache(best, expiresAt));
        return best;
    }
}
