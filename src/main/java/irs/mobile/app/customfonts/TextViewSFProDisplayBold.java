/*
 * TextView that sets itself to the SF Pro Display Bold typeface through the shared FontCache. All
 * three constructors run the same init after super, so the font is set no matter how the view is
 * created.
 */
package irs.mobile.app.customfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the SF Pro Display Bold typeface (assets/fonts/SF-Pro-Display-Bold.otf). */
public class TextViewSFProDisplayBold extends AppCompatTextView {

    public TextViewSFProDisplayBold(Context context) {
        super(context);
        init();
    }

    public TextViewSFProDisplayBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewSFProDisplayBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Returns early in the layout editor preview, leaving the default typeface there; only the
        // running app loads the asset.
        if (isInEditMode()) return;
        setTypeface(FontCache.get(getContext(), "fonts/SF-Pro-Display-Bold.otf"));
    }
}
