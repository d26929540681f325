package com.belrerel.lte.business.model;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Serializable model read either from a JSON object or from a SQLite row, using the same key names
 * for both.
 */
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
		SampleModel appModel = new SampleModel();
		// getIntValue yields 0 for a missing key, so an absent value cannot be told apart from a
		// real 0.
		appModel.setIntParam(json.getIntValue(Key.INT_KEY));
		appModel.setStrParam(json.getString(Key.STR_KEY));

		return appModel;
	}
	
	public static SampleModel parseFromSqlite(Cursor cursor) {
		SampleModel appModel = new SampleModel();

		// getColumnIndex returns -1 for a missing column, and reading with that index fails.
		appModel.setIntParam(cursor.getInt(cursor.getColumnIndex(Key.INT_KEY)));
		appModel.setStrParam(cursor.getString(cursor.getColumnIndex(Key.STR_KEY)));

		return appModel;
	}

	private static class Key {
		public static final String INT_KEY = "int_key";
		public static final String STR_KEY = "str_key";
	}
}
