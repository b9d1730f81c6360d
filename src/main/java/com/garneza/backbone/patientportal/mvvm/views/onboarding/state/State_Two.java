/*
 * Shows the second onboarding page, which the adapter creates through newInstance for position 1.
 * onCreateView inflates framelayout_state2 without attaching it, because the fragment manager adds
 * the returned view to the container itself.
 */
package com.garneza.backbone.patientportal.mvvm.views.onboarding.state;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garneza.backbone.patientportal.R;

public class State_Two extends Fragment {

    public State_Two() {
        // Required empty public constructor
    }

    public static State_Two newInstance() {
        State_Two fragment = new State_Two();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framelayout_state2, container, false);
    }
}
