/*
 * Configures ItemTouchHelper for left swipes only, with no dragging. While a row is being swiped
 * it paints a coloured band and a right-aligned "Hapus" label, both centred in the uncovered
 * strip. The row itself is then moved by the base class. When the swipe completes, the holder,
 * direction and adapter position are passed to the listener given at construction.
 */
package irs.mobile.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a row left to delete it: a red band with "Hapus" is drawn under the row as it moves, and
 * the listener is told when the swipe completes.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;
    /**
     * Allocated once and reused every frame, only its bounds change.
     */
    private final ColorDrawable background = new ColorDrawable(Color.parseColor("#D32F2F"));
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeToDeleteCallback(Context context, RecyclerItemTouchHelperListener listener) {
        // Drag directions 0 turn dragging off; LEFT is the only swipe direction accepted.
        super(0, ItemTouchHelper.LEFT);
        this.listener = listener;
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // 14sp is converted to pixels with the display metrics, so the label follows the user's
        // font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Reordering is never accepted; with no drag directions this is not reached by dragging.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // A null listener lets the swipe finish without anyone being told.
        if (listener != null) {
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        if (dX < 0) {
            // dX is negative for a left swipe, so the band covers the strip the row has uncovered:
            // with right 1080 and dX -300 it spans x 780 to 1080.
            background.setBounds(item.getRight() + (int) dX, item.getTop(), item.getRight(), item.getBottom());
            background.draw(c);
            // 16dp in pixels: density 2.0 gives 32px between the label's right end and the row
            // edge.
            float padding = item.getResources().getDisplayMetrics().density * 16;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so this centres the text box: height 100, ascent -20, descent 5
            // gives baseline top + 57.5, putting the glyphs between 37.5 and 62.5.
            float baseline = item.getTop() + (item.getHeight() - fm.ascent - fm.descent) / 2f;
            // With Align.RIGHT the x coordinate is the text's right end, so the label sits padding
            // pixels in from the row's right edge.
            c.drawText("Hapus", item.getRight() - padding, baseline, textPaint);
        }
        // Called after the band is drawn so the base class can translate the row by dX over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
