/*
 * Paints section headers straight onto the canvas as a filled band and one line of text, with no
 * inflated view. getItemOffsets reserves headerHeight pixels above each row that starts a section,
 * and onDrawOver fills that gap after the rows are drawn, so the band lies on top of them. Which
 * rows start a section and their titles come from the SectionCallback interface declared in
 * RecyclerSectionItemDecoration.
 */
package irs.mobile.app.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers of the order lists (e.g. one per order date): a grey band with the section's
 * text above every row the callback marks as a section start. With sticky on, the header of the
 * section at the top stays pinned while its rows scroll under it.
 */
public class RecycleSectionItemdecOrder extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final boolean sticky;
    private final RecyclerSectionItemDecoration.SectionCallback sectionCallback;

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleSectionItemdecOrder(int headerHeight, boolean sticky,
                                      RecyclerSectionItemDecoration.SectionCallback sectionCallback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#424242"));
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Rows being removed or not yet bound report NO_POSITION and get no gap.
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && sectionCallback.isSection(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Text size and padding are converted from 14sp and 16dp on every draw using the list's
        // display metrics; at density 2 the padding is 32 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                parent.getResources().getDisplayMetrics()));
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean first = i == 0;
            // The topmost child gets a header when sticky even in the middle of a section; any
            // other child only when it starts one.
            if (!((first && sticky) || sectionCallback.isSection(position))) continue;

            CharSequence title = sectionCallback.getSectionHeader(position);
            float top = child.getTop() - headerHeight;
            // Keeps the pinned header at y 0 instead of letting it scroll off: with headerHeight
            // 48 and the first child's top at 20, top would be -28 and becomes 0.
            if (first && sticky) top = Math.max(0, top);
            c.drawRect(0, top, parent.getWidth(), top + headerHeight, backgroundPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres the text vertically; ascent is negative, so with headerHeight 48, ascent -26
            // and descent 7 the baseline is top + (48 + 26 - 7) / 2 = top + 33.5.
            float baseline = top + (headerHeight - fm.ascent - fm.descent) / 2f;
            // A null title draws as an empty string over the band.
            c.drawText(title == null ? "" : title.toString(), padding, baseline, textPaint);
        }
    }
}
