/*
 * Shows notification entries in a list, binding each InfoModel to a recycled row. Each row has an
 * unread marker, name, creation time and shortened description. Every field is set on every bind,
 * so recycled rows carry nothing over from the item they showed before.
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
import com.belrerel.lte.business.model.InfoModel;

import java.util.List;

public class InfoListAdapter extends BaseAdapter {
	public Context context;
	public List<InfoModel> infos;
	private int position;
	
	public InfoListAdapter(Context context, List<InfoModel> infos) {
		super();
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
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
		// The model for this position is fetched first and used for all the binding below.
		final InfoModel info = infos.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.info_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.unreadIcon = (ImageView) convertView.findViewById(R.id.info_unread_iv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.info_item_name);
			viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.info_item_create_time);
			viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.info_item_description);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Set both ways, since a recycled row may come from an item of the other state.
		if (info.getIsread() == 1) {
			viewHolder.unreadIcon.setVisibility(View.GONE);
		} else {
			viewHolder.unreadIcon.setVisibility(View.VISIBLE);
		}
		viewHolder.nameText.setText(info.getName());
		viewHolder.createTimeText.setText(info.getCreateTime());
		// Descriptions longer than 40 characters are cut to the first 40 plus an ellipsis, so 55
		// characters show as 41. Descriptions of 40 or fewer show whole.
		if(info.getDescription().length() > 40){
			viewHolder.descriptionText.setText(info.getDescription().substring(0, 40) + "…");
		}else{
			viewHolder.descriptionText.setText(info.getDescription());
		}
		this.position=position;
		return convertView;
	}

	/**
	 * Row view cache kept in the convertView tag, filled once when the row is inflated.
	 */
	class ViewHolder {
		ImageView unreadIcon;
		TextView nameText;
		TextView createTimeText;
		TextView descriptionText;
	}

}
