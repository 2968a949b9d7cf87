/*
 * Robolectric tests of MainActivity's two tabs and of the camera page, plus the start and page
 * helpers that CodeFragmentTest imports. start runs create, start and resume and then drains the
 * main looper. page searches the activity's fragment manager for the first fragment of a type, so
 * tests can reach views that the pager created.
 */
package com.zero.zappcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs anything still posted to the main looper after setup, so assertions see the settled
        // screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T> T page(MainActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first match and searches only fragments held by the activity's own
            // manager, not child fragments.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // Throwing AssertionError makes a missing page fail the test at once instead of returning
        // null.
        throw new AssertionError(type + " is not shown");
    }

    @Test
    public void startsOnTheCodeScreenWithTwoTabs() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(2, activity.tabLayout.getTabCount());
        assertNotNull(activity.tabLayout.getTabAt(0).getIcon());
        // The pager opens on index 1, the code page, rather than on the camera page at 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        CodeFragment code = page(activity, CodeFragment.class);
        // Every listed field must have been bound when the fragment created its view.
        for (Object view : new Object[] {code.phoneInput, code.messageText, code.tipText, code.qrImageView,
                code.saveNumberCheckBox, code.sendButton, code.downloadButton, code.shareButton, code.pickContactButton}) {
            assertNotNull(view);
        }
        assertEquals("Save number in ZappCode", code.saveNumberCheckBox.getText().toString());
    }

    static String takePicture(MainActivity activity, Bitmap picture) {
        CameraFragment camera = page(activity, CameraFragment.class);
        // The shadow records the capture intent instead of opening a camera app; the test then
        // answers that intent with the bitmap under the data extra, the way a camera app returns a
        // thumbnail.
        camera.getView().findViewById(R.id.take_picture).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return camera.resultText.getText().toString();
    }

    @Test
    public void cameraTabReadsTheCodeInAPicture() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        activity.tabLayout.getTabAt(0).select();
        // Encoding at 120 by 120 gives a matrix the size of the bitmap, so each matrix cell maps
        // to exactly one pixel.
        BitMatrix code = new MultiFormatWriter().encode("https://example.com/chat", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                // Set cells are the dark modules; painting them black on white gives the luminance
                // source normal contrast.
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals("https://example.com/chat", takePicture(activity, picture));
        // eraseColor turns the same bitmap plain white, so the decode finds nothing and the
        // no_code string is shown.
        picture.eraseColor(Color.WHITE);
        assertEquals("No code in this picture", takePicture(activity, picture));
    }
}
