/*
 * Defines an OTP verification screen as a Fragment that only inflates its layout. newInstance
 * builds it without any arguments.
 */
package com.garneza.backbone.patientportal.OTPVerification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garneza.backbone.patientportal.R;

public class Fragment_OTPVerification extends Fragment {

    public static Fragment_OTPVerification newInstance() {
        return new Fragment_OTPVerification();
    }

    /**
     * Passing false for attachToRoot leaves adding the returned view to the container up to the
     * FragmentManager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment__otpverification, container, false);
    }
}
