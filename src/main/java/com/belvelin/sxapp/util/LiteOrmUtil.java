/*
 * Keeps the search history in one SQLite table behind a lazily opened helper. Every public method
 * reaches the database through getDb, so callers never open or close it themselves. Saves use
 * INSERT OR REPLACE and reads sort by rowid, and together these give the oldest-first order.
 */
package com.belvelin.sxapp.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvelin.sxapp.MyApplication;
import com.belvelin.sxapp.bean.KeyWordsList;

import java.util.ArrayList;

/**
 * 搜索历史的本地存储: the KeyWordsList rows (table keyWordsList, the word itself the primary
 * key) in the app's SQLite database. Saving a word that is already there replaces its row, so it
 * moves to the end; the list comes back in the order saved, oldest first.
 */
public class LiteOrmUtil {

    private static final String DB_NAME = "sxapp_liteorm.db";
    private static final int DB_VERSION = 1;

    private static DbHelper helper;

    private LiteOrmUtil() {
    }

    private static synchronized SQLiteDatabase getDb() {
        Context context = MyApplication.getApplication();
        // a new application instance (a new process, or a new test) gets its own helper
        if (helper == null || helper.context != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new DbHelper(context);
        }
        return helper.getWritableDatabase();
    }

    /**
     * 保存一条搜索词.
     */
    public static void saveKeyWords(KeyWordsList keyWords) {
        // REPLACE deletes the row that holds the same name and inserts a fresh one, which normally
        // gets a rowid one above the largest. Saving "a", "b", "a" therefore reads back as b, a.
        getDb().execSQL("INSERT OR REPLACE INTO keyWordsList (name) VALUES (?)", new Object[]{keyWords.name});
    }

    /**
     * 全部搜索词, in the order saved.
     */
    public static ArrayList<KeyWordsList> getKeyWordsList() {
        ArrayList<KeyWordsList> list = new ArrayList<>();
        // rowid is the table's implicit insertion key; without ORDER BY, SQLite promises no order
        // at all.
        Cursor cursor = getDb().rawQuery("SELECT name FROM keyWordsList ORDER BY rowid", new String[0]);
        try {
            while (cursor.moveToNext()) {
                list.add(new KeyWordsList(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 清空搜索历史.
     */
    public static void delKeyWordsList() {
        getDb().execSQL("DELETE FROM keyWordsList");
    }

    private static class DbHelper extends SQLiteOpenHelper {
        final Context context;

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE keyWordsList (name TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
