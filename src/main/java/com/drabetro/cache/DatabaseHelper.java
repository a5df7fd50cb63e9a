/*
 * Defines the app's local cache schema: fifteen tables, each built by a private method that
 * assembles a CREATE TABLE IF NOT EXISTS statement and runs it. onCreate calls all of these
 * methods in a fixed sequence on the database the framework hands in. onUpgrade does nothing, so
 * the schema stays fixed at version 1. ArticleDao and ColumnDao each construct their own instance
 * and request a writable database from it, which triggers onCreate the first time. Every table has
 * an autoincrement integer id, which the two DAOs use to order rows newest first.
 */
package com.drabetro.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the SQLite file "drabetro_db". onCreate runs only when that file has no schema yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Version 1 with a null cursor factory, so Android's default cursor is used. Raising the
     * version would call the empty onUpgrade and leave existing tables unchanged.
     */
    public DatabaseHelper(Context context)
    {
        super(context, "drabetro_db", null, 1);
    }

    /**
     * Same columns as newsRefreshInfoTable. lastRequestTime and lastRefreshTime are stored as
     * text, while moreNews, currentPage and catid are integers.
     */
    private void createDetailNewsRefreshInfoTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists detailNewsRefreshInfoTable(");
        sb.append("id integer primary key autoincrement,");
        sb.append("lastRequestTime varchar(300),");
        sb.append("moreNews  integer,");
        sb.append("currentPage  integer,");
        sb.append("catid  integer,");
        sb.append("lastRefreshTime varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * "if not exists" makes the statement harmless when the table is already present, so running
     * it again does not throw.
     */
    private void createNewsRefreshInfoTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists newsRefreshInfoTable(");
        sb.append("id integer primary key autoincrement,");
        sb.append("lastRequestTime varchar(300),");
        sb.append("moreNews  integer,");
        sb.append("currentPage  integer,");
        sb.append("catid  integer,");
        sb.append("lastRefreshTime varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * Rows are keyed by contentid with the integer flags isRead and dealSuccess. Nothing here
     * makes contentid unique, so writers must check for an existing row first.
     */
    private void createNewsDealInfoTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists newsDealInfoTable(");
        sb.append("id integer primary key autoincrement,");
        sb.append("contentid integer,");
        sb.append("isRead integer,");
        sb.append("dealSuccess integer);");
        db.execSQL(sb.toString());
    }

    /**
     * SQLite gives varchar(300) text affinity and does not enforce the length, so longer paths or
     * URLs are stored whole.
     */
    private void createPicTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists picTable(");
        sb.append("id integer primary key autoincrement,");
        sb.append("localPath varchar(300),");
        sb.append("imageUrl varchar(300),");
        sb.append("uri varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * catName is stored on each row, so reading a slide needs no join with columnList.
     */
    private void createSlideListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists slideList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("catid integer,");
        sb.append("modelid integer,");
        sb.append("catName varchar(300),");
        sb.append("localImagePath varchar(300),");
        sb.append("contentid integer,");
        sb.append("title varchar(300),");
        sb.append("thumb varchar(300),");
        sb.append("description varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * Holds file locations as text: a zipName and zipPath per row, plus image, slide JSON, list
     * JSON and content file paths keyed by catid and contentid.
     */
    private void createOfflineListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists offlineList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("catid integer,");
        sb.append("catName varchar(300),");
        sb.append("contentid integer,");
        sb.append("zipName varchar(300),");
        sb.append("zipPath varchar(300),");
        sb.append("imagePath varchar(300),");
        sb.append("jsonSlidePath varchar(300),");
        sb.append("jsonListPath varchar(300),");
        sb.append("contentFileId varchar(300),");
        sb.append("contentFilePath varchar(300));");
        db.execSQL(sb.toString());
    }

    private void createGroupSingleTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists groupSingle(");
        sb.append("id integer primary key autoincrement,");
        sb.append("sort integer,");
        sb.append("fatherId integer,");
        sb.append("localImagePath varchar(300),");
        sb.append("image varchar(300),");
        sb.append("note varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * These columns must match ArticleDao's put calls and cursor reads name for name. contentid
     * has no UNIQUE constraint, so ArticleDao's existence check is what keeps one row per id.
     */
    private void createArticleListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists articleList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("contentid integer,");
        sb.append("modelid integer,");
        sb.append("topicid integer,");
        sb.append("comments integer,");
        sb.append("published varchar(30),");
        sb.append("title varchar(200),");
        sb.append("description varchar(30),");
        sb.append("source varchar(300),");
        sb.append("shareUrl varchar(300),");
        sb.append("localImagePath varchar(300),");
        sb.append("content TEXT,");
        sb.append("isReaded integer,");
        sb.append("isFull integer,");
        sb.append("thumb varchar(300));");
        db.execSQL(sb.toString());
    }

    private void createDetailNewsListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists detailNewsList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("contentid integer,");
        sb.append("modelid integer,");
        sb.append("title varchar(200),");
        sb.append("thumb varchar(300),");
        sb.append("description varchar(30),");
        sb.append("localImagePath varchar(300),");
        sb.append("sorttime varchar(300),");
        sb.append("comments integer,");
        sb.append("isReaded integer,");
        sb.append("isFull integer,");
        sb.append("catid integer,");
        // SQL parsing ignores the leading space, so the column is named refreshTime.
        sb.append(" refreshTime varchar(300),");
        sb.append("published varchar(300),");
        sb.append("cateName varchar(300));");
        db.execSQL(sb.toString());
    }

    private void createNewsListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists newsList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("contentid integer,");
        sb.append("modelid integer,");
        sb.append("title varchar(200),");
        sb.append("thumb varchar(300),");
        sb.append("description varchar(30),");
        sb.append("localImagePath varchar(300),");
        sb.append("sorttime varchar(300),");
        // The leading space is ignored here too. newsList otherwise has the same columns as
        // detailNewsList, minus published.
        sb.append(" refreshTime varchar(300),");
        sb.append("comments integer,");
        sb.append("isReaded integer,");
        sb.append("isFull integer,");
        sb.append("catid integer,");
        sb.append("cateName varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * Uses lower-case shareurl, unlike articleList's shareUrl. SQLite column names are
     * case-insensitive, so either spelling selects it.
     */
    private void createGroupPicsTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists groupPics(");
        sb.append("id integer primary key autoincrement,");
        sb.append("contentid integer,");
        sb.append("topicid integer,");
        sb.append("comments integer,");
        sb.append("published varchar(300),");
        sb.append("sorttime varchar(300),");
        sb.append("title varchar(200),");
        sb.append("thumb varchar(200),");
        sb.append("localImagePath varchar(300),");
        sb.append("source varchar(200),");
        sb.append("shareurl varchar(200),");
        sb.append("allowcomment integer,");
        sb.append("isReaded integer,");
        sb.append("isFull integer,");
        sb.append("description varchar(300));");
        db.execSQL(sb.toString());
    }

    private void createGroupPicsListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists groupPicsList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("contentid integer,");
        sb.append("title varchar(200),");
        sb.append("thumb varchar(300),");
        sb.append("comments integer,");
        sb.append("sorttime varchar(300),");
        sb.append("isReaded integer,");
        sb.append("isFull integer,");
        sb.append("width integer,");
        sb.append("height integer,");
        sb.append("description varchar(300));");
        db.execSQL(sb.toString());
    }

    /**
     * The table's own id is separate from commentId, and commentId is not unique, so the same
     * comment can be stored twice unless the writer checks first.
     */
    private void createCommentListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists commentList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("commentId integer,");
        sb.append("topicid integer,");
        sb.append("content varchar(300), ");
        sb.append("followid integer,");
        sb.append("createdby integer,");
        sb.append("createdtime varchar(30),");
        sb.append("date varchar(30),");
        sb.append("nickname varchar(50), ");
        sb.append("status integer, ");
        sb.append("supports  integer, ");
        sb.append("reports  integer, ");
        sb.append("anonymous  integer);");
        db.execSQL(sb.toString());
    }

    /**
     * time is varchar(30) text, so any ordering by it is textual; for example, "9" sorts after
     * "10".
     */
    private void createFavListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists favList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("modelid integer,");
        sb.append("contentid integer,");
        sb.append("comments integer,");
        sb.append("title varchar(30),");
        sb.append("thumb varchar(30),");
        sb.append("description varchar(300),");
        sb.append("localImagePath varchar(300),");
        sb.append("time varchar(30));");
        db.execSQL(sb.toString());
    }

    /**
     * Read and written by ColumnDao, whose queries must use the isvisiable spelling exactly. catid
     * uniqueness relies on ColumnDao's existence check, because the table has no UNIQUE
     * constraint.
     */
    private void createColumnListTable(SQLiteDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists columnList(");
        sb.append("id integer primary key autoincrement,");
        sb.append("catid integer,");
        sb.append("catname varchar(50), ");
        sb.append("ico varchar(50), ");
        sb.append("localico varchar(50), ");
        sb.append("sort integer,");
        sb.append("localsort integer,");
        sb.append("ismovable integer,");
        sb.append("isvisiable integer);");
        db.execSQL(sb.toString());
    }

    /**
     * Only delegates to the superclass. The framework calls it on every open, after onCreate on
     * the first open.
     */
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
    }

    /**
     * The framework calls this once, when the file has no schema, inside a transaction it manages,
     * so a failing statement leaves no partial schema. The tables do not reference each other, so
     * the call order affects only the log output.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createNewsDealInfoTable(db);
        Log.i("CreateSlideDb", "创建CreateNewsDealInfoTable表成功");

        createNewsRefreshInfoTable(db);
        createDetailNewsRefreshInfoTable(db);
        Log.i("CreateSlideDb", "创建CreateSlideDb表成功");

        createSlideListTable(db);
        Log.i("CreateSlideDb", "创建CreateSlideDb表成功");

        createOfflineListTable(db);
        Log.i("CreateOfflineDb", "创建CreateOfflineDb表成功");

        createNewsListTable(db);
        Log.i("DBHelper", "创建NewsList表成功");

        createDetailNewsListTable(db);
        createGroupSingleTable(db);
        Log.i("DBHelper", "创建PicSingle表成功");

        createGroupPicsTable(db);
        Log.i("DBHelper", "创建GroupPics表成功");

        createGroupPicsListTable(db);
        Log.i("DBHelper", "创建groupPicsList表成功");

        createArticleListTable(db);
        Log.i("DBHelper", "创建articleList表成功");

        createCommentListTable(db);
        Log.i("DBHelper", "创建CommentList表成功");

        createFavListTable(db);
        Log.i("DBHelper", "创建FavList表成功");

        createColumnListTable(db);
        Log.i("DBHelper", "创建ColumnList表成功");

        createPicTable(db);
        Log.i("DBHelper", "创建picTable表成功");
    }

    /**
     * Left empty, so with version 1 it never runs. If the version is raised, existing installs
     * keep their old tables, and only fresh installs get changes made in the create methods.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
