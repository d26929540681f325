/*
 * Moves the activity's ad pager forward one page, wrapping from the last page to the first. It
 * then posts activity.adSwitchTask again after 6000 ms, so the rotation continues for as long as
 * it keeps being posted.
 */
package com.belrerel.lte.business.activity;

/**
 * 自动切换广告
 *
 */
class GameAutoScrollTask implements Runnable {  
	  
    final GameActivity activity;
    
    GameAutoScrollTask(GameActivity activity){
    	this.activity = activity;
    }
    
    public void run() {  
        int position = activity.adPager.getCurrentItem();  
        // 当前为最后一张，则切换到第一张    
        if ((position + 1) >= activity.adPager.getAdapter().getCount()) {  
            // With 5 pages, position 4 gives 4 + 1 >= 5, so the pager jumps back to page 0.
            activity.adPager.setCurrentItem(0);  
        }   
        // 否则，继续从左到右切换  
        else {  
            activity.adPager.setCurrentItem(position + 1);  
        }  
        //间隔6秒  
        activity.autoScrollHandler.postDelayed(activity.adSwitchTask, 6000);  
    }  
}
