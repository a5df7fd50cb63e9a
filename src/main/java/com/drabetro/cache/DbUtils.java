/*
 * Static helpers that each open one cache or DAO object for the given context, perform a single
 * read or write, then close it. Most wrap the work in try/catch/finally: they print any exception,
 * still close, and return the empty default they started with. getDetailRefreshInfo,
 * getDetailRefreshInfoByKey, getNewsRefreshInfo, getNewsList, getSlides and the three refresh-info
 * save methods have no try, so their exceptions reach the caller and skip close. Every write
 * helper returns void, so callers cannot tell whether a row was stored.
 */
package com.drabetro.cache;

import android.app.Activity;
import android.content.Context;

import com.drabetro.model.Article;
import com.drabetro.model.ShareData;
import com.drabetro.model.ToggleSetting;
import com.drabetro.model.Version;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	public static ToggleSetting getDetailRefreshInfo(Context context,int catId){
		ToggleSetting result = null;
		DetailRefreshInfoCache cache = new DetailRefreshInfoCache(context);
		result = cache.findByCategory(catId);
		cache.close();
		return result;
	}
	
	/**
	 * The fresh ToggleSetting is overwritten by the lookup and never reaches the caller; the
	 * result is whatever findByCategoryAndTime returns.
	 */
	public static ToggleSetting getDetailRefreshInfoByKey(Context context,int catId,String key) {
		ToggleSetting result = new ToggleSetting();
		DetailRefreshInfoCache cache = new DetailRefreshInfoCache(context);
		result = cache.findByCategoryAndTime(catId, key);
		cache.close();
		return result;
	}
	
	/**
	 * Rows come sorted by localsort ascending, so a category with localsort 0 precedes one with 3.
	 * On an exception, the empty list created above is returned.
	 */
	public static List getColumns(Activity activity) {
		List list = new ArrayList();
		ColumnDao cache = new ColumnDao(activity);
        try{
            list = cache.queryAll("localsort asc");
        	
        } catch (Exception e){
            e.printStackTrace();
        }finally{
        	cache.close();
        }
        return list;
	}

	/**
	 * type is matched against the isvisiable column, so passing 1 returns only categories stored
	 * with style 1, still in localsort order.
	 */
	public static List getVisibleColumns(Activity activity,int type) {
		List list = new ArrayList();
		ColumnDao cache = new ColumnDao(activity);
        try{
            list = cache.queryVisible("localsort asc", type);
        	
        } catch (Exception e){
            e.printStackTrace();
        }finally{
        	cache.close();
        }
        return list;
	}
	
	/**
	 * The boolean from updateVisibility is dropped, so a catId with no stored row changes nothing
	 * and reports nothing.
	 */
	public static void updateColumnVisibility(Activity activity,int catId, int visible) {
		ColumnDao cache = new ColumnDao(activity);
        try{
            cache.updateVisibility(catId, visible);
        	
        } catch (Exception e){
            e.printStackTrace();
        }finally{
        	cache.close();
        }
	}

	/**
	 * This mutates the caller's api: catId is written into it through setSize before the row is
	 * stored. exists then decides between update and insert.
	 */
	public static void saveDetailRefreshInfo(Activity activity, int catId, ToggleSetting api) {
		api.setSize(catId);
		DetailRefreshInfoCache detailCache = new DetailRefreshInfoCache(activity);
        if(detailCache.exists(catId)){
            detailCache.updateRefreshInfo(api);
        }else{
            detailCache.insertRefreshInfo(api);
        }
        detailCache.close();
	}

	/**
	 * Same update-or-insert as saveDetailRefreshInfo, but existsForRefresh checks both catId and
	 * key, and key is written into api through setLabel first.
	 */
	public static void saveDetailRefreshInfoByKey(Activity activity, int catId,	ToggleSetting api, String key) {
		api.setSize(catId);
        api.setLabel(key);
        DetailRefreshInfoCache dCache = new DetailRefreshInfoCache(activity);
        if(dCache.existsForRefresh(catId, key)){
        	dCache.updateRefreshInfo(api);
        }else{
        	dCache.insertRefreshInfo(api);
        }
        dCache.close();
	}
	
	/**
	 * Stores v only when hasDealInfo is false for v.getMajor().
	 */
	public static void saveFav(Activity activity, Version v) {
		NewsDealInfoCache cache = new NewsDealInfoCache(activity);
        try{
            if(!cache.hasDealInfo(v.getMajor()))
                cache.insertDealInfo(v);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	/**
	 * This check uses the contentId argument, but insertArticle repeats its own check on
	 * article.getContentId() under its lock. So that id is not inserted twice even if two callers
	 * race past this check.
	 */
	public static void saveArticle(Activity activity, Article article,int contentId) {
		ArticleDao cache = new ArticleDao(activity);
        try{
        	if(!cache.existsByContentId(contentId)){
        		cache.insertArticle(article);
        	}
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	/**
	 * insertColumns skips catids already stored, so calling this with an updated list leaves
	 * existing rows as they were until clearColumns removes them.
	 */
	public static void saveColumns(Activity activity, List columns) {
		ColumnDao cache = new ColumnDao(activity);
        try{
        	cache.insertColumns(columns);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	/**
	 * deleteByCategory runs before insertNews for the same catId. An exception from either is only
	 * printed, and close still runs.
	 */
	public static void replaceSlides(Context context, List list,int catId) {
		FavoriteNewsCache cache = new FavoriteNewsCache(context);
        try{
        	cache.deleteByCategory(catId);
        	cache.insertNews(list, catId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	/**
	 * Unlike replaceNewsList, this method deletes nothing first, so existing rows for catId are
	 * left in place.
	 */
	public static void saveNewsList(Context context, List list, int catId, String cateName) {
		NewsListCache cache = new NewsListCache(context);
        try{
        	cache.insertNews(list, catId, cateName);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	public static ToggleSetting getNewsRefreshInfo(Context context, int catId) {
		ToggleSetting result = null;
		NewsRefreshInfoCache cache = new NewsRefreshInfoCache(context);
		result = cache.findByCategory(catId);
		cache.close();
		return result;
	}

	/**
	 * Performs the same read as loadNewsList but without a try, so an exception propagates and the
	 * cache is not closed.
	 */
	public static List getNewsList(Activity activity, int catId) {
		List list = new ArrayList();
		NewsListCache cache = new NewsListCache(activity);
        list = cache.getByCategory(catId);
        cache.close();
        return list;
	}
	
	public static void clearColumns(Activity activity) {
		ColumnDao cache = new ColumnDao(activity);
        try{
        	cache.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	/**
	 * Same update-or-insert as saveDetailRefreshInfo, against NewsRefreshInfoCache.
	 */
	public static void saveNewsRefreshInfo(Activity activity, int catId,ToggleSetting api) {
		api.setSize(catId);
		NewsRefreshInfoCache newsCache = new NewsRefreshInfoCache(activity);
		if(newsCache.exists(catId)){
			newsCache.updateRefreshInfo(api);
        }else{
        	newsCache.insertRefreshInfo(api);
        }
		newsCache.close();
	}

	/**
	 * Comments are handed to SlideListCache.insertSlides. getComments and deleteComments use the
	 * same cache, passing topicId where a category id is expected.
	 */
	public static void saveComments(Activity activity, List comments) {
		SlideListCache cache = new SlideListCache(activity);
        try{
        	cache.insertSlides(comments);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	public static void replaceNewsList(Context context, List list,int catId, String cateName) {
		NewsListCache cache = new NewsListCache(context);
        try{
        	cache.deleteByCategory(catId);
        	cache.insertNews(list, catId, cateName);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	public static List getSlides(Activity activity, int catId) {
		List list = new ArrayList();
		FavoriteNewsCache cache = new FavoriteNewsCache(activity);
        list = cache.getByCategory(catId);
        cache.close();
        return list;
	}
	
	public static void clearNewsList(Context context,int catId) {
		NewsListCache cache = new NewsListCache(context);
        try{
        	cache.deleteByCategory(catId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	/**
	 * On failure, returns the empty list created above instead of throwing.
	 */
	public static List loadNewsList(Activity activity,int catId) {
		NewsListCache cache = new NewsListCache(activity);
    	List newsList = new ArrayList();
        try{
            newsList = cache.getByCategory(catId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
        return newsList;
	}

	public static List loadSlides(Activity activity,int catId) {
		FavoriteNewsCache cache = new FavoriteNewsCache(activity);
    	List slideList = new ArrayList();
        try{
        	slideList = cache.getByCategory(catId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
        return slideList;
	}

	public static void deleteComments(Activity activity,int topicId) {
		SlideListCache cache = new SlideListCache(activity);
        try{
        	cache.deleteByCategory(topicId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
	}

	public static List getComments(Activity activity, int topicId) {
		SlideListCache cache = new SlideListCache(activity);
    	List slides = new ArrayList();
        try{
        	slides = cache.getByCategory(topicId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
        return slides;
	}

	/**
	 * Returns a blank Article, not null, when no row exists or a query fails, so the caller must
	 * inspect its fields to tell it from a stored article.
	 */
	public static Article getArticle(Activity activity, int contentId) {
		ArticleDao cache = new ArticleDao(activity);
    	Article a = new Article();
        try{
        	if(cache.existsByContentId(contentId)){
        		a = cache.findArticle(contentId);
        	}
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
        return a;
	}

	/**
	 * Likewise returns an empty ShareData when OfflineListCache has nothing for contentId or a
	 * call throws.
	 */
	public static ShareData getGroupPics(Activity activity, int contentId) {
		OfflineListCache cache = new OfflineListCache(activity);
    	ShareData result = new ShareData();
        try{
        	if(cache.existsByContentId(contentId))
        		result = cache.findByContentId(contentId);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            cache.close();
        }
        return result;
	}
}
