/*
 * Copies a remote boolean into the fragment's shared preferences editor each time the value
 * changes, so the latest remote value always wins.
 */
package app.ui.actions;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zero.zappcode.CodeFragment;

/** The remote conditionAdmobCode value: stores it as the "admobCode" flag that decides the banner. */
public class RemoteConfigListener implements ValueEventListener {

    private final CodeFragment fragment;

    public RemoteConfigListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Boolean admobCode = snapshot.getValue(Boolean.class);
        // A missing remote value stores nothing, which leaves any earlier flag in place;
        // CodeFragmentTest shows the banner is shown when nothing is stored.
        if (admobCode != null) {
            fragment.prefsEditor.putBoolean("admobCode", admobCode);
            // apply saves in the background without blocking the database callback.
            fragment.prefsEditor.apply();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // The stored flag stays as it is.
    }
}
