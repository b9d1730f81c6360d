/*
 * Hosts the testing screen by inflating its layout through data binding and attaching a
 * TestingViewModel, so the layout's binding expressions read from that model.
 */
package com.garneza.backbone.patientportal.mvvm.views.testing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.databinding.ActivityTestingBinding;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TestingViewModel;

public class TestingActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTestingBinding activityTestingBinding =
                 DataBindingUtil.setContentView(this,R.layout.activity_testing);

         // ViewModelProviders.of(this) scopes the model to this activity, so the same instance
         // survives configuration changes such as rotation.
         TestingViewModel testingViewModel = ViewModelProviders.of(this).get(TestingViewModel.class);

         activityTestingBinding.setViewModel(testingViewModel);

    }



}
