/*
 * Renders a given View into a bitmap, writes it as an image file under the app's internal "Share"
 * folder, and hands that file to another app through an ACTION_SEND intent. Control runs from
 * startShare to start_SavingImage, then to saveBitMap, which draws the view with
 * getBitmapFromView, writes the file and asks the media scanner to index the path, and finally to
 * start_ChooserIntent. The path of the written file is kept in s_FileName, so the save step has to
 * run before the send step reads it. The file is exposed through a FileProvider whose authority is
 * the package name plus ".provider".
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myappointments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garneza.backbone.core.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Share_PrintPage {
    private static final String TAG = "Share_PrintPage";
    private Context context;
    private View PrintLayout;
    /**
     * Full path of the most recently written image; set in saveBitMap and read in
     * start_ChooserIntent, so it only holds a usable value after a save.
     */
    private String s_FileName;

    public Share_PrintPage(Context context, View PrintLayout) {
        this.context = context;
        this.PrintLayout = PrintLayout;
    }
    private void start_SavingImage() {
        File file_PictureDirectory = saveBitMap(context, PrintLayout);

        // The share intent is only started when saveBitMap returns a non-null File; otherwise a
        // long toast is shown instead.
        if(file_PictureDirectory != null){
            start_ChooserIntent();
        }else{
            Toast.makeText(context, "Unable to share", Toast.LENGTH_LONG).show();
        }
    }
    private void start_ChooserIntent(){
        try {
            // The authority built here, "<package name>.provider", has to match a FileProvider
            // declared by the app, and the file has to lie in a path that provider exposes, or
            // getUriForFile throws IllegalArgumentException.
            Uri path = FileProvider.getUriForFile(context, String.format("%s.provider", context.getPackageName()), new File(s_FileName));
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            intent.putExtra(Intent.EXTRA_STREAM, path);
            // Gives the receiving app read access to this one content URI; setFlags replaces any
            // flags set earlier on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No app found to share", Toast.LENGTH_SHORT).show();
            MyLog.i(TAG, "start_SavingImage: " + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }
    private File saveBitMap(Context context, View linearLayout_printLayout) {
        // Images go to a "Share" subfolder of the app's private files directory, created on first
        // use along with any missing parents.
        File file_PictureDirectory = new File(context.getFilesDir(),"Share");
        if (!file_PictureDirectory.exists()) {
            file_PictureDirectory.mkdirs();
        }
        // Each call gets a fresh name from the current time in milliseconds, e.g.
        // ".../Share/<millis>.jpg", so earlier images in the folder are not overwritten.
        s_FileName = file_PictureDirectory.getPath()+ File.separator+System.currentTimeMillis()+".jpg";
        File file_PictureFile = new File(s_FileName);
        Bitmap bitmap = getBitmapFromView(linearLayout_printLayout);
        try {
            file_PictureDirectory.createNewFile();
            FileOutputStream oStream = new FileOutputStream(file_PictureFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        scanGallery(context, file_PictureDirectory
                .getAbsolutePath());
        return file_PictureDirectory;
    }

    private Bitmap getBitmapFromView(View linearLayout_printLayout) {
        // Takes its size from the view's current laid-out width and height; the view must already
        // be measured and laid out, because Bitmap.createBitmap throws on a width or height of
        // zero.
        Bitmap create_BitmapImage = Bitmap.createBitmap(linearLayout_printLayout.getWidth(), linearLayout_printLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(create_BitmapImage);
        Drawable bgDrawable = linearLayout_printLayout.getBackground();
        // The backdrop is painted before the view itself: the view's own background if it has one,
        // otherwise solid white, so areas the view leaves transparent come out opaque.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        // View.draw paints the view and all its children over that backdrop onto the bitmap.
        linearLayout_printLayout.draw(canvas);
        return create_BitmapImage;
    }

    private void scanGallery(Context cntx, String path) {
        try {
            // Asks the media scanner to index the given path; the completion listener does nothing
            // with the result.
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point; it only runs the save and share chain.
     */
    public void startShare() {
        start_SavingImage();
    }
}
