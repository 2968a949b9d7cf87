/*
 * Shares the code by first saving it through DownloadClickListener.saveImage and then offering the
 * resulting content uri to other apps in a chooser titled with zappcodeBarText, so every share
 * also adds a new picture row.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zero.zappcode.CodeFragment;

/** The share button: sends the code image to another app through a chooser. */
public class ShareClickListener implements View.OnClickListener {

    private final CodeFragment fragment;

    public ShareClickListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = DownloadClickListener.saveImage(fragment);
        if (uri != null) {
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType(fragment.imngText)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(send, fragment.zappcodeBarText));
        }
    }
}
