/*
 * Records in newsDealInfoTable whether a content item was read and whether its handling succeeded,
 * taking the values from a Version. insertDealInfo adds a row only when hasDealInfo finds none,
 * doing the check and the insert in one transaction under the class-wide lock.
 */
package com.drabetro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.Version;

/** 数据缓存Cache */
public class NewsDealInfoCache {
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public NewsDealInfoCache(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    public void close() {
        this.dbHelper.close();
    }

    public boolean hasDealInfo(int contentId) {
        String[] values = {String.valueOf(contentId)};
        Cursor cursor = this.database.query("newsDealInfoTable", null, "contentid=?", values, null, null, null);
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
     * Returns true only when a new row was inserted. If a row already exists, it returns false
     * from inside the try, and the finally block still ends the transaction without marking it
     * successful. An exception is logged and also yields false.
     */
    public boolean insertDealInfo(Version version) {
        boolean result = false;
        ContentValues value = new ContentValues();
        value.put("contentid", version.getContentId());
        value.put("isRead", version.getIsRead());
        value.put("dealSuccess", version.getDealSuccess());
        synchronized (lock) {
            this.database.beginTransaction();
            try {
                if (hasDealInfo(version.getContentId()))
                    return result;
                this.database.insert("newsDealInfoTable", null, value);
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

}
