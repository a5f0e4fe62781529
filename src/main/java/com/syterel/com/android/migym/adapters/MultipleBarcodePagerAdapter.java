/*
 * Pages through a caller-supplied list of barcode fragments, one fragment per page; the list is
 * held by reference, so its order and size set the pages and the count.
 */
package com.syterel.com.android.migym.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MultipleBarcodePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> barcodeFragments;

    public MultipleBarcodePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        barcodeFragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return barcodeFragments.get(position);
    }

    @Override
    public int getCount() {
        return barcodeFragments.size();
    }
}
