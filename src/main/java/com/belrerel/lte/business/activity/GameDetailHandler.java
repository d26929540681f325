/*
 * Fills the detail screen from messages that GameDetailRequestCallback posts. Code 65793 carries a
 * list of screenshot paths, which become image views in imageShowLayout. Code 65794 shows the
 * intro text that the callback has already stored on app.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrerel.lte.R;
import com.belrerel.lte.common.imageloader.DensityUtil;
import com.belrerel.lte.api.url.ApiUrls;

import java.util.List;

class GameDetailHandler extends Handler {
	
	GameDetailHandler(GamedtailsActivity outter){
		this.outter=outter;
	}
	
	private final GamedtailsActivity outter;

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 65793:
			List<String> list = (List<String>) msg.obj;
			for (int i = 0; i < list.size(); i++) {
				View view = LayoutInflater.from(outter).inflate(R.layout.game_image_item,
						null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_item_img);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each screenshot is 140 dp wide and takes imageShowLayout's current getHeight(),
				// which is 0 if that layout has not been laid out yet.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(outter.getApplicationContext(), 140.0f),
						outter.imageShowLayout.getHeight());
				param.setMargins(DensityUtil.dip2px(outter.getApplicationContext(), 5.0f), 0,
						DensityUtil.dip2px(outter.getApplicationContext(), 5.0f), 0);
				imageView.setLayoutParams(param);
				outter.imageLoader.displayImage(ApiUrls.baseUrl
						+ list.get(i), imageView);
				outter.imageShowLayout.addView(view);
			}
			// A 10 dp empty spacer follows the last screenshot as end padding; an empty list adds
			// only the spacer.
			LinearLayout linearLayout = new LinearLayout(outter);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(outter, 10.0f),
					LinearLayout.LayoutParams.MATCH_PARENT);
			linearLayout.setLayoutParams(params);
			outter.imageShowLayout.addView(linearLayout);
			break;
		case 65794:
			// 设置介绍内容
			outter.introText.setText(outter.app.getIntro());
			break;

		}
	}
}
