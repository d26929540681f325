/*
 * Calls AppDataLoader.loadSoftwares off the calling thread. It passes the handler, page size and
 * page number that were fixed when the thread was constructed.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;

import com.belrerel.lte.business.task.AppDataLoader;

/**
 * 加载游戏页数据的线程
 *
 */
class GameDataThread extends Thread {
	
	final GameActivity activity;
	
	private final Handler handler;
	
	private final int pageSize;
	
	private final int pageNum;
	
	GameDataThread(GameActivity activity, Handler handler, int pageSize, int pageNum){
		this.activity = activity;
		this.handler = handler;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
	}
	
	@Override
	public void run() {
		AppDataLoader.getInstance().loadSoftwares(handler, pageSize, pageNum);

	}
}
