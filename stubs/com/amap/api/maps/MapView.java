// Stand-in for the map SDK's MapView: a plain view (no map tiles) that shows the map centre as text
// and holds its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final TextView centre;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centre = new TextView(context);
        addView(centre, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        map = new AMap(this);
    }

    /**
     * The saved state is ignored here, while the SDK's MapView must get this call before its map
     * is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public AMap getMap() {
        return map;
    }

    void showCamera(CameraPosition position) {
        centre.setText(String.format(Locale.ROOT, "%.6f, %.6f", position.target.latitude, position.target.longitude));
    }
}
