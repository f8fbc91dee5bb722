// Stand-in for the search SDK's PoiSearch: searches the places in the data file poi.json (on the
// class path beside this package) by keyword (in the title or snippet; empty = all) and, with a
// bound, by distance from its centre (nearest first); reports the asked page (pageNum counts from
// 1) to the listener on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PoiSearch {
    private static final String DATA = "/com/amap/api/services/poi.json";
    private static List<PoiItem> places;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("no query");
        }
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return keyword.equals(q.keyword) && type.equals(q.type) && city.equals(q.city)
                    && cityLimit == q.cityLimit && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyword, type, city, cityLimit, pageSize, pageNum);
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        /** radius in metres */
        public SearchBound(LatLonPoint centre, int radius) {
            this.centre = centre;
            this.radius = radius;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // The first read of poi.json and all the filtering run on the calling thread, and only the
        // listener call is posted to the main thread, whereas the SDK does the whole search off
        // the caller's thread.
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : places()) {
            // Matching is a plain, case-sensitive substring test on the title and the snippet, and
            // the query's type, city and city limit are never consulted, while the SDK narrows
            // results by them.
            boolean named = query.keyword.isEmpty() || p.getTitle().contains(query.keyword)
                    || p.getSnippet().contains(query.keyword);
            if (named && (bound == null || distance(bound.centre, p.getLatLonPoint()) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            found.sort((a, b) -> Double.compare(distance(bound.centre, a.getLatLonPoint()),
                    distance(bound.centre, b.getLatLonPoint())));
        }
        int size = Math.max(1, query.pageSize);
        int from = (Math.max(1, query.pageNum) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        PoiResult result = new PoiResult(query, page);
        OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                // The code is always 1000, the SDK's success code, so no error code ever reaches
                // the listener here.
                l.onPoiSearched(result, 1000);
            }
        });
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<PoiItem> places() {
        if (places != null) {
            return places;
        }
        try (InputStream in = PoiSearch.class.getResourceAsStream(DATA)) {
            if (in == null) {
                throw new IllegalStateException(DATA + " is not on the class path");
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(new String(text.toByteArray(), StandardCharsets.UTF_8));
            List<PoiItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new PoiItem(o.getString("title"), o.getString("snippet"), o.getString("province"),
                        o.getString("city"), o.getString("district"),
                        new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"))));
            }
            places = list;
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }
}
