/*
 * Shows the first onboarding page. The adapter creates it through newInstance for position 0 and
 * for any out-of-range position. onCreateView inflates framelayout_state1 without attaching it,
 * because the fragment manager adds the returned view to the container itself.
 */
package com.garneza.backbone.patientportal.mvvm.views.onboarding.state;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garneza.backbone.patientportal.R;

public class State_One extends Fragment {

    public State_One() {
        // Required empty public constructor
    }

    public static State_One newInstance() {
        State_One fragment = new State_One();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.framelayout_state1, container, false);
    }
}
