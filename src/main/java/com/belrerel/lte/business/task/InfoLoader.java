/*
 * Merges infos kept in the local repository with those the server returns and reports the result
 * through a Handler. Both methods read all stored infos and fetch the server list, then add each
 * server info whose id matches no stored one and save it to the repository, so later calls count
 * it as stored. loadInfos sends the merged list sorted by id; loadUnreadStatus only reports
 * whether every info is read. Without network both send what -1.
 */
package com.belrerel.lte.business.task;

import android.os.Handler;
import android.os.Message;

import com.belrerel.lte.api.service.InfoApi;
import com.belrerel.lte.business.dao.InfoRepository;
import com.belrerel.lte.business.model.InfoModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.imageloader.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoLoader {

	private static InfoLoader instance;
	private static InfoApi infoApi = InfoApi.getInstance();
	private static InfoRepository infoRepository = InfoRepository.getInstance();

	public static InfoLoader getInstance() {
		if (null == instance)
			instance = new InfoLoader();
		return instance;
	}

	public void loadInfos(Handler handler) {
		List<InfoModel> infos = new ArrayList<InfoModel>();

		Message msg = new Message();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			List<InfoModel> readInfos = infoRepository.getAllInfos();
			List<InfoModel> serverInfos = infoApi.getInfos();
			// null: the server's answer failed, reported as a load failure
			if (serverInfos == null) {
				handler.sendEmptyMessage(0);
				return;
			}

			// Stored infos come first; a server info is appended only when no stored info has its
			// id.
			infos.addAll(readInfos);
			for (InfoModel serverInfo : serverInfos) {
				boolean contained = false;
				for (InfoModel readInfo : readInfos) {
					// Ids compare with equals, and a null id matches only another null id.
					if (readInfo.getId() == null ? serverInfo.getId() == null
							: readInfo.getId().equals(serverInfo.getId())) {
						contained = true;
						break;
					}
				}
				if (!contained) {
					infos.add(serverInfo);
					infoRepository.saveInfo(serverInfo);
				}
			}

			// Sorting after the merge places new server infos among stored ones by id: stored 2
			// and 5 plus new 3 give 2, 3, 5.
			Collections.sort(infos, new InfoIdComparator(this));

			if (infos.size() > 0) {
				msg.obj = infos;
				msg.what = 1;
			} else {
				// An empty merge, with nothing stored and nothing from the server, sends what 0
				// with obj null.
				msg.what = 0;
			}

		} else {
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}

	public void loadUnreadStatus(Handler handler) {
		List<InfoModel> infos = new ArrayList<InfoModel>();

		Message msg = new Message();

		if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			List<InfoModel> readInfos = infoRepository.getAllInfos();
			List<InfoModel> serverInfos = infoApi.getInfos();
			// null: the server's answer failed, which leaves the unread mark as it is
			if (serverInfos == null) {
				return;
			}

			infos.addAll(readInfos);
			for (InfoModel serverInfo : serverInfos) {
				boolean contained = false;
				for (InfoModel readInfo : readInfos) {
					if (readInfo.getId() == null ? serverInfo.getId() == null
							: readInfo.getId().equals(serverInfo.getId())) {
						contained = true;
						break;
					}
				}
				if (!contained) {
					// Saving here means the next call finds this info among the stored ones.
					infos.add(serverInfo);
					infoRepository.saveInfo(serverInfo);
				}
			}

			// obj is 0 when at least one info is still unread, otherwise 1
			boolean allRead = true;
			for (InfoModel info : infos) {
				// getIsread is unboxed, so each info needs a non-null read flag here.
				if (info.getIsread().intValue() == 0) {
					allRead = false;
					break;
				}
			}
			msg.obj = allRead ? 1 : 0;
			// what is 1 whenever the server answered, and the read state travels only in obj.
			msg.what = 1;
		} else {
			msg.what = -1;
		}

		handler.sendMessage(msg);
	}
}
