/*
 * Carries one integer and one string, filled either from a fastjson object or from the current row
 * of an SQLite cursor. Both parsers read the same two key names held in Key, so JSON keys and
 * column names must match.
 */
package com.belrerel.lte.business.model;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SampleModel implements Serializable{

	private static final long serialVersionUID = -2966455523755117435L;

	private Integer intParam;
	
	private String strParam;

	public Integer getIntParam() {
		return intParam;
	}

	public void setIntParam(Integer intParam) {
		this.intParam = intParam;
	}

	public String getStrParam() {
		return strParam;
	}

	public void setStrParam(String strParam) {
		this.strParam = strParam;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public static SampleModel parseFromJson(JSONObject json) {
		SampleModel model = new SampleModel();
		// getIntValue gives 0 when the key is absent, so intParam is not left null after JSON
		// parsing.
		model.setIntParam(json.getIntValue(Key.INT_KEY));
		model.setStrParam(json.getString(Key.STR_KEY));

		return model;
	}
	
	public static SampleModel parseFromSqlite(Cursor cursor) {
		SampleModel model = new SampleModel();

		// The cursor must already sit on a row, and the query must include both columns named by
		// Key.
		model.setIntParam(cursor.getInt(cursor.getColumnIndex(Key.INT_KEY)));
		model.setStrParam(cursor.getString(cursor.getColumnIndex(Key.STR_KEY)));

		return model;
	}

	private static class Key {
		public static final String INT_KEY = "int_key";
		public static final String STR_KEY = "str_key";
	}
}
