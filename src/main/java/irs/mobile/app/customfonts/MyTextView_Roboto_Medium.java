/*
 * TextView that sets itself to the Roboto Medium typeface, fetched through the shared FontCache.
 * Each of the three constructors ends in init, so the font is applied the same way whether the
 * view is inflated from XML or built in code.
 */
package irs.mobile.app.customfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the Roboto Medium typeface (assets/fonts/Roboto-Medium.ttf). */
public class MyTextView_Roboto_Medium extends AppCompatTextView {

    public MyTextView_Roboto_Medium(Context context) {
        super(context);
        init();
    }

    public MyTextView_Roboto_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView_Roboto_Medium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout editor preview keeps the default typeface; only the running app loads the
        // asset.
        if (isInEditMode()) return;
        setTypeface(FontCache.get(getContext(), "fonts/Roboto-Medium.ttf"));
    }
}
