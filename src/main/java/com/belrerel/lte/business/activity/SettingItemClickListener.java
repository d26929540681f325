/*
 * Handles taps in the list built by BaseActivity.showSettingPopup. The popup closes first, then
 * the tapped position picks the action: 0 starts an update check, 1 opens the feedback screen, 2
 * opens AboutActivity. The cases depend on the order in which showSettingPopup adds its items.
 */
package com.belrerel.lte.business.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.common.update.app.UpdateManager;

class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final BaseActivity context;
  private final Context currentContext;

  SettingItemClickListener(BaseActivity context, Context currentContext) {
    this.context = context;
    this.currentContext = currentContext;
  }

  @Override
  public void onItemClick(AdapterView<?> list, View view, int position, long id) {
    if (context.settingPopup.isShowing()) {
        context.settingPopup.dismiss();
    }

    // A position outside 0 to 2 only closes the popup.
    switch (position) {
      case 0:
        // The UpdateManager is built with currentContext, the context passed to showSettingPopup,
        // and is kept on the activity in updateChecker.
        context.updateChecker = new UpdateManager(currentContext, ApiUrls.checkUpdateUrl);
        context.updateChecker.startCheck();
        break;
      case 1:
          context.feedbackAgent.startFeedbackActivity();
          break;
      case 2:
        Intent intent = new Intent(currentContext, AboutActivity.class);
        context.startActivity(intent);
        break;
    }
  }
}
