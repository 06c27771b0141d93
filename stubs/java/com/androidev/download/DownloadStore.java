// Stand-in for the download library's record store (com.androidev.download): one SQLite table.
package com.androidev.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download records, one row per url, newest first when read back.
 */
class DownloadStore extends SQLiteOpenHelper {

    private static final String TABLE = "downloads";

    DownloadStore(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, name TEXT, path TEXT, during TEXT,"
                + " type TEXT, img TEXT, course_id TEXT, sce_id TEXT, extras TEXT, state INTEGER,"
                + " content_length INTEGER, finished_length INTEGER, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    List<DownloadInfo> loadAll() {
        List<DownloadInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "create_time DESC");
        try {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                info.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                info.during = cursor.getString(cursor.getColumnIndexOrThrow("during"));
                info.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                info.img = cursor.getString(cursor.getColumnIndexOrThrow("img"));
                info.courseId = cursor.getString(cursor.getColumnIndexOrThrow("course_id"));
                info.sceId = cursor.getString(cursor.getColumnIndexOrThrow("sce_id"));
                info.extras = cursor.getString(cursor.getColumnIndexOrThrow("extras"));
                info.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                info.contentLength = cursor.getLong(cursor.getColumnIndexOrThrow("content_length"));
                info.finishedLength = cursor.getLong(cursor.getColumnIndexOrThrow("finished_length"));
                info.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("name", info.name);
        values.put("path", info.path);
        values.put("during", info.during);
        values.put("type", info.type);
        values.put("img", info.img);
        values.put("course_id", info.courseId);
        values.put("sce_id", info.sceId);
        values.put("extras", info.extras);
        values.put("state", info.state);
        values.put("content_length", info.contentLength);
        values.put("finished_length", info.finishedLength);
        values.put("create_time", info.createTime);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void delete(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
