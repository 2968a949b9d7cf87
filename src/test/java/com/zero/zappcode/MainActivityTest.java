package com.zero.zappcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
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
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T> T page(MainActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " is not shown");
    }

    @Test
    public void startsOnTheCodeScreenWithTwoTabs() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(2, activity.tabLayout.getTabCount());
        assertNotNull(activity.tabLayout.getTabAt(0).getIcon());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        CodeFragment code = page(activity, CodeFragment.class);
        for (Object view : new Object[] {code.phoneInput, code.messageText, code.tipText, code.qrImageView,
                code.saveNumberCheckBox, code.sendButton, code.downloadButton, code.shareButton, code.pickContactButton}) {
            assertNotNull(view);
        }
        assertEquals("Save number in ZappCode", code.saveNumberCheckBox.getText().toString());
    }
}
