/*
 * Stores Article rows in the articleList table of the app's SQLite database and reads them back.
 * The constructor opens a writable database through DatabaseHelper and keeps it for every later
 * call, so the caller must call close when done. queryArticles turns each row into an Article, and
 * findArticle reuses it. insertArticle guards its check-then-insert with a class-wide lock and a
 * transaction. The isReaded column carries the praise count and isFull carries the status, both
 * when writing and when reading, so a stored article reads back with the same values.
 */
package com.drabetro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drabetro.model.Article;

import java.util.ArrayList;
import java.util.List;

public class ArticleDao
{
    /**
     * 操作同步锁
     */
    public static final byte[] LOCK = new byte[0];
    private DatabaseHelper helper;
    private SQLiteDatabase db;

    public ArticleDao(Context context)
    {
        if (helper == null)
        {
            helper = new DatabaseHelper(context);
        }

        if (db == null)
        {
            db = helper.getWritableDatabase();
        }
    }

    /**
     * Rows come back newest insertion first, because the order is id desc and ids autoincrement.
     * limit is an SQL LIMIT string such as "1", or null for no limit. A null selection returns
     * every row.
     */
    public List queryArticles(String limit, String selection, String[] selectionArgs)
    {
        Cursor cursor;
        List list = new ArrayList();

        cursor = this.db.query("articleList", null, selection, selectionArgs,
                null, null, "id desc", limit);
        while (cursor != null && cursor.moveToNext())
        {
            Article a = new Article();
            a.setContentId(cursor.getInt(cursor
                    .getColumnIndex("contentid")));
            a.setModelId(cursor.getInt(cursor.getColumnIndex("modelid")));
            a.setTopicId(cursor.getInt(cursor.getColumnIndex("topicid")));
            a.setCommentCount(cursor.getInt(cursor.getColumnIndex("comments")));
            a.setPublished(cursor.getString(cursor.getColumnIndex("published")));
            a.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
            a.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            a.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            a.setSource(cursor.getString(cursor.getColumnIndex("source")));
            a.setContent(cursor.getString(cursor.getColumnIndex("content")));
            a.setStatus(cursor.getInt(cursor.getColumnIndex("isFull")));
            a.setPraiseCount(cursor.getInt(cursor.getColumnIndex("isReaded")));
            a.setShareUrl(cursor.getString(cursor.getColumnIndex("shareUrl")));
            a.setThumbLocal(cursor.getString(cursor.getColumnIndex("localImagePath")));
            list.add(a);
        }

        cursor.close();
        return list;
    }

    public void close()
    {
        if (helper != null)
        {
        	helper.close();
        }
    }

    public boolean existsByContentId(int contentId)
    {
        boolean result = false;

        Cursor cursor = this.db.query("articleList", null, "contentid=?",
                new String[]
                {String.valueOf(contentId)}, null, null, null);

        if (cursor != null && cursor.moveToNext()) result = true;
        cursor.close();
        return result;
    }

    public boolean insertArticle(Article a)
    {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("contentid", a.getContentId());
        values.put("modelid", a.getModelId());
        values.put("topicid", a.getTopicId());
        values.put("comments", a.getCommentCount());
        values.put("published", a.getPublished());
        values.put("thumb", a.getThumb());
        values.put("title", a.getTitle());
        values.put("description", a.getDescription());
        values.put("source", a.getSource());
        values.put("content", a.getContent());
        values.put("isReaded", a.getPraiseCount());
        values.put("isFull", a.getStatus());
        values.put("shareUrl", a.getShareUrl());
        values.put("localImagePath", a.getThumbLocal());
        synchronized (LOCK)
        {
            this.db.beginTransaction();
            try
            {

                // Returning here skips setTransactionSuccessful, so endTransaction in finally
                // rolls back and the method reports false for a contentid that is already stored.
                if (existsByContentId(a.getContentId())) return result;

                // The existence check and this insert run under LOCK inside one transaction, so
                // two threads inserting the same contentid through this class cannot both pass the
                // check.
                this.db.insert("articleList", null, values);

                this.db.setTransactionSuccessful();
                return true;
            } catch (Exception e)
            {
                Log.e("fav_insert", e.getMessage());
            } finally
            {
                this.db.endTransaction();
            }
        }
        return result;
    }

    public Article findArticle(int contentId)
    {
        Article article = null;

        // Limit "1" with the id-desc order picks the most recently inserted row for that
        // contentid. The method returns null when no row matches.
        List list = queryArticles("1", "contentid=?", new String[]
        { String.valueOf(contentId) });
        if (list.size() > 0){
        	article = (Article)list.get(0);
        }
        return article;
    }
}
