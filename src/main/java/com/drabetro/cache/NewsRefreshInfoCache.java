/*
 * Keeps per-category refresh state for the category list in newsRefreshInfoTable and maps each row
 * to a ToggleSetting. The find methods go through queryRefreshInfo, while exists and
 * existsForRefresh run their own queries. insertRefreshInfo adds a row in a transaction under the
 * class-wide lock. updateRefreshInfo rewrites a row only after exists confirms the category. Each
 * instance opens its own writable database, which should be released with close.
 */
package com.drabetro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.ToggleSetting;

import java.util.ArrayList;
import java.util.List;

/** 存放栏目列表刷新时间 */
public class NewsRefreshInfoCache {

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public NewsRefreshInfoCache(Context context) {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    // the first argument is passed to the query as its orderBy clause
    public List<ToggleSetting> queryRefreshInfo(String limit, String where, String[] whereValue) {
        List<ToggleSetting> lists = new ArrayList<ToggleSetting>();
        // The last argument is orderBy, so the first parameter sorts the rows. A null where reads
        // the whole table.
        Cursor cursor = this.database.query("newsRefreshInfoTable", null, where, whereValue, null, null, limit);
        while (cursor != null && cursor.moveToNext()) {
            ToggleSetting item = new ToggleSetting();
            item.setCatId(cursor.getInt(cursor.getColumnIndex("catid")));
            item.setLastRefreshTime(cursor.getString(cursor.getColumnIndex("lastRefreshTime")));
            item.setCurrentPage(cursor.getInt(cursor.getColumnIndex("currentPage")));
            item.setLastRequestTime(cursor.getString(cursor.getColumnIndex("lastRequestTime")));
            // 0 maps to false, and any other stored integer maps to true.
            if (cursor.getInt(cursor.getColumnIndex("moreNews")) == 0) {
                item.setMoreNews(false);
            } else {
                item.setMoreNews(true);
            }
            lists.add(item);
        }
        cursor.close();
        return lists;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * True when any row carries this catid, because moveToNext only succeeds on a non-empty
     * cursor.
     */
    public boolean exists(int categoryId) {
        String[] args = {String.valueOf(categoryId)};
        Cursor cursor = this.database.query("newsRefreshInfoTable", null, "catid=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Matches both catid and the exact lastRefreshTime text. A row of the same category with a
     * different time gives false.
     */
    public boolean existsForRefresh(int categoryId, String lastRefreshTime) {
        String[] args = {String.valueOf(categoryId), lastRefreshTime};
        Cursor cursor = this.database.query("newsRefreshInfoTable", null, "catid=? and lastRefreshTime=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Static, so every instance of this class serializes its inserts on one shared monitor.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Adds a row without checking exists, so a repeated catid is only refused if the table
     * definition forbids it. Returns false only when an exception escapes, and then the unmarked
     * transaction is rolled back by endTransaction.
     */
    public boolean insertRefreshInfo(ToggleSetting item) {
        boolean result = true;
        ContentValues value = new ContentValues();
        value.put("catid", item.getCatId());
        value.put("lastRefreshTime", item.getLastRefreshTime());
        value.put("currentPage", item.getCurrentPage());
        value.put("lastRequestTime", item.getLastRequestTime());
        if (item.hasMoreNews()) {
            value.put("moreNews", 1);
        } else
            value.put("moreNews", 0);
        synchronized (lock) {
            this.database.beginTransaction();
            try {
                this.database.insert("newsRefreshInfoTable", null, value);
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("fav_insert", e.getMessage());
                result = false;
            } finally {
                this.database.endTransaction();
            }
            return result;
        }
    }

    public ToggleSetting findByCategory(int categoryId) {
        // "1" goes in the orderBy position, and the method returns the first row yielded for this
        // catid, or null.
        List<ToggleSetting> items = queryRefreshInfo(String.valueOf(1), "catid=?", new String[]{String.valueOf(categoryId)});
        if (items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    public ToggleSetting findByCategoryAndTime(int categoryId, String time) {
        // Same lookup with the refresh time added to the filter. It returns null when no row has
        // both values.
        List<ToggleSetting> items = queryRefreshInfo(String.valueOf(1), "catid=? and lastRefreshTime=?", new String[]{String.valueOf(categoryId), time});
        if (items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    /**
     * Changes every row with this catid. It returns false without writing when no row exists, and
     * also when execSQL throws.
     */
    public boolean updateRefreshInfo(ToggleSetting setting) {
        boolean result = false;
        if (exists(setting.getCatId())) {
            try {
                int more = setting.hasMoreNews() ? 1 : 0;
                // Order matches the placeholders: the four new column values, then catid for the
                // where clause. moreNews is stored as 1 or 0.
                String[] values = {String.valueOf(setting.getLastRefreshTime()), String.valueOf(setting.getLastRequestTime()), String.valueOf(more), String.valueOf(setting.getCurrentPage()), String.valueOf(setting.getCatId())};
                this.database.execSQL("update newsRefreshInfoTable set lastRefreshTime=? ,lastRequestTime=? ,moreNews=? ,currentPage=? where catid=?", values);
                result = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
