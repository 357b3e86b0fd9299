/*
 * Fragment that only inflates fragment_nontaglist, without attaching it to the container, and
 * keeps the root view in Fview; it has no other behaviour.
 */
package irs.mobile.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class nontaglist extends Fragment {

    private View Fview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_nontaglist, container, false);
        return  Fview;
    }


}
