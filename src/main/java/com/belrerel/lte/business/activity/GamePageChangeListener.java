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
	 * Set while the pager settles and cleared when it is dragged. While it is set, the wrap
	 * below is skipped.
	 */
	boolean paused;
	
	GamePageChangeListener(GameActivity activity){
		this.activity = activity;
		paused = false;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {  
        case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动     
        	paused = false;
            break;  
        case ViewPager.SCROLL_STATE_SETTLING:// 界面切换  
        	paused = true;
            break;  
        // Idle is reached after a settle. If the pager was settling (paused set), no wrap
        // happens.
        case ViewPager.SCROLL_STATE_IDLE:// 滑动结束  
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
}
