/*
 * Forwards a tap on the send button to CodeFragment.onSendClick, the same call the keyboard's send
 * action makes through EditorActionListener; the tapped view is not used.
 */
package app.ui.actions;

import android.view.View;

import com.zero.zappcode.CodeFragment;

/** The send button: makes the code from the entered number. */
public class SendClickListener implements View.OnClickListener {

    private final CodeFragment fragment;

    public SendClickListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSendClick();
    }
}
