// Stand-in for the map SDK's place search (com.baidu.mapapi.search.poi): the place service is not available here.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * searchInCity reports, on the main thread, the known places whose name or address holds the
 * keyword. No place is known here unless a test's own call (setPlaces) gives some.
 */
public class PoiSearch {

    private static final List<PoiInfo> places = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The places the search knows, for a test's own set-up. */
    public static void setPlaces(List<PoiInfo> known) {
        places.clear();
        places.addAll(known);
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : places) {
            if (!option.keyword.isEmpty() && (p.name.contains(option.keyword) || p.address.contains(option.keyword))) {
                found.add(p);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found.isEmpty() ? null : found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
