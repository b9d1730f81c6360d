package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.utils.MyDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutUs extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Installing the toolbar as the action bar first is what makes getSupportActionBar() below
        // return it.
        Toolbar toolbar = findViewById(R.id.id_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView version_code = findViewById(R.id.version_code);

        String versionName = "1.0.3";


        version_code.setText(String.format("Version : %s", versionName));
        // The build time is a fixed count of milliseconds since the epoch. The formatter renders
        // it in the device's default time zone, so the hour shown can differ between devices.
        Date buildDate = new Date(1635838875906L);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm", MyConstants.GLOBAL_APP_LOCALE);

        String formattedDate = formatter.format(buildDate);




        // The final label has two lines. With version "1.0.3" it reads "v: 1.0.3", then "Build
        // On:" followed by the formatted time with no space after the colon.
        version_code.setText(String.format("v: %s \nBuild On:%s",versionName, formattedDate));

        TextView textViewYear = findViewById(R.id.textView73);

        String currentYear = MyDateUtils.getCurrentYear();
        // Formatting with the app locale keeps the year text in the same locale as the build date
        // above.
        String copyright = String.format(MyConstants.GLOBAL_APP_LOCALE, "© COPYRIGHT %s", currentYear);

        textViewYear.setText(copyright);

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return super.onSupportNavigateUp();
    }


}
