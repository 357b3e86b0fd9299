package irs.mobile.app.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A swipe handler that reports a left or right swipe of a row to its actions. (The notification
 * list declares one but swipes through SwipeToDeleteCallback.)
 */
public class SwipeController extends ItemTouchHelper.SimpleCallback {

    private final SwipeControllerActions actions;

    public SwipeController(SwipeControllerActions actions) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.actions = actions;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (actions == null) return;
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.LEFT) actions.onLeftSwiped(position);
        else actions.onRightSwiped(position);
    }

    public interface SwipeControllerActions {
        void onLeftSwiped(int position);

        void onRightSwiped(int position);
    }
}
