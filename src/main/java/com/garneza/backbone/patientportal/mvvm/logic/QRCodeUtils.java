/*
 * Encodes a string as a 200 by 200 QR code bitmap with ZXing off the main thread, then hands the
 * bitmap to a listener on the UI thread. constructQRCodeFromString starts an
 * EncodeStringToQRCodeTask, doInBackground stores the bitmap in a field, and onPostExecute passes
 * that field on. Null or blank input encodes "N/A" instead. A WriterException leaves the bitmap
 * null, and the listener then receives null.
 */
package com.garneza.backbone.patientportal.mvvm.logic;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.garneza.backbone.core.MyLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QRCodeUtils {
    private String TAG = QRCodeUtils.class.getSimpleName();


    public static void constructQRCodeFromString(String stringToEncodeAsQR, EncodeStringToQRCodeTask.OnQRCodeBitMapGeneratedListener onQRCodeBitMapGeneratedListener){
        // SERIAL_EXECUTOR runs queued tasks one at a time in submission order, so several QR
        // requests never encode in parallel.
        new EncodeStringToQRCodeTask(onQRCodeBitMapGeneratedListener,stringToEncodeAsQR)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static class EncodeStringToQRCodeTask extends AsyncTask<Void, Void, Void>{
        private String TAG = QRCodeUtils.class.getSimpleName();
        private OnQRCodeBitMapGeneratedListener onQRCodeBitMapGeneratedListener;
        private String stringToEncodeAsQR;

        /**
         * Stays null when encoding throws, and onPostExecute forwards whatever value it holds.
         */
        private Bitmap bitmapQR;

        public EncodeStringToQRCodeTask(OnQRCodeBitMapGeneratedListener onQRCodeBitMapGeneratedListener, String stringToEncodeAsQR) {
            this.onQRCodeBitMapGeneratedListener = onQRCodeBitMapGeneratedListener;
            this.stringToEncodeAsQR = stringToEncodeAsQR;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                if (stringToEncodeAsQR != null){
                    /*Either use the obtained string, or use a default string as dummy*/
                    MyLog.i(TAG,"stringToEncode:"+stringToEncodeAsQR+"Endofstring");
                    // Blankness is judged after trimming, so "   " falls back to the dummy code,
                    // but a non-blank string is encoded untrimmed.
                    if (!stringToEncodeAsQR.trim().isEmpty()){
                        // The requested size is 200 by 200, and BarcodeEncoder turns the resulting
                        // matrix into a Bitmap.
                        BitMatrix bitMatrix = multiFormatWriter.encode(stringToEncodeAsQR,
                                BarcodeFormat.QR_CODE,
                                200,200);

                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        bitmapQR = barcodeEncoder.createBitmap(bitMatrix);
                    }else{
                        constructDummyQR(multiFormatWriter);
                    }
                }
                else{
                    MyLog.e(TAG, "QR GENERATION FAILED DUE TO EMPTY DATA");
                    constructDummyQR(multiFormatWriter);
                }
            } catch (WriterException e) {
                MyLog.e(TAG, "Error in QR:"+e.getMessage());
            }

            return null;
        }

        /**
         * The WriterException is not caught here; it reaches the catch in doInBackground, which
         * leaves bitmapQR null.
         */
        private void constructDummyQR(MultiFormatWriter multiFormatWriter) throws WriterException {
            MyLog.i(TAG,"SETTIN DUMMY stringToEncode:" + stringToEncodeAsQR+"Endofstring");

            BitMatrix bitMatrix = multiFormatWriter.encode("N/A",
                    BarcodeFormat.QR_CODE,
                    200,200);

            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmapQR = barcodeEncoder.createBitmap(bitMatrix);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs on the UI thread, so the listener can update views directly, but it must
            // handle a null bitmap.
            super.onPostExecute(aVoid);
            /*Return the Generated QR Code*/
            onQRCodeBitMapGeneratedListener.onQRCodeEncoded(bitmapQR);
        }


        /*Interface for listener*/
        public interface OnQRCodeBitMapGeneratedListener{
            void onQRCodeEncoded(Bitmap bitmap);
        }
    }
}
