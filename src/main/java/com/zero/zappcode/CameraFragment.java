/*
 * Launches the device's camera app, receives its thumbnail in onActivityResult and runs ZXing over
 * the pixels, then shows the decoded text in resultText or the no_code string. decode is static,
 * so the tests also use it to read back the code image that CodeFragment draws.
 */
package com.zero.zappcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The camera page behind tab 0: takes a picture with the device's camera app and shows the text of
 * the QR code in it as a link.
 */
public class CameraFragment extends Fragment {

    /**
     * onActivityResult handles only results that come back under this request code.
     */
    public static int captureRequestCode = 2;

    public TextView resultText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_layout, container, false);
        resultText = view.findViewById(R.id.scan_result);
        view.findViewById(R.id.take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureRequestCode);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera app hands back a small picture under the "data" extra.
        if (requestCode == captureRequestCode && resultCode == Activity.RESULT_OK) {
            // A cancelled capture returns RESULT_CANCELED and is skipped, so the previous result
            // text stays on screen.
            String text = decode((Bitmap) data.getParcelableExtra("data"));
            resultText.setText(text == null ? getString(R.string.no_code) : text);
        }
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    public static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // getPixels fills the array row by row with a stride of width, which is the packed ARGB
        // layout RGBLuminanceSource expects; a 120 by 120 picture gives 14400 ints.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white using local thresholds.
            // MultiFormatReader, given no hints, tries every format it knows, so a barcode that is
            // not a QR code also yields text.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            // A plain white picture ends up here, and MainActivityTest expects it to show "No code
            // in this picture".
            return null;
        }
    }
}
