package com.belrerel.lte.business.activity;

import android.support.v4.view.ViewPager;

/**
 * 页面转换事件监听器
 *
 */
class GamePageChangeListener implements ViewPager.OnPageChangeListener {
	
	/**
	 * Makes the ad pager wrap around when a swipe settles on either end page.
	 */
	final GameActivity activity;
	/**
	 * Set while state 2 is active and cleared by state 1. While it is set, the wrap below is
	 * skipped.
	 */
	boolean paused;
	
	GamePageChangeListener(GameActivity activity){
		this.activity = activity;
		paused = false;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		switch (arg0) {  
        case 1:// 手势滑动     
        	paused = false;
            break;  
        case 2:// 界面切换  
        	paused = true;
            break;  
        // State 0 is reached after a settle. If the last state was 2 (paused set), no wrap
        // happens.
        case 0:// 滑动结束  
	        // 当前为最后一张，此时从右向左滑，则切换到第一张    
	        if (activity.adPager.getCurrentItem() == activity.adPager.getAdapter().getCount() - 1 && !paused) {  
	            activity.adPager.setCurrentItem(0);  
	        }   
	        // 当前为第一张，此时从左向右滑，则切换到最后一张  
	        else if (activity.adPager.getCurrentItem() == 0 && !paused) {  
	            activity.adPager.setCurrentItem(activity.adPager.getAdapter().getCount() - 1);  
	        }
            break;  
		}	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
	
}
