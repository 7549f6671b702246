package com.LorlaRel.SlowMotionVideo.ui;

import androidx.fragment.app.Fragment;

/** SubActivity's "Share" page: back closes it. */
public class DoneFragment extends Fragment {
    public void onBackPressed() {
        getActivity().finish();
    }
}
