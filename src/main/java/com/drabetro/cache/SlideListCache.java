/*
 * Caches slide items per category in the slideList table and maps each row to a ContentItem.
 * insertSlides writes a batch in one transaction under the class-wide lock and skips any slide
 * whose contentid is already stored in any category. querySlides and getByCategory read rows back
 * with the highest id first, and deleteByCategory removes a category's rows. Each instance opens
 * its own writable database and should be released with close.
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

/** Slide图片列表缓存Cache */
public class SlideListCache {
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public SlideListCache(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    public List<ContentItem> querySlides(String limit, String where, String[] whereValue) {
        List<ContentItem> lists = new ArrayList<ContentItem>();
        // Sorted by id descending. limit is the SQL LIMIT text, so an empty string returns every
        // matching row.
        Cursor cursor = this.database.query("slideList", null, where, whereValue, null, null, "id desc", limit);
        while (cursor != null && cursor.moveToNext()) {
            ContentItem item = new ContentItem();
            item.setCatId(cursor.getInt(cursor.getColumnIndex("catid")));
            item.setCatName(cursor.getString(cursor.getColumnIndex("catName")));
            item.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
            item.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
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
     * True when at least one slide row carries this catid. deleteByCategory uses it to decide
     * whether to delete.
     */
    public boolean existsInCategory(int categoryId) {
        String[] args = {String.valueOf(categoryId)};
        Cursor cursor = this.database.query("slideList", null, "catid=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Static, so all instances of this class serialize their slide inserts on one monitor.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Each row keeps the item's own catid. Example: for content ids 11 and 12, where 11 is already
     * stored under any category, only 12 is added. An exception from any insert leaves the
     * transaction unmarked, so endTransaction rolls back the whole batch and false is returned.
     */
    public boolean insertSlides(List<ContentItem> slides) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (int i = 0, size = slides.size(); i < size; i++) {
            ContentItem item = slides.get(i);
            ContentValues value = new ContentValues();
            value.put("catid", item.getCatId());
            value.put("catName", item.getCatName());
            value.put("contentid", item.getContentId());
            value.put("description", item.getDescription());
            value.put("modelid", item.getModelId());
            value.put("thumb", item.getThumb());
            value.put("title", item.getTitle());
            value.put("localImagePath", item.getLocalImagePath());
            values.add(value);
        }
        synchronized (lock) {
            boolean result = true;
            this.database.beginTransaction();
            try {
                for (int i = 0, size = values.size(); i < size; i++) {
                    // The check runs inside the open transaction, so a content id repeated within
                    // the same batch is inserted only once.
                    if (!existsByContentId(slides.get(i).getContentId()))
                        this.database.insert("slideList", null, values.get(i));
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
     * Matches contentid only, ignoring catid. That is why a slide already stored under one
     * category is not added again under another.
     */
    public boolean existsByContentId(int contentId) {
        String[] args = {String.valueOf(contentId)};
        Cursor cursor = this.database.query("slideList", null, "contentid=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public List<ContentItem> getByCategory(int categoryId) {
        // The empty limit adds no LIMIT clause, so all slides of the category come back with the
        // highest id first.
        return querySlides("", "catid=?", new String[]{String.valueOf(categoryId)});
    }

    /**
     * Returns false without deleting when the category has no rows, and also when delete throws.
     * True means rows existed and delete completed. No lock or transaction is taken.
     */
    public boolean deleteByCategory(int categoryId) {
        boolean result = false;
        if (existsInCategory(categoryId)) {
            String[] args = {String.valueOf(categoryId)};
            try {
                this.database.delete("slideList", "catid=?", args);
                result = true;
            } catch (Exception e) {
                Log.e("fav_delete", e.getMessage());
            }
        }
        return result;
    }

}
