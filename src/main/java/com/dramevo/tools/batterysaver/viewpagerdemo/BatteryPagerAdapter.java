/*
 * Supplies a ViewPager with exactly two BatteryInfoFragment pages, built on demand.
 */
package com.dramevo.tools.batterysaver.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.tools.batterysaver.DetailActivity;

public class BatteryPagerAdapter extends FragmentPagerAdapter {
	Activity activity;
	final int pageCount = 2;
	public BatteryPagerAdapter(FragmentManager fm, DetailActivity activity) {
		super(fm);
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		BatteryInfoFragment frag = new BatteryInfoFragment();

		// Attached before the fragment is returned, so its preferences and Gson are ready when its
		// view is built.
		frag.attachActivity(activity);



		Bundle bundle = new Bundle();
		// Pager positions start at 0, while the fragment pages are numbered 1 and 2.
		bundle.putInt("current_page", position + 1);
		frag.setArguments(bundle);
		return frag;

	}
}
