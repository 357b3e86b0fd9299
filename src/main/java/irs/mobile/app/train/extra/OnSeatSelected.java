/*
 * Callback that receives the int position of a selected seat.
 */
package irs.mobile.app.train.extra;

public interface OnSeatSelected {
    void onSeatSelected(int position);
}
