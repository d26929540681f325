/*
 * Opens InfoListActivity from the top bar's left button. It first removes the "unread" pref, so
 * the next refreshUnreadState reads the default of 1 and fetches again.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.lte.common.imageloader.PrefsUtils;

class TopInfoClickListener implements View.OnClickListener {
  final BaseActivity context;

  TopInfoClickListener(BaseActivity context) {
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    PrefsUtils.remove(context.getApplicationContext(), "unread");
    Intent intent = new Intent(context.getApplicationContext(), InfoListActivity.class);
    context.startActivity(intent);
  }
}
