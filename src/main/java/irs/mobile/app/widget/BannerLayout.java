/*
 * Wraps a horizontal RecyclerView in a frame and pages it automatically. A PagerSnapHelper makes
 * scrolling settle on one page. A main-thread Handler reposts one Runnable on a fixed interval
 * while the view is attached. Each run scrolls to the next position, wrapping to 0. A finger on
 * the banner pauses the advance, and lifting it restarts the full interval. Attach, detach,
 * setAdapter and touch all go through schedule(), so at most one run is pending at a time.
 */
package irs.mobile.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An auto-scrolling banner carousel: a horizontal RecyclerView that snaps one page at a time and
 * moves to the next page every few seconds while it is attached and not being touched, wrapping
 * back to the first page after the last.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Delay in milliseconds between advances: 4 seconds.
     */
    private static final long AUTO_PLAY_INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Bound to the main looper so the runnable touches the RecyclerView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean attached = false;
    private boolean touching = false;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1 && !touching) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Falls back to a partly visible item while a snap is still settling; if that is
                // also NO_POSITION (-1), next becomes (-1 + 1) % count = 0, the first page.
                if (current == RecyclerView.NO_POSITION) current = layoutManager.findFirstVisibleItemPosition();
                // Wraps past the end: with 5 items and current 4, next is (4 + 1) % 5 = 0.
                int next = (current + 1) % adapter.getItemCount();
                recyclerView.smoothScrollToPosition(next);
            }
            schedule();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // Restarts the timer for the new adapter; before attachment schedule() posts nothing and
        // onAttachedToWindow starts it instead.
        schedule();
    }

    private void schedule() {
        // Removing first keeps one pending run at most, however often schedule() is called from
        // run, touch release, attach or setAdapter.
        handler.removeCallbacks(autoPlay);
        if (attached) handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The run already posted still fires during a touch, but the touching check makes it
            // only reschedule.
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Lifting or cancelling restarts a full 4-second wait, so the banner does not jump
            // right after the user lets go.
            schedule();
        }
        // The event still goes on to the children, so manual swiping of the RecyclerView works as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Stops the loop so the handler holds no pending run for a view no longer on screen.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    /** Reports a tap on the banner at a position. */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
