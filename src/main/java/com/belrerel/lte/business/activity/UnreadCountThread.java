/*
 * Calls InfoLoader.loadUnreadStatus off the UI thread with the activity's handler, which must
 * already exist.
 */
package com.belrerel.lte.business.activity;

import com.belrerel.lte.business.task.InfoLoader;

class UnreadCountThread extends Thread {
  final BaseActivity context;

  UnreadCountThread(BaseActivity context) {
    this.context = context;
  }

  @Override
  public void run() {
    InfoLoader.getInstance().loadUnreadStatus(context.handler);
  }
}
