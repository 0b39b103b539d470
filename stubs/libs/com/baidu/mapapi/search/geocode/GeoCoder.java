// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (map SDK, not served by any registry).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Geocoding. Baidu's place search is a web service; this stand-in has no place index, so it
 * answers, later on the main thread as the SDK does, that the place was not found (the map then
 * stays where it is).
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: its listener gets no later answers. */
    public void destroy() {
        listener = null;
    }
}
