// Stand-in for the map SDK's place search result (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The places found; with none, error is RESULT_NOT_FOUND and getAllPoi() is null.
 */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> places;

    PoiResult(List<PoiInfo> places) {
        this.places = places;
        if (places != null) error = ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return places;
    }
}
