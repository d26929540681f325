/*
 * Applies the unread count that arrives as an Integer with what 1. A count of 0 sets the unread
 * drawable and stores unread=0, so a later refresh skips the fetch. Any other count sets the
 * normal drawable and removes the key, which makes the next refresh fetch again.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;

import com.belrerel.lte.R;
import com.belrerel.lte.common.imageloader.PrefsUtils;

class UnreadHandler extends Handler {
  final BaseActivity context;

  UnreadHandler(BaseActivity context) {
    this.context = context;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1: // unread count received
      int unreadCount = ((Integer) msg.obj).intValue();
      if (unreadCount == 0) {
        context.leftImage.setImageDrawable(context.getResources().getDrawable(R.drawable.top_btn_info_unread_bg));
        PrefsUtils.putInt(context.getApplicationContext(), "unread", 0);
      } else {
        context.leftImage.setImageDrawable(context.getResources().getDrawable(R.drawable.top_btn_info_bg));
        PrefsUtils.remove(context.getApplicationContext(), "unread");
      }
      break;
    }
    super.handleMessage(msg);
  }
}
