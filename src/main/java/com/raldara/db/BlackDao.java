/*
 * Keeps entries (title, during, type, img, url, length, courseId, sceId) in one local SQLite table
 * and reads them back, all through a single shared instance returned by getInstance. Each method
 * gets a database from BlackNumDbHelper when it is called, and the helper creates the table the
 * first time the file is opened. Writes insert one row per call or delete rows by courseId. Reads
 * return one page of rows, newest first by _id, or the total row count.
 */
package com.raldara.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class BlackDao {
	private BlackNumDbHelper dbHelper;
    /**
     * Created lazily under the class lock, so only the Context passed on the first getInstance
     * call is used; later contexts are ignored.
     */
    private static BlackDao instance;
    /**
     * Must match the table name created in BlackNumDbHelper.onCreate, or every query here fails.
     */
    private String table_black_num = "wan_xin_she_audio_video_cache";
    public synchronized static  BlackDao getInstance(Context context) {
        if (null == instance) {
            instance = new BlackDao(context);
        }
        return instance;
    }

    private BlackDao(Context context) {
        dbHelper = new BlackNumDbHelper(context, "wan_xin_she_audio_video_cache.db", null, 1);
    }

    /**
     * Every column is stored as a string. The schema has no unique key on courseId, so calling
     * this twice with the same courseId adds two rows. The row id returned by insert is discarded.
     */
    public void addBlackNum(String title, String during, String type, String img, String url, String length, String  courseId, String sceId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("during", during);
		values.put("type", type);
		values.put("url", url);
		values.put("img", img);
		values.put("length", length);
		values.put("courseId", courseId);
		values.put("sceId", sceId);
		db.insert(table_black_num, null, values);
	}

	// 删除数据
	public void deleteBlackNum(String  courseId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row whose courseId matches; if none match, nothing is deleted.
		db.delete(table_black_num, "courseId = ?", new String[] { courseId});
	}

	// 更新数据
	public void updateBlackNumMode(String courseId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("courseId", courseId);
		db.update(table_black_num, values, " courseId = ?",
				new String[] { courseId});
	}

	/**
	 * currentPage is zero-based. For example, currentPage 2 with eachPageCount 10 builds "limit 10
	 * offset 20", which returns rows 21 to 30 counted from the highest _id. A page past the end
	 * gives an empty list.
	 */
	public List<BlackNumBean> getBlackNumByPage(int currentPage, int eachPageCount) {
		List<BlackNumBean> blackNums = new ArrayList<>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from "
				+ table_black_num
				+ " order by _id desc limit " + eachPageCount + " offset " + currentPage
				* eachPageCount + ";", null);
		/*
		 * SELECT * FROM table_name LIMIT [no of rows] OFFSET [row num]
		 */
		while (c.moveToNext()) {
			String title = c.getString(c.getColumnIndex("title"));
			String during = c.getString(c.getColumnIndex("during"));
			String type = c.getString(c.getColumnIndex("type"));
			String img = c.getString(c.getColumnIndex("img"));
			String length = c.getString(c.getColumnIndex("length"));
			String courseId = c.getString(c.getColumnIndex("courseId"));
			String sceId = c.getString(c.getColumnIndex("sceId"));
			String url = c.getString(c.getColumnIndex("url"));
			BlackNumBean blackNum = new BlackNumBean(title, during, type,
					img, url, length, courseId, sceId);
			blackNums.add(blackNum);
		}
		c.close();
		// Blocks the calling thread for one second after the cursor is closed, so callers should
		// not run this on the UI thread.
		SystemClock.sleep(1000);
		return blackNums;
	}

	public int getBlackNumCount() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(table_black_num, new String[] { "count(*)" }, null,
				null, null, null, null);
		// count(*) always yields exactly one row, so moving without a check is fine; an empty
		// table gives 0.
		c.moveToNext();
		int result = c.getInt(0);
		c.close();
		return result;
	}

	public int getMOdeByNumber(String number) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(table_black_num, null, "number = ?",
				new String[] { number }, null, null, null);
		int result = -1;
		// Stays -1 when no row matches the given number.
		if (c.moveToNext()) {
			result = c.getInt(c.getColumnIndex("mode"));
		}
		c.close();
		return result;
	}

}
