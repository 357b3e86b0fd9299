/*
 * Connects EtiketTrain's bound fields to views in its window and clears them again.
 * ButterKnife.bind(activity) finds this class by the target's name plus "_ViewBinding" and calls
 * the one-argument constructor. That constructor passes the window's decor view to the
 * two-argument form, which looks up each id, casts it and assigns the field. unbind nulls the same
 * fields and works only once.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class EtiketTrain_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private EtiketTrain target;

    public EtiketTrain_ViewBinding(EtiketTrain target) {
        // Using the decor view searches the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public EtiketTrain_ViewBinding(EtiketTrain target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is not found under source or the view
        // is not of the given class. The quoted field name appears in that message.
        target.tvOriginToolbar = Utils.findRequiredViewAsType(source, R.id.tv_origin_toolbar, "field 'tvOriginToolbar'", TextView.class);
        target.tvDestinationToolbar = Utils.findRequiredViewAsType(source, R.id.tv_destination_toolbar, "field 'tvDestinationToolbar'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.txtTrain = Utils.findRequiredViewAsType(source, R.id.txt_train, "field 'txtTrain'", TextView.class);
        target.txtDepartDate = Utils.findRequiredViewAsType(source, R.id.txt_depart_date, "field 'txtDepartDate'", TextView.class);
        target.txtCodeOrigin = Utils.findRequiredViewAsType(source, R.id.txt_code_origin, "field 'txtCodeOrigin'", TextView.class);
        target.txtDepartCity = Utils.findRequiredViewAsType(source, R.id.txt_depart_city, "field 'txtDepartCity'", TextView.class);
        target.txtDepartTime = Utils.findRequiredViewAsType(source, R.id.txt_depart_time, "field 'txtDepartTime'", TextView.class);
        target.txtLamaperjalanan = Utils.findRequiredViewAsType(source, R.id.txt_lamaperjalanan, "field 'txtLamaperjalanan'", TextView.class);
        target.txtCodeDestination = Utils.findRequiredViewAsType(source, R.id.txt_code_destination, "field 'txtCodeDestination'", TextView.class);
        target.txtArriveCity = Utils.findRequiredViewAsType(source, R.id.txt_arrive_city, "field 'txtArriveCity'", TextView.class);
        target.txtArriveTime = Utils.findRequiredViewAsType(source, R.id.txt_arrive_time, "field 'txtArriveTime'", TextView.class);
        target.tvBookingCode = Utils.findRequiredViewAsType(source, R.id.tv_booking_code, "field 'tvBookingCode'", TextView.class);
        target.txtTotalharga = Utils.findRequiredViewAsType(source, R.id.txt_totalharga, "field 'txtTotalharga'", TextView.class);
        target.layBtnShare = Utils.findRequiredViewAsType(source, R.id.lay_btnShare, "field 'layBtnShare'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EtiketTrain target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes later unbind calls fail and releases this object's
        // hold on the activity.
        this.target = null;

        // After this, the activity no longer keeps the views reachable, and any later use of these
        // fields throws NullPointerException.
        target.tvOriginToolbar = null;
        target.tvDestinationToolbar = null;
        target.tvOrderId = null;
        target.toolbar = null;
        target.appBar = null;
        target.txtTrain = null;
        target.txtDepartDate = null;
        target.txtCodeOrigin = null;
        target.txtDepartCity = null;
        target.txtDepartTime = null;
        target.txtLamaperjalanan = null;
        target.txtCodeDestination = null;
        target.txtArriveCity = null;
        target.txtArriveTime = null;
        target.tvBookingCode = null;
        target.txtTotalharga = null;
        target.layBtnShare = null;
        target.recyclerView = null;
    }
}
