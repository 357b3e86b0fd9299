/*
 * TextView that sets itself to the SF Pro Display Regular typeface through the shared FontCache.
 * Each constructor ends in init, so the typeface is set whether the view comes from a layout file
 * or from code.
 */
package irs.mobile.app.customfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the SF Pro Display Regular typeface (assets/fonts/SF-Pro-Display-Regular.otf). */
public class TextViewSFProDisplayRegular extends AppCompatTextView {

    public TextViewSFProDisplayRegular(Context context) {
        super(context);
        init();
    }

    public TextViewSFProDisplayRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewSFProDisplayRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In the layout editor preview the asset is not loaded and the default typeface stays.
        if (isInEditMode()) return;
        setTypeface(FontCache.get(getContext(), "fonts/SF-Pro-Display-Regular.otf"));
    }
}
