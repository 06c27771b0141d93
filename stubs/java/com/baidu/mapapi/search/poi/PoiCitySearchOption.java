// Stand-in for the map SDK's in-city search options (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

/**
 * Only keyword is read by this stub's PoiSearch; city, cityLimit and pageNum change nothing,
 * unlike the map SDK, which searches within the city and returns the requested page.
 */
public class PoiCitySearchOption {

    String city;
    String keyword;
    boolean cityLimit = true;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
