/*
 * Stores per-category refresh state for detail lists in detailNewsRefreshInfoTable and maps each
 * row to a ToggleSetting: last refresh and request times, current page, and whether more news
 * exists. Each instance opens its own writable database through DatabaseHelper in the constructor
 * and should be released with close. findByCategory and findByCategoryAndTime read through
 * queryRefreshInfo, while exists runs its own query. Inserts run in a transaction under the
 * class-wide lock. Updates only touch categories that exists has confirmed.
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

/** 存放详细列表刷新时间 */
public class DetailRefreshInfoCache {

    /**
     * The helper owns the connection. The database is taken from it once in the constructor and
     * stays usable until close closes the helper.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DetailRefreshInfoCache(Context context) {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    // the first argument is passed to the query as its orderBy clause
    public List<ToggleSetting> queryRefreshInfo(String limit, String where, String[] whereValue) {
        List<ToggleSetting> lists = new ArrayList<ToggleSetting>();
        // The trailing argument is orderBy, so the caller's first parameter sorts the rows. A null
        // where returns every row in the table.
        Cursor cursor = this.database.query("detailNewsRefreshInfoTable", null, where, whereValue, null, null, limit);
        while (cursor != null && cursor.moveToNext()) {
            ToggleSetting item = new ToggleSetting();
            item.setCatId(cursor.getInt(cursor.getColumnIndex("catid")));
            item.setLastRefreshTime(cursor.getString(cursor.getColumnIndex("lastRefreshTime")));
            item.setCurrentPage(cursor.getInt(cursor.getColumnIndex("currentPage")));
            item.setLastRequestTime(cursor.getString(cursor.getColumnIndex("lastRequestTime")));
            // moreNews is stored as an integer: 0 becomes false and any other value, such as 1,
            // becomes true.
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
     * True when at least one row has this catid, because moveToNext succeeds only if the cursor
     * has a first row.
     */
    public boolean exists(int categoryId) {
        String[] args = {String.valueOf(categoryId)};
        Cursor cursor = this.database.query("detailNewsRefreshInfoTable", null, "catid=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Static, so every instance of this class synchronizes its inserts on the same monitor. Each
     * other cache class has its own lock, so inserts in different classes do not block one
     * another.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Adds a new row without calling exists first, so whether a second row with the same catid is
     * accepted depends on the table definition. Returns false only when an exception escapes the
     * insert. In that case setTransactionSuccessful is skipped, so endTransaction rolls the
     * transaction back.
     */
    public boolean insertRefreshInfo(ToggleSetting item) {
        boolean result = true;
        ContentValues value = new ContentValues();
        value.put("catid", item.getCatId());
        value.put("lastRefreshTime", item.getLastRefreshTime());
        value.put("currentPage", item.getCurrentPage());
        value.put("lastRequestTime", item.getLastRequestTime());
        // The boolean is written as 1 or 0, which matches how queryRefreshInfo reads it back.
        if (item.hasMoreNews()) {
            value.put("moreNews", 1);
        } else
            value.put("moreNews", 0);
        synchronized (lock) {
            database.beginTransaction();
            try {
                this.database.insert("detailNewsRefreshInfoTable", null, value);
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
        // Passes "1" in the orderBy position, so the result is the first row the query yields for
        // this catid, or null when there is none.
        List<ToggleSetting> items = queryRefreshInfo(String.valueOf(1), "catid=?", new String[]{String.valueOf(categoryId)});
        if (items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    /**
     * Rewrites every row with this catid. Returns false when no row exists, in which case nothing
     * is created and insertRefreshInfo must be used instead. Also returns false when execSQL
     * throws an SQLException.
     */
    public boolean updateRefreshInfo(ToggleSetting setting) {
        boolean result = false;
        if (exists(setting.getCatId())) {
            try {
                int more = setting.hasMoreNews() ? 1 : 0;
                // Bind values follow the placeholder order of the statement: the four new column
                // values first, then the catid for the where clause. moreNews has already been
                // flattened to 1 or 0.
                String[] values = {String.valueOf(setting.getLastRefreshTime()), String.valueOf(setting.getLastRequestTime()), String.valueOf(more), String.valueOf(setting.getCurrentPage()), String.valueOf(setting.getCatId())};
                this.database.execSQL("update detailNewsRefreshInfoTable set lastRefreshTime=? ,lastRequestTime=? ,moreNews=? ,currentPage=? where catid=?", values);
                result = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Keyed rows (DbUtils.saveDetailRefreshInfoByKey) keep the key in lastRefreshTime. Returns
     * the first row with this catid and key, or null.
     */
    public ToggleSetting findByCategoryAndTime(int categoryId, String key) {
        // A null orderBy leaves row order to SQLite, so with several matches the row returned is
        // whichever comes first.
        List<ToggleSetting> items = queryRefreshInfo(null, "catid=? and lastRefreshTime=?", new String[]{String.valueOf(categoryId), key});
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * True when a row has this catid and key.
     */
    public boolean existsForRefresh(int categoryId, String key) {
        return findByCategoryAndTime(categoryId, key) != null;
    }
}
