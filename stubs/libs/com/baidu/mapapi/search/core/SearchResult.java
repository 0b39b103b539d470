// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult (map SDK, not served by any registry).
package com.baidu.mapapi.search.core;

/**
 * The outcome of a search.
 */
public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
