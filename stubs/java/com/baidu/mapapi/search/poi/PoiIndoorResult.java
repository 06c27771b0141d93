// Stand-in for the map SDK's PoiIndoorResult (com.baidu.mapapi.search.poi); never delivered here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
