package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults;

import androidx.fragment.app.Fragment;

/**
 * One results tab: its title and the fragment shown on it.
 */
public class MyResultsTabModel {

    private final String title;
    private final Fragment fragment;

    /**
     * Both values are set once; getFragment returns the same fragment object every time.
     */
    public MyResultsTabModel(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
