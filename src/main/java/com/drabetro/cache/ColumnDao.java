/*
 * Persists the list of news categories (Category objects) in the columnList table and reads them
 * back. Each instance opens its own writable database through DatabaseHelper and must be closed
 * afterwards. Every read goes through queryColumns, which maps columns to Category fields:
 * ismovable becomes type, isvisiable becomes style and localsort becomes tab index. insertColumns
 * writes the fields back under the same mapping. Inserts skip any catid already present and run
 * under a class-wide lock in one transaction; updates and the bulk delete take no lock.
 */
package com.drabetro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ColumnDao
{
    /**
     * 操作同步锁
     */
    public static final byte[] LOCK = new byte[0];
    private DatabaseHelper helper;
    private SQLiteDatabase db;

    public ColumnDao(Context context)
    {
        if (this.helper == null)
        {
            this.helper = new DatabaseHelper(context);
        }

        if (this.db == null)
        {
            this.db = this.helper.getWritableDatabase();
        }
    }

    public List queryAll(String order)
    {
        // A null limit and selection return every row; callers pass an order such as "localsort
        // asc".
        return queryColumns(null, null, null, order);
    }

    public List queryVisible(String order, int type)
    {
        // Matches rows whose isvisiable equals type; for example, type 1 returns only rows stored
        // with style 1.
        return queryColumns(null, "isvisiable=?", new String[]
        { String.valueOf(type) }, order);
    }

    public List queryColumns(String limit, String selection,
            String[] selectionArgs, String order)
    {
        Cursor cursor;
        List list = new ArrayList();

        // An empty or null order falls back to id desc, which lists the newest inserted rows
        // first.
        if (("".equals(order)) || (order == null)) order = "id desc";

        cursor = this.db.query("columnList", null, selection, selectionArgs,
                null, null, order, limit);
        while (cursor != null && cursor.moveToNext())
        {
            Category c = new Category();
            c.setCatId(cursor.getInt(cursor.getColumnIndex("catid")));
            c.setCatName(cursor.getString(cursor.getColumnIndex("catname")));
            c.setId(cursor.getInt(cursor.getColumnIndex("id")));
            c.setType(cursor.getInt(cursor.getColumnIndex("ismovable")));
            c.setStyle(cursor.getInt(cursor.getColumnIndex("isvisiable")));
            c.setIconLocal(cursor.getString(cursor.getColumnIndex("localico")));
            c.setIconUrl(cursor.getString(cursor.getColumnIndex("ico")));
            c.setTabIndex(cursor.getInt(cursor.getColumnIndex("localsort")));
            c.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            list.add(c);
        }

        cursor.close();
        return list;
    }

    public void close()
    {
        if (this.helper != null){
        	this.helper.close();
        }
    }

    public boolean existsByCatId(int catId)
    {
        boolean result = false;

        Cursor cursor = this.db.query("columnList", null, "catid=?",
                new String[]
                {String.valueOf(catId)}, null, null, null);

        if (cursor != null && cursor.moveToNext()) result = true;
        cursor.close();
        return result;
    }

    public boolean updateVisibility(int catId, int visible)
    {
        boolean result = false;

        // A catid with no row returns false without running the update, because execSQL gives no
        // count of the rows it changed.
        if (existsByCatId(catId))
        {
            try
            {
                this.db.execSQL(
                        "update columnList set isvisiable=? where catid=?",
                        new String[]
                        { String.valueOf(visible), String.valueOf(catId) });
                result = true;
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean insertColumns(List cList)
    {
        // The ContentValues are built before the lock is taken, in the same order as cList, so
        // list index i pairs with cList index i in the check below.
        List list = new ArrayList();

        int size = cList.size();
        for (int i = 0; i < size; i++)
        {
            ContentValues values = new ContentValues();
            values.put("catid", Integer.valueOf(((Category) cList.get(i)).getCatId()));
            values.put("catname", ((Category) cList.get(i)).getCatName());
            values.put("ico", ((Category) cList.get(i)).getIconUrl());
            values.put("localico", ((Category) cList.get(i)).getIconLocal());
            values.put("ismovable",
                    Integer.valueOf(((Category) cList.get(i)).getType()));
            values.put("isvisiable",
                    Integer.valueOf(((Category) cList.get(i)).getStyle()));
            values.put("localsort",
                    Integer.valueOf(((Category) cList.get(i)).getTabIndex()));
            values.put("sort", Integer.valueOf(((Category) cList.get(i)).getSort()));
            list.add(values);
        }

        synchronized (LOCK)
        {
            this.db.beginTransaction();
            try
            {
                int valuesSize = list.size();
                for (int i = 0; i < valuesSize; i++)
                {
                    // The check runs on the same connection inside the open transaction, so it
                    // also sees rows inserted earlier in this loop. A list holding catid 5 twice
                    // stores it once.
                    if (!existsByCatId(((Category) cList.get(i)).getCatId()))
                    {
                        this.db.insert("columnList", null,
                                (ContentValues) list.get(i));
                    }
                }
                // An empty list still commits and returns true. Any exception rolls back every
                // insert from this call and yields false.
                this.db.setTransactionSuccessful();
                return true;
            } catch (Exception e)
            {
                Log.e("Column_insert", e.getMessage());
            } finally
            {
                this.db.endTransaction();
            }
        }
        return false;
    }

    public boolean deleteAll()
    {
        boolean result = false;
        try
        {
            // Removes every category row in one statement. The autoincrement counter is not reset,
            // so later ids keep rising.
            this.db.execSQL("DELETE FROM columnList");
            result = true;
        } catch (Exception e)
        {
            Log.e("fav_delete", e.getMessage());
        }
        return result;
    }
}
