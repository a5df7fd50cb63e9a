/*
 * Tracks content saved for offline use in the offlineList table. Each row maps to a ShareData
 * holding the category, content ids, and the file, image, JSON and zip paths. insertOffline adds a
 * row inside a transaction under the class-wide lock unless the same content and category pair is
 * already stored. Reads go through queryOffline with the highest id first, and findByContentId
 * takes one row from it. Each instance opens its own writable database and should be released with
 * close.
 */
package com.drabetro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.ShareData;

import java.util.ArrayList;
import java.util.List;

/** 离线列表缓存Cache */
public class OfflineListCache {
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public OfflineListCache(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    public List<ShareData> queryOffline(String limit, String where, String[] whereValue) {
        List<ShareData> lists = new ArrayList<ShareData>();
        // Sorted by id descending. limit is the SQL LIMIT text, and an empty or null value returns
        // all matching rows.
        Cursor cursor = this.database.query("offlineList", null, where, whereValue, null, null, "id desc", limit);
        while (cursor != null && cursor.moveToNext()) {
            ShareData item = new ShareData();
            item.setCatId(cursor.getInt(cursor.getColumnIndex("catid")));
            item.setCatName(cursor.getString(cursor.getColumnIndex("catName")));
            item.setContentId(cursor.getInt(cursor.getColumnIndex("contentid")));
            item.setContentFileId(cursor.getString(cursor.getColumnIndex("contentFileId")));
            item.setContentFilePath(cursor.getString(cursor.getColumnIndex("contentFilePath")));
            item.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
            item.setJsonListPath(cursor.getString(cursor.getColumnIndex("jsonListPath")));
            item.setJsonSlidePath(cursor.getString(cursor.getColumnIndex("jsonSlidePath")));
            item.setZipName(cursor.getString(cursor.getColumnIndex("zipName")));
            item.setZipPath(cursor.getString(cursor.getColumnIndex("zipPath")));
            lists.add(item);
        }
        cursor.close();
        return lists;
    }

    public void close() {
        this.dbHelper.close();
    }

    /**
     * Matches on contentid alone, so an entry stored under any category counts.
     */
    public boolean existsByContentId(int contentId) {
        String[] args = {String.valueOf(contentId)};
        Cursor cursor = this.database.query("offlineList", null, "contentid=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Both contentid and catid must match. This is the duplicate check insertOffline uses, so one
     * content id can still be stored once per category.
     */
    public boolean existsByContentAndCategory(int contentId, int cateId) {
        String[] args = {String.valueOf(contentId), String.valueOf(cateId)};
        Cursor cursor = this.database.query("offlineList", null, "contentid=?and catid=?", args, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public static final byte[] lock = new byte[0];

    /**
     * Returns true only when a row was added. If the pair already exists, it returns false from
     * inside the try, and finally ends the transaction without marking it successful. Exceptions
     * are logged and also give false.
     */
    public boolean insertOffline(ShareData item) {
        boolean result = false;
        ContentValues value = new ContentValues();
        value.put("catid", item.getCatId());
        value.put("catName", item.getCatName());
        value.put("contentid", item.getContentId());
        value.put("contentFileId", item.getContentFileId());
        value.put("contentFilePath", item.getContentFilePath());
        value.put("jsonListPath", item.getJsonListPath());
        value.put("jsonSlidePath", item.getJsonSlidePath());
        value.put("imagePath", item.getImagePath());
        value.put("zipName", item.getZipName());
        value.put("zipPath", item.getZipPath());
        synchronized (lock) {
            this.database.beginTransaction();
            try {
                if (existsByContentAndCategory(item.getContentId(), item.getCatId()))
                    return result;
                this.database.insert("offlineList", null, value);
                this.database.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                Log.e("fav_insert", e.getMessage());
            } finally {
                this.database.endTransaction();
            }
            return result;
        }
    }

    public ShareData findByContentId(int contentId) {
        // With limit "1" and the id desc order, this returns the row with the highest id for the
        // content id, or null if none exists. If the content is stored under several categories,
        // only that single row is returned.
        List<ShareData> items = queryOffline("1", "contentid=?", new String[]{String.valueOf(contentId)});
        if (items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

}
