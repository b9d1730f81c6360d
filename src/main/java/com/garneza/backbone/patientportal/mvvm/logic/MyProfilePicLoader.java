/*
 * Decodes a Base64 profile picture into raw bytes away from the calling thread and hands the bytes
 * back through OnMyProfileImageGot. Both overloads run the work on MyApplicationClass's executor
 * and deliver the result by posting to the handler from getMainThreadHandler, so the callback
 * never runs inside the caller's own call stack. The first overload reads the string from
 * MySharedPref, while the second takes it as an argument. A zero-length byte array is what callers
 * receive when there is no picture.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.util.Base64;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;

public class MyProfilePicLoader {
    private String TAG=MyProfilePicLoader.class.getSimpleName();
    public MyProfilePicLoader() {

    }
    /**
     * The stored string is read inside the task, so the value used is the one present when the
     * executor runs it. A null value yields an empty array. A non-null but empty string passes
     * neither branch, so no callback is posted.
     */
    public void getImageBytes(OnMyProfileImageGot onMyProfileImageGot) {
        MyLog.i("TAGTest","getImageBytes");
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                String img=MySharedPref.getInstance().getProfileBase64();
                MyLog.i("TAGTest","img:"+img);
                if (img != null) {
                    if (!img.isEmpty()) {
                        MyLog.i(TAG, "setting profile");
                        // Decoding happens on the executor thread, and only the finished array
                        // crosses to the handler.
                        byte[] imageByteArray = Base64.decode(img, Base64.DEFAULT);
                        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.i(TAG, "getProfile>>");
                                onMyProfileImageGot.onProfileImageGot(imageByteArray);
                            }
                        });

                    }
                }else {
                    byte[] empty = new byte[0];
                    MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.i(TAG, "PROFILE PIC EMPTY, INSERTING EMPTY");
                            onMyProfileImageGot.onProfileImageGot(empty);
                        }
                    });
                }
            }
        });

    }
    /**
     * Null and empty input both go to loadEmpty, so callers get a zero-length array in either
     * case.
     */
    public void getImageBytes(String profilePicBase64,OnMyProfileImageGot onMyProfileImageGot) {
        MyLog.i(TAG,"getImageBytes");
        MyApplicationClass.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MyLog.i(TAG,"img:"+profilePicBase64);

                if (profilePicBase64 != null) {
                    if (!profilePicBase64.isEmpty()) {
                        MyLog.i(TAG, "setting profile");
                        byte[] imageByteArray = Base64.decode(profilePicBase64, Base64.DEFAULT);
                        MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.i(TAG, "getProfile>>");
                                onMyProfileImageGot.onProfileImageGot(imageByteArray);
                            }
                        });

                    }else {
                        loadEmpty();
                    }
                }else {
                    loadEmpty();
                }
            }
            // This is declared inside the anonymous Runnable so it can reach the captured
            // callback. Each call posts its own new zero-length array.
            private void loadEmpty() {
                MyLog.i(TAG, "Load EMPTY");
                byte[] empty = new byte[0];
                MyApplicationClass.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.i(TAG, "PROFILE PIC EMPTY, INSERTING EMPTY");
                        onMyProfileImageGot.onProfileImageGot(empty);
                    }
                });
            }
        });

    }



    /**
     * Receives the decoded bytes on the thread of the posting handler. An array of length zero
     * means no picture was available.
     */
    public interface OnMyProfileImageGot{
        void onProfileImageGot(byte[] imageBytes);
    }
}
