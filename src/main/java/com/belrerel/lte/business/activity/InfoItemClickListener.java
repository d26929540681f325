/*
 * Marks a tapped info item read, both in memory and through InfoRepository, then opens
 * InfoDetailActivity with the item as the "info" extra.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrerel.lte.business.dao.InfoRepository;
import com.belrerel.lte.business.model.InfoModel;

class InfoItemClickListener implements AdapterView.OnItemClickListener{

	final InfoListActivity activity;

	InfoItemClickListener(InfoListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		InfoModel info = activity.infos.get(position);
		info.setIsread(1);
		// Refreshes the list at once so the read state shows before the detail screen opens.
		activity.adapter.notifyDataSetChanged();
		InfoRepository.getInstance().markRead(info);
		Intent intent = new Intent(activity.getApplicationContext(), InfoDetailActivity.class);
		intent.putExtra("info", info);
		activity.startActivity(intent);
	}

}
