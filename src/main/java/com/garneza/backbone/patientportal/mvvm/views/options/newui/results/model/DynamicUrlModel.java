/*
 * Bundles a full URL string, a result-type label, a file name, a folder path and Android Uri
 * handles for a file and a folder into one mutable object. The fields are independent: setting a
 * path string does not update either Uri, so callers keep the string and Uri forms consistent
 * themselves.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model;

import android.net.Uri;

public class DynamicUrlModel {
    private String completeUrl;
    /**
     * Stored as a String here, unlike the byte result-type codes in the sibling models.
     */
    private String typeOfResult;
    private String fileNameToKeep;
    private String fullFolderPath;
    private Uri uriOfFile;
    private Uri uriOfFolder;

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public String getTypeOfResult() {
        return typeOfResult;
    }

    public void setTypeOfResult(String typeOfResult) {
        this.typeOfResult = typeOfResult;
    }

    public String getFileNameToKeep() {
        return fileNameToKeep;
    }

    public void setFileNameToKeep(String fileNameToKeep) {
        this.fileNameToKeep = fileNameToKeep;
    }

    public String getFullFolderPath() {
        return fullFolderPath;
    }

    public void setFullFolderPath(String fullFolderPath) {
        this.fullFolderPath = fullFolderPath;
    }

    public Uri getUriOfFile() {
        return uriOfFile;
    }

    public void setUriOfFile(Uri uriOfFile) {
        this.uriOfFile = uriOfFile;
    }

    public Uri getUriOfFolder() {
        return uriOfFolder;
    }

    public void setUriOfFolder(Uri uriOfFolder) {
        this.uriOfFolder = uriOfFolder;
    }
}
