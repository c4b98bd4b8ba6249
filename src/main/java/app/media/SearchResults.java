package app.media;

import java.util.ArrayList;
import java.util.List;

import extractor.PageToken;

/**
 * Search results for a specific query, along with a list of results.
 */
public final class SearchResults {
	
	public final String query;
	public String suggestion;
	public PageToken nextPage;
	public final List<AudioItem> results;
	
	/**
	 * Starts with no page token, no state and an empty list that callers append to.
	 */
	public SearchResults(String query) {
		this.query = query;
		this.suggestion = null;
		this.nextPage = null;
		this.results = new ArrayList<>();

	}

}
