package com.garneza.backbone.patientportal.mvvm.common;

import android.content.Context;

import com.garneza.backbone.patientportal.R;

/**
 * Full URLs of files the server keeps, built from the paths its answers carry.
 */
public class PathHelpers {

    private final Context context;

    public PathHelpers(Context context) {
        this.context = context;
    }

    /**
     * Doctor photo URL: base URL plus the stored path; null when the doctor has no photo, so the
     * image loader shows its placeholder.
     */
    public String getDoctorProfilePath(String imgdocprofilepath) {
        if (imgdocprofilepath == null || imgdocprofilepath.trim().isEmpty()) {
            return null;
        }
        String path = imgdocprofilepath.trim();
        // Covers http and https; full URLs are returned as they are.
        if (path.startsWith("http")) {
            return path;
        }
        // A slash is added only when the path lacks one, e.g. "img/a.jpg" gives baseURL +
        // "/img/a.jpg".
        return context.getString(R.string.baseURL) + (path.startsWith("/") ? "" : "/") + path;
    }
}
