/*
 * Feeds a ViewPager from two parallel public lists. fragments supplies the page count and each
 * page, and titles supplies each page label at the same index.
 */
package com.fennozo.clean.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList();
    public ArrayList<String> titles = new ArrayList<>();


    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // titles must hold an entry for every fragment index, because a shorter list throws
        // IndexOutOfBoundsException here.
        return titles.get(i);
    }

}
