package xin.app.zxjy.adapter;

import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a ViewPager: one fragment per (title, fragment) pair, titled by its pair.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    private final List<Pair<String, Fragment>> fragments;

    public ComFragmentAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).second;
    }

    /** A page that the system kept when it made the screen again takes its pair's place. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, new Pair<>(fragments.get(position).first, fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).first;
    }
}
