/*
 * Caches news lists per category in the newsList table and maps each row to a ContentItem.
 * insertNews stores a batch in one transaction under the class-wide lock. It tags each row with
 * the given category id and name and skips content already stored for that category. queryNews and
 * getByCategory read rows back sorted by ascending id. deleteByCategory clears one category
 * outside the lock. Each instance opens its own writable database and should be released with
 * close.
 */
package com.drabetro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/** 数据缓存Cache */
public class NewsListCache {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public NewsListCache(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * True only for a row matching both contentid and catid. The same content under another
     * category is not a match.
     */
    private boolean hasNews(int contentId, int categoryId) {
        String[] values = {String.valueOf(contentId), String.valueOf(categoryId)};
        Cursor cursor = this.database.query("newsList", null, "contentid=? and catid=?", values, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public List<ContentItem> getByCategory(int categoryId) {
        // An empty limit produces no LIMIT clause, so all rows of the category are returned in
        // ascending id order.
        return queryNews("", "catid=?", new String[]{String.valueOf(categoryId)});
    }

    public List<ContentItem> queryNews(String limit, String where, String[] whereValue) {
        List<ContentItem> lists = new ArrayList<ContentItem>();
        // Sorted by id ascending. limit is the SQL LIMIT text, so "20" caps the result at twenty
        // rows.
        Cursor cursor = this.database.query("newsList", null, where, whereValue, null, null, "id asc", limit);
        while (cursor != null && cursor.moveToNext()) {
            ContentItem item = new ContentItem();
            item.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
            item.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setSortTime(cursor.getString(cursor.getColumnIndex("sorttime")));
            item.setComments(cursor.getInt(cursor.getColumnIndex("comments")));
            item.setIsReaded(cursor.getInt(cursor.getColumnIndex("isReaded")));
            item.setIsFull(cursor.getInt(cursor.getColumnIndex("isFull")));
            item.setCatId(cursor.getInt(cursor.getColumnIndex("catid")));
            item.setRefreshTime(cursor.getString(cursor.getColumnIndex("refreshTime")));
            item.setCateName(cursor.getString(cursor.getColumnIndex("cateName")));
            item.setLocalImagePath(cursor.getString(cursor.getColumnIndex("localImagePath")));
            lists.add(item);
        }
        cursor.close();
        return lists;
    }

    public void close() {
        this.dbHelper.close();
    }

    /**
     * Static, so all instances of this class share one monitor for inserts, separate from the
     * locks of the other cache classes.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Both catid and cateName come from the arguments, overriding any category fields on the
     * items. Example: with cateId 2 and content ids 4 and 9, where 4 is already stored under catid
     * 2, only 9 is inserted. An exception in any insert skips setTransactionSuccessful, so the
     * batch rolls back and false is returned.
     */
    public boolean insertNews(List<ContentItem> contentItems, int cateId, String cateName) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        // Built before taking the lock. values and contentItems stay index-aligned, which the
        // insert loop depends on.
        for (int i = 0, size = contentItems.size(); i < size; i++) {
            ContentItem item = contentItems.get(i);
            ContentValues value = new ContentValues();
            value.put("contentid", item.getContentId());
            value.put("modelid", item.getModelId());
            value.put("title", item.getTitle());
            value.put("thumb", item.getThumb());
            value.put("description", item.getDescription());
            value.put("sorttime", item.getSortTime());
            value.put("comments", item.getComments());
            value.put("isReaded", item.getIsReaded());
            value.put("isFull", item.getIsFull());
            value.put("refreshTime", item.getRefreshTime());
            value.put("catid", cateId);
            value.put("cateName", cateName);
            value.put("localImagePath", item.getLocalImagePath());
            values.add(value);
        }
        synchronized (lock) {
            boolean result = true;
            this.database.beginTransaction();
            try {
                for (int i = 0, size = values.size(); i < size; i++) {
                    ContentItem item = contentItems.get(i);
                    // This is checked inside the transaction, so rows inserted earlier in this
                    // loop are seen. The lookup uses cateId, as the stored rows do.
                    if (!this.hasNews(item.getContentId(), cateId)) {
                        this.database.insert("newsList", null, values.get(i));
                    }
                }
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

    /**
     * 删除数据
     * 
     * @param categoryId
     *            栏目ID
     */
    public boolean deleteByCategory(int categoryId) {
        // The category id is bound into execSQL. No lock or transaction is used, and true is
        // returned even when no rows matched.
        boolean result = true;
        String[] args = {String.valueOf(categoryId)};
        try {
            this.database.execSQL("DELETE FROM newsList where catid=?", args);
        } catch (Exception e) {
            Log.e("fav_delete", e.getMessage());
            result = false;
        }
        return result;
    }

}
