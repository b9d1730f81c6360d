package com.garneza.backbone.patientportal.mvvm.views.options;

import static com.garneza.backbone.patientportal.mvvm.views.options.OptionsTestSupport.*;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.AppCompatSpinner;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.AllFunctions_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @Test
    public void probe() throws Exception {
        AllFunctions_Activity options = options("Bill Details");
        AppCompatSpinner spinner = options.findViewById(R.id.id_Spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) System.out.println("ITEM " + spinner.getAdapter().getItem(i));
        com.garneza.backbone.patientportal.AccountTestSupport.waitFor("x", () -> screen(options).contains("Rs. "));
        System.out.println("SCREEN\n" + screen(options));
    }
}
