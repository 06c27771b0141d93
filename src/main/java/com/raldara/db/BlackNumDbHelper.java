/*
 * Opens the SQLite file named by the caller and, only when the file is first created, builds the
 * one table that BlackDao uses, with an autoincrement _id. onUpgrade is empty, so raising the
 * version leaves existing tables as they are.
 */
package com.raldara.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlackNumDbHelper extends SQLiteOpenHelper {

	public BlackNumDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table wan_xin_she_audio_video_cache"
				+ "(_id integer primary key autoincrement, title String, during String, type String, img String, url String, length String, courseId String, sceId String);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
