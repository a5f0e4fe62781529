package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.view.views.BaseScheduleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the schedule tabs. It sets itself as the adapter of the given ViewPager, builds
 * one fragment per added tab and forwards page changes to the listener that is set.
 */
public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private final Activity mContext;
    private final ViewPager mViewPager;
    private final List<TabInfo> mTabs = new ArrayList<>();
    /**
     * The fragments the pager has created or restored, by position.
     */
    private final SparseArray<Fragment> mExistingFragments = new SparseArray<>();
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private static final class TabInfo {
        private final Class<? extends Fragment> clss;
        private final Bundle args;

        TabInfo(Class<? extends Fragment> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * The activity must be a FragmentActivity; its fragment manager holds the tab fragments.
     */
    public TabsAdapter(Activity activity, ViewPager pager) {
        super(((FragmentActivity) activity).getSupportFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
        mContext = activity;
        mViewPager = pager;
        removeFragmentsOfEarlierPager(((FragmentActivity) activity).getSupportFragmentManager(), pager.getId());
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * The screen builds a new pager with the same id each time its list is rebuilt. The fragments
     * of the earlier pager are still registered under the same tags and would be reused for the
     * new pager without a view in it, so they are removed first.
     */
    private static void removeFragmentsOfEarlierPager(FragmentManager fragmentManager, int pagerId) {
        String tagPrefix = "android:switcher:" + pagerId + ":";
        FragmentTransaction transaction = null;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getTag() != null && fragment.getTag().startsWith(tagPrefix)) {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.remove(fragment);
            }
        }
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void addTab(Class<? extends Fragment> clss, Bundle args) {
        mTabs.add(new TabInfo(clss, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        Fragment fragment = ((FragmentActivity) mContext).getSupportFragmentManager().getFragmentFactory()
                .instantiate(mContext.getClassLoader(), info.clss.getName());
        fragment.setArguments(info.args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mExistingFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mExistingFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * @return the fragment the pager holds for that position, or null if it was not created yet
     */
    public Fragment getExistingFragmentForPosition(int position) {
        return mExistingFragments.get(position);
    }

    /**
     * Filters the current tab by the given text. Empty text restores every filtered tab.
     */
    public void search(String query) {
        if (query == null || query.trim().equals("")) {
            for (int i = 0; i < mExistingFragments.size(); i++) {
                Fragment fragment = mExistingFragments.valueAt(i);
                if (fragment instanceof BaseScheduleFragment && fragment.getView() != null
                        && ((BaseScheduleFragment) fragment).isFiltered()) {
                    ((BaseScheduleFragment) fragment).unfilterEvents();
                }
            }
            return;
        }
        Fragment fragment = getExistingFragmentForPosition(mViewPager.getCurrentItem());
        if (fragment instanceof BaseScheduleFragment && fragment.getView() != null) {
            ((BaseScheduleFragment) fragment).filterEventsForQuery(query);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
