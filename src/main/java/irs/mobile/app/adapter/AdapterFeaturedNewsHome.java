/*
 * Feeds the home screen's news strip from a list the caller passes in, where a null entry marks
 * the loading card. Non-null items bind image, title and brief and report taps to the listener,
 * while null items get the loading layout and no binding. The caller drives paging: setLoading
 * appends the loading card, insertData removes it and appends the new items, and resetListData
 * starts over with an empty list.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.NewsInfo;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of news cards on the home screen: image, title and brief. A null entry stands
 * for the loading card.
 */
public class AdapterFeaturedNewsHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<NewsInfo> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, NewsInfo obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterFeaturedNewsHome(Context context, RecyclerView view, List<NewsInfo> items) {
        this.ctx = context;
        // The given list is used as is, so insertData and setLoading add to the caller's list.
        this.items = items;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView brief;
        public ImageView image;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            brief = v.findViewById(R.id.brief);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the entry is null, so onCreateViewHolder and
        // onBindViewHolder follow the same split.
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_home, parent, false);
            return new OriginalViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
        return new ProgressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final NewsInfo o = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            vItem.title.setText(o.title);
            vItem.brief.setText(o.breaf);
            // Image loading is left to Tools.displayImageOriginal, with o.image as the source.
            Tools.displayImageOriginal(ctx, vItem.image, o.image);
            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Passes the NewsInfo object and the position it was bound at.
                        mOnItemClickListener.onItemClick(view, o, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<NewsInfo> list) {
        // Removing the loading card first means the new items start where it stood, with no card
        // left between pages.
        setLoaded();
        int positionStart = getItemCount();
        items.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void setLoaded() {
        // Walks from the end so removing a null does not shift the indices still to visit; every
        // null is removed, not only the last one.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setLoading() {
        // With no items yet there is nothing to page after, so no loading card is added; nothing
        // here tracks an active load, so each call adds one more card.
        if (getItemCount() != 0) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void resetListData() {
        // Replaces the list reference instead of clearing it, so the caller's list is left as it
        // was; a full redraw follows.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }
}
