package com.garneza.backbone.patientportal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class EmptyState extends Fragment {

    /**
     * A public no-argument constructor lets the system recreate the fragment after a configuration
     * change.
     */
    public EmptyState() {
        // Required empty public constructor
    }

    public static EmptyState newInstance() {
        return new EmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_empty_state, container, false);
    }
}
