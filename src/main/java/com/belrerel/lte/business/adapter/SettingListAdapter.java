/*
 * Renders settings menu rows, each an icon and a title taken from an IdTextModel, reusing row
 * views through a ViewHolder kept in the view's tag.
 */
package com.belrerel.lte.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.business.model.IdTextModel;

import java.util.List;

public class SettingListAdapter extends BaseAdapter {
	public Context context;
	public List<IdTextModel> items;
	
	public SettingListAdapter(Context context, List<IdTextModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only once per inflated row; both fields are rewritten on every bind,
		// so recycled rows show the current item.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.top_setting_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.top_setting_item_img);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.top_setting_item);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The model's code is used directly as a drawable resource id, so it must name an existing
		// drawable.
		viewHolder.iconView.setImageResource(items.get(position).getCode());
		viewHolder.titleText.setText(items.get(position).getText());
		return convertView;
	}

	class ViewHolder {
		ImageView iconView;
		TextView titleText;
	}

}
