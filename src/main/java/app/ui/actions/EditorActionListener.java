/*
 * Routes the keyboard's send key in the phone field to CodeFragment.onSendClick, the same call the
 * send button makes through SendClickListener.
 */
package app.ui.actions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zero.zappcode.CodeFragment;

/** The phone field's keyboard: its send action makes the code; other actions are left to the system. */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final CodeFragment fragment;

    public EditorActionListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.onSendClick();
            // True marks the action as consumed; false for any other action id lets the system do
            // its default, such as moving focus or closing the keyboard.
            return true;
        }
        return false;
    }
}
