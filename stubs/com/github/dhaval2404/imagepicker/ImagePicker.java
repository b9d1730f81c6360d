// Stand-in for ImagePicker (com.github.dhaval2404.imagepicker) written for this project.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Opens the system's image picker (ACTION_GET_CONTENT, image/*) for a result; the result Intent's
 * data is the picked image's Uri. crop/compress/maxResultSize are accepted but not applied.
 */
public class ImagePicker {

    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";

    public static final Companion Companion = new Companion();

    public static class Companion {

        public Builder with(Fragment fragment) {
            return new Builder(fragment);
        }

        /** The picked file when the result Uri is a file Uri, else null. */
        @Nullable
        public File getFile(@Nullable Intent data) {
            String path = getFilePath(data);
            return path == null ? null : new File(path);
        }

        @Nullable
        public String getFilePath(@Nullable Intent data) {
            Uri uri = data == null ? null : data.getData();
            return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
        }

        @Nullable
        public String getError(@Nullable Intent data) {
            return data == null ? null : data.getStringExtra(EXTRA_ERROR);
        }
    }

    public static class Builder {

        private final Fragment fragment;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        /** The result comes to the fragment's onActivityResult with REQUEST_CODE. */
        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
