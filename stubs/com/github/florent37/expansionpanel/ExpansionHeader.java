/*
 * Stand-in for com.github.florent37.expansionpanel.ExpansionHeader (same library, not served): a
 * container (the row's visible header) that toggles, on a tap, the ExpansionLayout that follows
 * it in the same parent.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            ExpansionLayout layout = findLayout();
            if (layout != null) layout.toggle(true);
        });
    }

    private ExpansionLayout findLayout() {
        if (!(getParent() instanceof ViewGroup)) return null;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = parent.indexOfChild(this) + 1; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ExpansionLayout) return (ExpansionLayout) parent.getChildAt(i);
        }
        return null;
    }
}
