/*
 * startDownload queues a Volley GET for the model's URL; the response bytes go to the shared
 * executor, where saveFile writes them into the app's external Download folder under the model's
 * file name. After a successful write, the model receives the folder path and a Uri and is posted
 * to the LiveData that screens observe; a failed request or write only shows a toast. The caller's
 * model object travels the whole path, so the observer receives that same instance with two fields
 * added.
 */
package com.garneza.backbone.patientportal.mvvm.common;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DynamicUrlModel;
import com.garneza.backbone.patientportal.myvolley.InputStreamVolleyRequest;
import com.garneza.backbone.patientportal.myvolley.MyVolleySingleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a report or prescription PDF into the app's Download folder and tells observers when
 * the file is there (the model then carries the folder and the file's Uri).
 */
public class MyDownloadManagerViewmodel extends AndroidViewModel implements DefaultLifecycleObserver {

    private final String TAG = MyDownloadManagerViewmodel.class.getSimpleName();
    /**
     * Set with postValue because saveFile runs on an executor thread; observers may see only the
     * last of several quick downloads.
     */
    private final MutableLiveData<DynamicUrlModel> downloadCompleteListener = new MutableLiveData<>();

    public MyDownloadManagerViewmodel(@NonNull Application application) {
        super(application);
    }

    public LiveData<DynamicUrlModel> getDownloadCompleteListener() {
        return downloadCompleteListener;
    }

    public void startDownload(DynamicUrlModel dynamicUrlModel) {
        MyLog.i(TAG, "startDownload:" + dynamicUrlModel.getCompleteUrl());
        Toast.makeText(getApplication(), "Downloading " + dynamicUrlModel.getFileNameToKeep(), Toast.LENGTH_SHORT).show();
        // Disk work is moved off the response callback onto the shared executor.
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, dynamicUrlModel.getCompleteUrl(),
                bytes -> MyApplicationClass.getExecutor().execute(() -> saveFile(dynamicUrlModel, bytes)),
                error -> {
                    MyLog.e(TAG, "Download failed:" + error);
                    Toast.makeText(getApplication(), "Sorry, the download failed", Toast.LENGTH_SHORT).show();
                }, null);
        // TAG is the request tag, so requests queued here can be cancelled together by it.
        MyVolleySingleton.getInstance(getApplication()).addToRequestQueue(request, TAG);
    }

    private void saveFile(DynamicUrlModel dynamicUrlModel, byte[] bytes) {
        File folder = getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // An existing file of this name is overwritten, since FileOutputStream truncates it.
        File file = new File(folder, dynamicUrlModel.getFileNameToKeep());
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bytes);
        } catch (IOException e) {
            MyLog.e(TAG, "Could not save " + file + ":" + e.getMessage());
            // The toast is posted to the main thread because this code runs on an executor thread.
            MyApplicationClass.getMainThreadHandler().post(() ->
                    Toast.makeText(getApplication(), "Sorry, the file could not be saved", Toast.LENGTH_SHORT).show());
            return;
        }
        dynamicUrlModel.setFullFolderPath(folder.getAbsolutePath());
        try {
            // The authority is the package name plus .provider; a FileProvider with that authority
            // whose paths cover this folder must be declared, or getUriForFile throws and the file
            // Uri below is used.
            dynamicUrlModel.setUriOfFile(FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".provider", file));
        } catch (IllegalArgumentException e) {
            // no FileProvider for this folder: the plain file Uri
            dynamicUrlModel.setUriOfFile(Uri.fromFile(file));
        }
        downloadCompleteListener.postValue(dynamicUrlModel);
    }
}
