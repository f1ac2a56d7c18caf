package com.dramevo.tools.batterysaver.viewpagerdemo;

import android.support.v4.view.ViewPager;

/**
 * Adds no members; it only renames ViewPager's page-change listener interface.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener{


}
