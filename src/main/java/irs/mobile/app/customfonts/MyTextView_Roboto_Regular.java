/*
 * TextView that sets itself to the Roboto Regular typeface, taken from the shared FontCache. Every
 * constructor calls init after super, so views inflated from layouts and views created in code get
 * the same font.
 */
package irs.mobile.app.customfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the Roboto Regular typeface (assets/fonts/Roboto-Regular.ttf). */
public class MyTextView_Roboto_Regular extends AppCompatTextView {

    public MyTextView_Roboto_Regular(Context context) {
        super(context);
        init();
    }

    public MyTextView_Roboto_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView_Roboto_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Skipped in the layout editor preview, where the default typeface is shown instead of the
        // asset.
        if (isInEditMode()) return;
        setTypeface(FontCache.get(getContext(), "fonts/Roboto-Regular.ttf"));
    }
}
