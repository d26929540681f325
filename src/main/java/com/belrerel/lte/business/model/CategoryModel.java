/*
 * Holds a named category with a display label and a list of child categories, so categories can
 * nest into a tree of any depth.
 */
package com.belrerel.lte.business.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryModel {
	public String name;
	public String label;
	public List<CategoryModel> children = new ArrayList<CategoryModel>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
