/*
 * Stores stories in one SQLite table of the HindiStory.db file and reads them back as Help_title
 * objects. The helper creates the table on first open. On any version change it drops and
 * recreates the table, so stored rows are lost on upgrade.
 */
package com.jalrodex.tira.niravtakud.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SQLitehalper extends SQLiteOpenHelper {

	int id;
	public String data;
	public static final String database_name = "HindiStory.db";
	public static final int database_vir = 1;

	public static final String table_name2 = "hindistory";

	static String colomnid = "id";
	static String colomndata = "ser_id";
	static String colomntype = "name";

	/**
	 * The id column is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
	 */
	public static final String database_create2 = "CREATE TABLE IF NOT EXISTS "
			+ table_name2 + "(" + colomnid + " INTEGER PRIMARY KEY,"
			+ colomndata + " text ," + colomntype + " text, image text, story text" + ")";

	public SQLitehalper(Context context) {
		super(context, database_name, null, database_vir);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(database_create2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + table_name2);
		onCreate(db);

	}

	/**
	 * The table name is placed into the query as given. Columns 1 to 4 are read as strings, and
	 * column 0, the id, is not copied into the result.
	 */
	public ArrayList<Help_title> getAllContact(String tablename) {
		ArrayList<Help_title> getdata = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + tablename;
		System.out.println("========="+selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();

		// An empty table returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				// columns: 1 = ser_id, 2 = name, 3 = image, 4 = story
				Help_title help = new Help_title();
				Log.e("setId", "==>" + cursor.getString(1));
				Log.e("setName", "==>" + cursor.getString(2));
				help.setId(cursor.getString(1));
				help.setName(cursor.getString(2));
				help.setImagepath(cursor.getString(3));
				help.setStory(cursor.getString(4));
				getdata.add(help);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return getdata;
	}

	public void updateContact(int id, String data) {


		SQLiteDatabase database = this.getWritableDatabase();
		// The id is joined into the SQL text while data is bound to the ?, and an id that matches
		// no row changes nothing.
		database.execSQL("UPDATE " + table_name2
				+ " SET " + colomndata + "=? WHERE " + colomnid + "="
				+ id, new Object[]{data});

	}
}
