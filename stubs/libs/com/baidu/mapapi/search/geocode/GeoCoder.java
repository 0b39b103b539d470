// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (map SDK, not served by any registry).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Geocoding. Baidu's place search is a web service; this stand-in has no place index, so it keeps
 * the last option asked for and answers, later on the main thread as the SDK does, that the place
 * was not found (the map then stays where it is).
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private GeoCodeOption option;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        this.option = option;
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

    public GeoCodeOption getOption() {
        return option;
    }
}
