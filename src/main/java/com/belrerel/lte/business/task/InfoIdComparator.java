/*
 * Orders InfoModel entries by ascending numeric id, returning the difference of the two ids, so
 * ids 3 and 7 compare as -4.
 */
package com.belrerel.lte.business.task;

import com.belrerel.lte.business.model.InfoModel;

import java.util.Comparator;

class InfoIdComparator implements Comparator {
	final InfoLoader infoLoader;

	InfoIdComparator(InfoLoader infoloader) {
		infoLoader = infoloader;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareInfos((InfoModel) obj, (InfoModel) obj1);
	}

	public int compareInfos(InfoModel info1, InfoModel info2) {
		return info1.getId().intValue() - info2.getId().intValue();
	}
}
