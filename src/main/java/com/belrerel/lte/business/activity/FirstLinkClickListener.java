/*
 * Opens one sub-category: on click it passes the captured id and name to openCategory on the
 * fragment held by AppCategoryHandler. It is attached to the first slot of a category row.
 */
package com.belrerel.lte.business.activity;

import android.view.View;

class FirstLinkClickListener implements View.OnClickListener {
	private final String categoryName;
	private final String categoryId;
	final AppCategoryHandler parent;

	FirstLinkClickListener(final AppCategoryHandler parent, final String categoryId, final String categoryName) {
		this.parent = parent;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}

	@Override
	public void onClick(View v) {
		parent.fragment.openCategory(this.categoryId, this.categoryName);
	}
}
