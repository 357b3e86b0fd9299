package irs.mobile.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Empty fragment with no view of its own.
 */
public class Fragment_pulsaku extends Fragment {

    public Fragment_pulsaku() {
        // Required empty public constructor
    }

}
