/*
 * Base class for the app's activities. onCreate records the screen size, syncs the feedback agent
 * and prepares a loading animation. onResume and onPause report to MobclickAgent. initTopBar must
 * run after the content view is set, because it looks the top-bar views up by id before calling
 * the subclass's initContent. setup must follow initTopBar, since refreshUnreadState writes
 * leftImage. The unread state flows from the "unread" pref through UnreadCountThread to
 * UnreadHandler, which updates leftImage and the pref.
 */
package com.belrerel.lte.business.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.business.adapter.SettingListAdapter;
import com.belrerel.lte.business.model.IdTextModel;
import com.belrerel.lte.common.imageloader.DensityUtil;
import com.belrerel.lte.common.imageloader.PrefsUtils;
import com.belrerel.lte.common.update.app.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
  protected int screenWidth;
  protected int screenHeight;
  public LinearLayout leftButton;
  public LinearLayout rightButton;
  public Handler handler;
  public ImageView leftImage;
  public ImageView rightImage;
  public TextView titleText;
  private View settingView;
  PopupWindow settingPopup;
  FeedbackAgent feedbackAgent;
  UpdateManager updateChecker;
  public Animation loadingAnimation;
  private int unreadCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Pixel size of the default display, kept in screenWidth and screenHeight for subclasses.
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;

    feedbackAgent = new FeedbackAgent(this);
    feedbackAgent.sync();

    // The linear interpolator turns the animation at a constant speed, with no easing at the start
    // or end.
    loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_circle);
    LinearInterpolator lin = new LinearInterpolator();
    loadingAnimation.setInterpolator(lin);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }



  public void initTopBar() {
    // settingView is inflated here and reused by showSettingPopup, so the popup needs initTopBar
    // to have run first.
    settingView = LayoutInflater.from(this).inflate(R.layout.top_setting, null);

    leftButton = (LinearLayout) findViewById(R.id.top_btn_left);
    leftButton.setOnClickListener(new TopInfoClickListener(this));
    rightButton = (LinearLayout) findViewById(R.id.top_btn_right);

    leftImage = (ImageView) findViewById(R.id.top_btn_left_img);
    rightImage = (ImageView) findViewById(R.id.top_btn_right_img);
    titleText = (TextView) findViewById(R.id.top_center_txt);
    // initContent is called last so that subclasses can already use the top-bar fields.
    initContent();
  }

  protected abstract void initContent();

  public void setup() {
    // The handler must exist before refreshUnreadState, because UnreadCountThread passes
    // context.handler to the loader.
    createHandler();
    refreshUnreadState();
  }

  private void createHandler() {
    handler = new UnreadHandler(this);
  }

  protected void refreshUnreadState() {
    // The default of 1 makes a missing key trigger a fetch. Only a stored 0 skips the network and
    // sets top_btn_info_unread_bg directly.
    unreadCount = PrefsUtils.getInt(getApplicationContext(), "unread", 1);
    if (unreadCount == 0) {
      leftImage.setImageDrawable(getResources().getDrawable(R.drawable.top_btn_info_unread_bg));
    } else {
      new UnreadCountThread(this).start();
    }
  }

  public void showSettingPopup(Context context) {
    // The popup is created once, at 140 by 147 dp and focusable, and reused on later calls.
    if (null == settingPopup) {
      settingPopup =
          new PopupWindow(settingView, DensityUtil.dip2px(getApplicationContext(), 140.0F),
              DensityUtil.dip2px(getApplicationContext(), 147.0F), true);
      // Giving the popup a background drawable lets it be dismissed by a touch outside it.
      BitmapDrawable backgroundDrawable = new BitmapDrawable();
      settingPopup.setBackgroundDrawable(backgroundDrawable);
    }

    ListView settingListView = (ListView) settingView.findViewById(R.id.top_setting_lv);
    // The item list is rebuilt on every call. Its order (update check, feedback, about) must match
    // the position cases in SettingItemClickListener.
    List<IdTextModel> actions = new ArrayList<IdTextModel>();
    IdTextModel checkupdateItem = new IdTextModel();
    checkupdateItem.setCode(R.drawable.top_setting_checkupdate);
    checkupdateItem.setText("版本升级");
    actions.add(checkupdateItem);
    IdTextModel feedbackItem = new IdTextModel();
    feedbackItem.setCode(R.drawable.top_setting_feedback);
    feedbackItem.setText("意见反馈");
    actions.add(feedbackItem);
    IdTextModel aboutItem = new IdTextModel();
    aboutItem.setCode(R.drawable.top_setting_about);
    aboutItem.setText("关于助手");
    actions.add(aboutItem);
    settingListView.setAdapter(new SettingListAdapter(context, actions));
    settingListView.setOnItemClickListener(new SettingItemClickListener(this, context));
    // The same call toggles the popup: it dismisses it when shown, otherwise drops it below
    // rightButton, shifted 85 dp to the left.
    if (settingPopup.isShowing()) {
      settingPopup.dismiss();
    } else {
      settingPopup.showAsDropDown(rightButton, -DensityUtil.dip2px(getApplicationContext(), 85.0F), 0);
    }
  }
}
