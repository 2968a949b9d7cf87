/*
 * Writes the code fragment's qrBitmap as a PNG into the shared pictures collection and, only when
 * that works, shows a long toast. saveImage is static and package-visible so that
 * ShareClickListener can reuse it to get a content uri to send.
 */
package app.ui.actions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.zero.zappcode.CodeFragment;

import java.io.IOException;
import java.io.OutputStream;

/** The download (print) button: saves the code image to the device's pictures. */
public class DownloadClickListener implements View.OnClickListener {

    private final CodeFragment fragment;

    public DownloadClickListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null uri means the row could not be inserted or the write threw, so the toast is
        // skipped and the only trace is the printed stack trace.
        if (saveImage(fragment) != null) {
            // The toast is txPrefix followed by the same name used for DISPLAY_NAME below;
            // CodeFragmentTest expects it to read "Saved to pictures: ZappCode.png".
            Toast.makeText(fragment.getContext(), fragment.txPrefix + fragment.zappcodeText + fragment.pnText, Toast.LENGTH_LONG).show();
        }
    }

    /** Writes the fragment's code image to MediaStore; returns its uri, or null when it could not be written. */
    static Uri saveImage(CodeFragment fragment) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fragment.zappcodeText + fragment.pnText);
        // imngText serves as the MIME type of the row; the tests expect image/png, which matches
        // the PNG format written below.
        values.put(MediaStore.Images.Media.MIME_TYPE, fragment.imngText);
        ContentResolver resolver = fragment.getContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality of 100 has no effect; the uri is returned only after
            // compress runs, and try-with-resources closes the stream on both paths.
            fragment.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
