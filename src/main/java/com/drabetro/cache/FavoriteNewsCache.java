/*
 * Caches lists of news items in the detailNewsList table, one set per category, and maps each row
 * to a ContentItem. insertNews writes a batch inside one transaction under the class-wide lock and
 * skips items whose contentid is already stored for that category. queryNews and getByCategory
 * read rows back in ascending id order. deleteByCategory clears a category without taking the
 * lock. Each instance opens its own writable database and should be released with close.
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

/** 详细新闻列表缓存Cache */
public class FavoriteNewsCache {
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public FavoriteNewsCache(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * True only when a row matches both this contentid and this catid. The same content id stored
     * under a different category does not count.
     */
    private boolean hasNews(int contentId, int categoryId) {
        String[] values = {String.valueOf(contentId), String.valueOf(categoryId)};
        Cursor cursor = this.database.query("detailNewsList", null, "contentid=? and catid=?", values, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public List<ContentItem> getByCategory(int categoryId) {
        // An empty limit adds no LIMIT clause, so every row of the category is returned in
        // ascending id order.
        return queryNews("", "catid=?", new String[]{String.valueOf(categoryId)});
    }

    public List<ContentItem> queryNews(String limit, String where, String[] whereValue) {
        List<ContentItem> lists = new ArrayList<ContentItem>();
        // Rows are sorted by id ascending. limit is the SQL LIMIT text, so "10" returns at most
        // the first ten matches.
        Cursor cursor = this.database.query("detailNewsList", null, where, whereValue, null, null, "id asc", limit);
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
            // insertNews does not set cateName, so rows it adds hold whatever the table gives that
            // column by default.
            item.setCateName(cursor.getString(cursor.getColumnIndex("cateName")));
            item.setPublished(cursor.getString(cursor.getColumnIndex("published")));
            item.setLocalImagePath(cursor.getString(cursor.getColumnIndex("localImagePath")));
            lists.add(item);
        }
        cursor.close();
        return lists;
    }

    public void close() {
        this.dbHelper.close();
    }

    public static final byte[] lock = new byte[0];

    /**
     * Every row is stored with catid set to cateId rather than the item's own catId. Example:
     * content ids 5, 7, 5 with cateId 3 on an empty category insert the first 5 and the 7, and
     * skip the second 5. If any insert throws, setTransactionSuccessful is never reached, the
     * whole batch rolls back and false is returned.
     */
    public boolean insertNews(List<ContentItem> contentItems, int cateId) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        // Built outside the lock. Index i of values matches index i of contentItems, and the
        // insert loop relies on that pairing.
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
            value.put("catid", cateId);
            value.put("refreshTime", item.getRefreshTime());
            value.put("published", item.getPublished());
            value.put("localImagePath", item.getLocalImagePath());
            values.add(value);
        }

        synchronized (lock) {
            boolean result = true;
            this.database.beginTransaction();
            try {
                for (int i = 0, size = values.size(); i < size; i++) {
                    ContentItem item = contentItems.get(i);
                    // This runs inside the open transaction, so rows added earlier in this loop
                    // count. The lookup uses cateId, the catid every row is stored with.
                    if (!this.hasNews(item.getContentId(), cateId)) {
                        this.database.insert("detailNewsList", null, values.get(i));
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
     * Removes all rows of the category using a bound argument. It takes no lock and opens no
     * transaction, and it returns true even when no row matched.
     */
    public boolean deleteByCategory(int categoryId) {
        boolean result = true;
        String[] args = {String.valueOf(categoryId)};
        try {
            this.database.execSQL("DELETE FROM detailNewsList where catid=?", args);
        } catch (Exception e) {
            Log.e("fav_delete", e.getMessage());
            result = false;
        }
        return result;
    }

}
