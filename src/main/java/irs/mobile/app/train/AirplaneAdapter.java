/*
 * Draws a seat map in a RecyclerView, where each item's getType chooses one of three cells: a
 * center seat, an edge seat, or a text cell. A tap on a seat cell calls toggleSelection with that
 * cell's adapter position, and each bind shows the selected overlay only when isSelected reports
 * that position. Both toggleSelection and isSelected come from SelectableAdapter. Which edge seats
 * look unavailable, and what each text cell reads, depend only on fixed adapter positions and not
 * on the item data. So adding, removing or reordering entries in mItems changes which cells those
 * rules hit.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.train.extra.AbstractItem;
import irs.mobile.app.train.extra.CenterItem;
import irs.mobile.app.train.extra.EdgeItem;
import irs.mobile.app.train.extra.OnSeatSelected;
import irs.mobile.app.train.extra.SelectableAdapter;

import java.util.List;

public class AirplaneAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    private OnSeatSelected mOnSeatSelected;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AbstractItem> mItems;


    public AirplaneAdapter(Context context, List<AbstractItem> items) {
        mContext = context;
        // The inflater is built once from the constructor context and reused for every cell this
        // adapter creates.
        mLayoutInflater = LayoutInflater.from(context);
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is used directly as the RecyclerView view type, so it picks the holder
        // class in onCreateViewHolder.
        return mItems.get(position).getType();
    }

    // View types: 0 = center seat, 1 = edge seat, 2 = empty cell / row label
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new CenterViewHolder(view);
        } else if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.list_item_seat, parent, false);
            return new EdgeViewHolder(view);
        } else if (viewType == 2) {
            View view = mLayoutInflater.inflate(R.layout.txt_list, parent, false);
            return new EmptyViewHolder(view);
        }
        // A type outside 0 to 2 reaches this line and gets null, which RecyclerView does not
        // accept as a holder, so every item's getType must return 0, 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is read again from the same item, so it matches the view type the holder was
        // created for and the casts below succeed.
        final int viewType = mItems.get(position).getType();

        Log.e("t", "type: " + viewType);

        if (viewType == 0) {
            final CenterItem centerItem = (CenterItem) mItems.get(position);
            CenterViewHolder centerViewHolder = (CenterViewHolder) holder;
            // The listener holds the position from this bind, and a tap toggles that position's
            // selection, not the seat object.
            centerViewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(position);

                }
            });

            // INVISIBLE, unlike GONE, keeps the overlay's space, so the seat cell keeps its size
            // whether it is selected or not.
            centerViewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (viewType == 1) {
            final EdgeItem edgeItem = (EdgeItem) mItems.get(position);
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            // Edge seats toggle selection even at the positions drawn as unavailable below,
            // because the click handler does not check position.
            edgeViewHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(position);

                }
            });
            // Edge seats at these fixed grid positions are drawn as unavailable. The check depends
            // only on position, not on the item's data; other positions get the layout's original
            // images back, since holders are recycled.
            if (position == 3 || position == 4 || position == 5 || position == 7 || position == 8 || position == 9 || position == 11 || position == 12 || position == 13 || position == 14 || position == 15 || position == 16 || position == 17 || position == 19 || position == 20 || position == 21 || position == 23 || position == 24 || position == 25 || position == 26) {
                edgeViewHolder.imgSeat.setImageResource(R.drawable.gray_unavailable_rect);
                edgeViewHolder.imgSeatSelected.setImageResource(R.drawable.gray_unavailable_rect);
            } else {
                // These are the drawables the holder saved when it was created, and they undo the
                // gray image left by an earlier bind of this recycled holder.
                edgeViewHolder.imgSeat.setImageDrawable(edgeViewHolder.seatDefault);
                edgeViewHolder.imgSeatSelected.setImageDrawable(edgeViewHolder.seatSelectedDefault);
            }
            edgeViewHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        } else if (viewType == 2) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Defaults to label "1". Gap cells are hidden, and positions 9, 16, 23, 30 and 37 get
            // row labels "2" to "6", one every 7 cells. Visibility is restored on each bind, since
            // holders are recycled.
            emptyViewHolder.textView.setText("1");
            // This is set back to visible on every bind, because a recycled holder may still be
            // GONE from a gap position.
            emptyViewHolder.textView.setVisibility(View.VISIBLE);
            if (position == 5 || position == 6 || position == 12 || position == 13 || position == 19 || position == 20 || position == 26 || position == 27 || position == 33 || position == 34) {
                emptyViewHolder.textView.setVisibility(View.GONE);
            } else if (position == 9) {
                emptyViewHolder.textView.setText("2");
            } else if (position == 16) {
                emptyViewHolder.textView.setText("3");
            } else if (position == 23) {
                emptyViewHolder.textView.setText("4");
            } else if (position == 30) {
                emptyViewHolder.textView.setText("5");
            } else if (position == 37) {
                emptyViewHolder.textView.setText("6");
            }
        }
    }

    private static class CenterViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        ImageView img_nomral_booked;
        private final ImageView imgSeatSelected;

        public CenterViewHolder(View itemView) {
            super(itemView);

            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
        }
    }

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSeat;
        private final ImageView imgSeatSelected;
        private final Drawable seatDefault;
        private final Drawable seatSelectedDefault;

        /**
         * The default drawables must be read here, before any bind, while the views still hold the
         * images from the list_item_seat layout. After a bind with an unavailable position they
         * would hold the gray image instead.
         */
        public EdgeViewHolder(View itemView) {
            super(itemView);

            imgSeat = itemView.findViewById(R.id.img_seat);
            imgSeatSelected = itemView.findViewById(R.id.img_seat_selected);
            seatDefault = imgSeat.getDrawable();
            seatSelectedDefault = imgSeatSelected.getDrawable();

        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text_empty);
        }
    }


}
