/*
 * Hands out typefaces from one static map keyed by asset path, so each path is read from the
 * assets at most once per process and every view using the same font shares one Typeface object.
 */
package irs.mobile.app.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Loads each asset typeface once; a missing asset gives the default typeface. */
class FontCache {
    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * synchronized, so two views built at the same time cannot both load the same asset and race
     * on the map.
     */
    static synchronized Typeface get(Context context, String asset) {
        Typeface typeface = cache.get(asset);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
            } catch (Exception e) {
                Log.e("FontCache", asset, e);
                typeface = Typeface.DEFAULT;
            }
            // A failed load is cached as DEFAULT too, so a missing asset is neither retried nor
            // logged again.
            cache.put(asset, typeface);
        }
        return typeface;
    }
}
