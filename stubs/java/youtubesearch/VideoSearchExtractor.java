/*
 * Stand-in for the video extractor library, which no registry serves here: its search reader. load()
 * fetches the site's first result page, whose whole JSON is initialData (where the site puts its
 * spelling hints); page(token) fetches a next page.
 */
package youtubesearch;

import extractor.ItemListSource;
import extractor.PageToken;

import json.JsonMap;

import linkhandler.SearchQuery;

public final class VideoSearchExtractor extends ItemListSource {
    public JsonMap initialData;

    public VideoSearchExtractor(SearchQuery query) {
        super(query.link.url);
    }

    @Override
    public void load() {
        super.load();
        initialData = new JsonMap(firstData);
    }

    public Page page(PageToken token) {
        return toPage(fetch(token.url));
    }
}
