/*
 * Supplies one IntroFragment per entry of the info list to a view pager, creating each page the
 * first time it is requested and keeping it in a slot list of the same size. getCount and the slot
 * list are both sized from the list given to the constructor, so that list must keep its size
 * afterwards.
 */
package com.sm.worldclock.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sm.worldclock.datalayers.model.InfoModel;
import com.sm.worldclock.intro.IntroFragment;

import java.util.ArrayList;
import java.util.List;

class InfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * One null slot per info entry, filled in lazily by getItem.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<InfoModel> infoList;

    InfoPagerAdapter(FragmentManager fm, List<InfoModel> infoList) {
        super(fm);
        this.infoList=infoList;
        for (int i=0; i < infoList.size();i++){
            fragments.add(null);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A page is created once per position; later calls return the same instance.
        if (fragments.get(position) == null){
            fragments.set(position, IntroFragment.newInstance(position,infoList));
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the zero-based index: position 2 gives "Page 2".
        return "Page " + position;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }
}
