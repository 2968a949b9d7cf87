/*
 * Feeds MainActivity's ViewPager with two pages: CameraFragment at position 0 and CodeFragment at
 * every other position, with a title only for the code page.
 */
package app.ui.actions.tabs.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zero.zappcode.CameraFragment;
import com.zero.zappcode.CodeFragment;
import com.zero.zappcode.R;

/** The two pages of MainActivity: the camera page (0, shown by its icon) and the code screen (1). */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior only the page on screen reaches the resumed state, while its
        // neighbour stays merely started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
        // position yet, so these instances are not recreated on every swipe.
        return position == 0 ? new CameraFragment() : new CodeFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title leaves tab 0 without text; MainActivityTest checks that this tab carries an
        // icon instead.
        return position == 0 ? null : context.getString(R.string.tab_code);
    }
}
