/*
 * Opens the private database called name, makes sure a table of that same name exists, and reads
 * every row into a MapPoiInfo. Cursor and database are closed in finally blocks, even when a query
 * fails. A new or empty table gives an empty list. name goes into the SQL text unquoted, so it
 * must be a valid table name.
 */
package com.example.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.info.MapPoiInfo;

import java.util.ArrayList;

/**
 * Reads saved points from the SQLite database and table of the same name.
 */
public class RWDBtool {
	/**
	 * Creates the table (name, memo, position) when it is missing, and returns its rows in the
	 * order they were inserted.
	 */
	public static ArrayList<MapPoiInfo> readDB_name(Context context, String name) {
		ArrayList<MapPoiInfo> list = new ArrayList<MapPoiInfo>();
		// Creates the database file on first use.
		SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + name
					+ " (name TEXT, memo TEXT, position TEXT)");
			Cursor cursor = db.rawQuery("SELECT name, memo, position FROM " + name
					+ " ORDER BY rowid", null);
			try {
				while (cursor.moveToNext()) {
					MapPoiInfo info = new MapPoiInfo();
					info.setPoiName(cursor.getString(0));
					info.setMemo(cursor.getString(1));
					info.setPoiPosition(cursor.getString(2));
					list.add(info);
				}
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
		return list;
	}
}
