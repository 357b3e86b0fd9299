/*
 * Shows banner images in a RecyclerView, loading each SliderBanner's image with Glide and
 * reporting taps on the image through OnItemClickListener. The list given to the constructor is
 * kept and later grown in place by insertData, which tells the RecyclerView only about the
 * appended range.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import irs.mobile.app.R;
import irs.mobile.app.model.SliderBanner;
import irs.mobile.app.widget.BannerLayout;

import java.util.List;

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {
    private List<SliderBanner> urlList;
    private OnItemClickListener mOnItemClickListener;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
    private Context context;
    public WebBannerAdapter(Context context,List<SliderBanner> urlList) {
        this.context=context;
        this.urlList = urlList;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @NonNull
    @Override
    public MzViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  final int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MzViewHolder holder, final int position) {
        // A null or empty list binds nothing, which matches getItemCount returning 0 for null.
        if (urlList == null || urlList.isEmpty()){
            return;
        }
        final SliderBanner url=urlList.get(position);
        ImageView imageView=holder.imageView;

        Glide.with(context).load(urlList.get(position).image).into(imageView);
        // The listener is attached on every bind and captures this banner and position, so a tap
        // reports the row as it was when last bound. With no listener set, taps do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view, url, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urlList !=null?urlList.size():0;
    }

    public void insertData(List<SliderBanner> mlist) {

        // start is taken before adding. With 3 banners and 2 new ones, rows 3 and 4 are announced
        // as inserted. Appending needs urlList to be non-null.
        int start=getItemCount();
        int counter=mlist.size();
        urlList.addAll(mlist);

        notifyItemRangeInserted(start, counter);
    }

    class MzViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        MzViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SliderBanner imgUrl, int position);
    }
}
