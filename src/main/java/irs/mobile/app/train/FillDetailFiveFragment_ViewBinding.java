/*
 * Assigns FillDetailFiveFragment's bound fields from its inflated view and clears them again.
 * There is only a two-argument constructor, so the caller must supply the root view;
 * ButterKnife.bind(this, view) in onCreateView does that. The Unbinder it returns is this object,
 * and the fragment calls its unbind from onDestroyView.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class FillDetailFiveFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private FillDetailFiveFragment target;

    public FillDetailFiveFragment_ViewBinding(FillDetailFiveFragment target, View source) {
        this.target = target;

        // Each lookup searches only under source and throws IllegalStateException if the id is
        // missing or the view has another type. The quoted field name appears in that message.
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
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtTotalharga = Utils.findRequiredViewAsType(source, R.id.txt_totalharga, "field 'txtTotalharga'", TextView.class);
        target.layBtnShare = Utils.findRequiredViewAsType(source, R.id.lay_btnShare, "field 'layBtnShare'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FillDetailFiveFragment target = this.target;
        // Calling unbind twice on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the destroyed views reachable. Any
        // access before the next onCreateView throws NullPointerException.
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
        target.recyclerView = null;
        target.txtTotalharga = null;
        target.layBtnShare = null;
    }
}
