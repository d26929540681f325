/*
 * Shows one ad banner as a full-size image inside a centered frame, with one fragment per ad
 * position. newInstance stores the position and app list on the instance and the context in a
 * static field shared by every instance. onCreate builds the image loader from that static
 * context, so newInstance must run before the fragment is created. onCreateView shows the default
 * drawable first and loads the server image only when the list is non-empty, then routes taps to
 * AdImageClickListener.
 */
package com.belrerel.lte.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrerel.lte.R;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.imageloader.ImageLoader;
import com.belrerel.lte.api.url.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class AdImageFragment extends Fragment {
	List<AppModel> apps = new ArrayList<AppModel>();
	int position;
	private static Context context;
	ImageLoader imageLoader;

	public static AdImageFragment newInstance(Context mContext,
			int pos, List<AppModel> apps) {
		AdImageFragment f = new AdImageFragment();
		context = mContext;
		f.position = pos;
		f.apps = apps;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(context,
				R.drawable.ad_default);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView v = new ImageView(getActivity());
		v.setImageResource(R.drawable.ad_default);
		if (apps.size() > 0) {
			// The URL is the API base URL with the app's ad image path appended; position must be
			// below apps.size() or get throws.
			imageLoader.displayImage(ApiUrls.baseUrl
					+ apps.get(position).getAdimage(), v);
		}
		v.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setOnClickListener(new AdImageClickListener(this));
		LinearLayout frame = new LinearLayout(getActivity());
		frame.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		frame.setGravity(Gravity.CENTER);
		frame.addView(v);
		return frame;
	}

}
