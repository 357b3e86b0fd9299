/*
 * Stand-in for com.wang.avi.AVLoadingIndicatorView, which no registry serves: a small loading
 * spinner (a ring of dots whose brightness turns round) with the members the app calls:
 * show(), hide(), setIndicatorColor(int), and the constructors used by layouts. In a layout the
 * colour may be given with app:indicatorColor (an attribute the material library declares).
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";
    private static final int DOTS = 8;
    private static final long TURN_MS = 1000;
    private static final long FRAME_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = themeAccent(context);
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(AUTO_NS, "indicatorColor", 0);
            if (res != 0) {
                color = context.getColor(res);
            } else {
                color = attrs.getAttributeIntValue(AUTO_NS, "indicatorColor", color);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private static int themeAccent(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int c = a.getColor(0, Color.GRAY);
        a.recycle();
        return c;
    }

    /** Makes the spinner visible and turning. */
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Takes the spinner away (GONE). */
    public void hide() {
        setVisibility(GONE);
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float dot = size / 10f;
        float radius = size / 2f - dot;
        int lead = (int) ((SystemClock.uptimeMillis() % TURN_MS) * DOTS / TURN_MS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            int behind = (lead - i + DOTS) % DOTS;
            int alpha = 255 - behind * (200 / DOTS);
            paint.setColor(color);
            paint.setAlpha(alpha * Color.alpha(color) / 255);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
