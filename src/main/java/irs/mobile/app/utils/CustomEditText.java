/*
 * On each finger lift it checks for a hit in a fixed order: right, left, top, then bottom. A hit
 * means the touch falls in the band a compound drawable occupies at that edge, widened by 8dp. The
 * hit goes to the listener, and the event becomes a cancel before the EditText sees it, so it is
 * not handled as a tap on the text. Without a listener, or for any other action, the touch is
 * handled as usual.
 */
package irs.mobile.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports taps on its compound drawables (e.g. a clear icon at the right end) to
 * a DrawableClickListener. A tap on a drawable is consumed; other touches edit as usual.
 */
public class CustomEditText extends AppCompatEditText {

    private DrawableClickListener clickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so the drawable fires once per tap, when the finger lifts.
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawableClickListener.DrawablePosition hit = hitDrawable((int) event.getX(), (int) event.getY());
            if (hit != null) {
                clickListener.onClick(hit);
                // Passing a cancel on, rather than dropping the event, still lets the base class
                // end its touch tracking.
                event.setAction(MotionEvent.ACTION_CANCEL);
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    private DrawableClickListener.DrawablePosition hitDrawable(int x, int y) {
        Drawable[] d = getCompoundDrawables(); // left, top, right, bottom
        // Slack of 8dp in pixels (24 at density 3.0), so taps just beside the icon still count.
        int extra = (int) (8 * getResources().getDisplayMetrics().density);
        if (d[2] != null) {
            Rect b = d[2].getBounds();
            // For a view 600 wide with right padding 30, a 48-wide icon and 24 slack, any x at 498
            // or more is a hit. On a narrow view the right and left bands can overlap, and then
            // right wins because it is checked first.
            if (x >= getWidth() - getPaddingRight() - b.width() - extra) return DrawableClickListener.DrawablePosition.RIGHT;
        }
        if (d[0] != null) {
            Rect b = d[0].getBounds();
            if (x <= getPaddingLeft() + b.width() + extra) return DrawableClickListener.DrawablePosition.LEFT;
        }
        if (d[1] != null) {
            Rect b = d[1].getBounds();
            if (y <= getPaddingTop() + b.height() + extra) return DrawableClickListener.DrawablePosition.TOP;
        }
        if (d[3] != null) {
            Rect b = d[3].getBounds();
            if (y >= getHeight() - getPaddingBottom() - b.height() - extra) return DrawableClickListener.DrawablePosition.BOTTOM;
        }
        return null;
    }
}
