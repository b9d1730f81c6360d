/*
 * Renders a View into a bitmap and writes it as an image file in a "Doctor Appointment" folder
 * under the public Downloads directory. The work runs on an executor supplied by the caller, and
 * the resulting File is posted to a callback through a supplied Handler. The chain is
 * saveThisLayoutAsImage, then saveBitMap, which draws, writes and triggers a media scan, then
 * notifyEventDoneOnUIThread. The callback receives null if writing throws IOException. It receives
 * a File that was never written when the view is null.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.garneza.backbone.core.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class SaveView {
    private String TAG = SaveView.class.getSimpleName();
    private Context context;
    private Executor executor;
    private Handler resultHandler;

    /**
     * The private constructor prevents creating an instance without the context, executor and
     * handler that every save needs.
     */
    private SaveView() {
    }

    public SaveView(Context context, Executor executor, Handler resultHandler) {
        this.context = context;
        this.executor = executor;
        this.resultHandler = resultHandler;
    }

    /**
     * The view is measured and drawn on the executor's thread, not on the thread that calls this
     * method.
     */
    public void saveThisLayoutAsImage(View viewToSaveAsImage, SaveViewCallback saveViewCallback){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"Started running background task");
                // Whatever saveBitMap returns, including null, is posted to the callback.
                File savedImage = saveBitMap(context,viewToSaveAsImage);

                /*Notify on UI thread*/
                notifyEventDoneOnUIThread(saveViewCallback,savedImage);

            }
        });
    }

    /*Notify on UI thread*/
    private void notifyEventDoneOnUIThread(SaveViewCallback saveViewCallback, File savedFile){
        resultHandler.post(new Runnable() {
            @Override
            public void run() {
                saveViewCallback.onSaveImageProcessComplete(savedFile);
            }
        });
    }

    private File saveBitMap(Context context, View linearLayout_printLayout) {
        // Directory creation is attempted only when the folder is missing; later saves reuse it.
        File file_PictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Doctor Appointment");
        if (!file_PictureDirectory.exists()) {
            file_PictureDirectory.mkdirs();
        }

        MyLog.i(TAG,"SaveBitmap:1");

        // The file name is the current time in milliseconds, so a second save within the same
        // millisecond gets the same path and FileOutputStream replaces the earlier file.
        String s_FileName = file_PictureDirectory.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file_PictureFile = new File(s_FileName);
        if (linearLayout_printLayout != null) {
            Bitmap bitmap = getBitmapFromView(linearLayout_printLayout);

            MyLog.i(TAG,"SaveBitmap:2");

            try {
                file_PictureDirectory.createNewFile();
                MyLog.i(TAG,"SaveBitmap:3");
                FileOutputStream fileOutputStream = new FileOutputStream(file_PictureFile);
                // The data is PNG-encoded; PNG is lossless, so the quality value of 100 has no
                // effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                MyLog.i(TAG,"SaveBitmap:4");
            } catch (IOException e) {
                e.printStackTrace();
                MyLog.e(TAG,"Error In Saving...:"+e.getMessage());
                // Returning null here also skips the gallery scan, so the callback can tell that
                // nothing was written.
                return null;
            }

            MyLog.i(TAG,"SaveBitmap:5");
            // Asks the media scanner to index the new file so gallery apps list it; the scan
            // completes asynchronously and its listener only logs.
            scanGallery(context, file_PictureFile.getAbsolutePath());
        }else{
            MyLog.e(TAG,"NULL linearLayout_printLayout");
        }

        // With a null view, this still returns the planned File, although nothing was written to
        // it.
        return file_PictureFile;
    }

    private void scanGallery(Context context, String path) {
        try {
            MyLog.i(TAG,"Paths:"+path);
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{path},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            MyLog.i(TAG,"Scanned " + path + ":");
                            MyLog.i(TAG,"-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            // Any scanner failure is only logged, so the save is still reported with its File.
            e.printStackTrace();
            MyLog.e(TAG,"Scanning gallery error:"+e.getLocalizedMessage());
        }
    }

    private Bitmap getBitmapFromView(View linearLayout_printLayout) {
        // The bitmap uses the view's current laid-out width and height; a view not yet laid out
        // has size 0, and createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap create_BitmapImage = Bitmap.createBitmap(linearLayout_printLayout.getWidth(), linearLayout_printLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(create_BitmapImage);
        Drawable bgDrawable = linearLayout_printLayout.getBackground();

        // The background is painted first and the view on top; without a background, a white fill
        // keeps transparent areas from appearing black in the saved image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        linearLayout_printLayout.draw(canvas);
        return create_BitmapImage;
    }

    public interface SaveViewCallback{
        void onSaveImageProcessComplete(File savedFile);
    }
}
