/*
 * Keeps notices in the table "info" of database "lte.db" (schema version 1) through one
 * SQLiteOpenHelper instance. saveInfo inserts each notice once by id and ignores later saves of
 * the same id, so a stored read mark survives. markRead sets isread to 1 by id, and getAllInfos
 * returns every row in ascending id order. The public methods and getInstance are synchronized, so
 * calls are serialized on this helper.
 */
package com.belrerel.lte.business.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrerel.lte.business.model.InfoModel;
import com.belrerel.lte.common.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices stored on the device, with their read state.
 */
public class InfoRepository extends SQLiteOpenHelper {
	private static final String TABLE = "info";
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static InfoRepository instance;

	/**
	 * Uses the application context from MyApplication.getInstance(), which is set only in the
	 * application's onCreate, so this must not be built before that.
	 */
	private InfoRepository() {
		super(MyApplication.getInstance(), "lte.db", null, 1);
	}

	public static synchronized InfoRepository getInstance() {
		if (instance == null) {
			instance = new InfoRepository();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, which lets CONFLICT_IGNORE in saveInfo drop duplicate saves.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, createTime TEXT,"
				+ " description TEXT, picUrl TEXT, url TEXT, isread INTEGER)");
	}

	/**
	 * Empty: raising the version number would neither change nor recreate the table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized List<InfoModel> getAllInfos() {
		List<InfoModel> infos = new ArrayList<InfoModel>();
		// Sorted by id ascending; the cursor is closed after every row has been copied.
		Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			InfoModel info = new InfoModel();
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			info.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			info.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			info.setIsread(cursor.getInt(cursor.getColumnIndex("isread")));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	public synchronized void saveInfo(InfoModel info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getId());
		values.put("name", info.getName());
		values.put("createTime", info.getCreateTime());
		values.put("description", info.getDescription());
		values.put("picUrl", info.getPicUrl());
		values.put("url", info.getUrl());
		values.put("isread", info.getIsread());
		// With CONFLICT_IGNORE, saving id 7 a second time leaves the first row, including an
		// isread of 1, unchanged.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * Matches only by id. A notice whose id is null passes "null" as the argument and updates no
	 * row.
	 */
	public synchronized void markRead(InfoModel info) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		getWritableDatabase().update(TABLE, values, "id = ?", new String[] { String.valueOf(info.getId()) });
	}
}
