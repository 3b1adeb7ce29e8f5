/*
 * Pages come straight from a list the caller keeps: page n is element n and the count is the list
 * size. The list is stored as given, so later changes to it change the pages.
 */
package com.dorvivo.ipss_home.classes.module.server.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the neighbourhood circle: one fragment per page, in list order.
 */
public class NearByCircleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentsList;

    public NearByCircleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside 0 to size - 1 throws, so getCount must stay in step with the list.
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }
}
