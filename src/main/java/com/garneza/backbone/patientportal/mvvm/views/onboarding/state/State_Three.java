/*
 * Shows the third and last onboarding page, which the adapter creates through newInstance for
 * position 2. onCreateView inflates framelayout_state3 without attaching it, because the fragment
 * manager adds the returned view to the container itself.
 */
package com.garneza.backbone.patientportal.mvvm.views.onboarding.state;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garneza.backbone.patientportal.R;

public class State_Three extends Fragment {

    public State_Three() {
        // Required empty public constructor
    }

    public static State_Three newInstance() {
        State_Three fragment = new State_Three();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.framelayout_state3, container, false);
    }
}
