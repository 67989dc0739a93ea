// Stand-in for the Baidu map SDK's SearchResult: the base of search answers, with their error.
package com.baidu.mapapi.search.core;

/** error says whether the search found something. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
