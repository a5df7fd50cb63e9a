/*
 * Shows activity items as a paged grid. onCreate wires the views and calls loadLocalData, which
 * fills actions from cached JSON and then asks the server for fresh data through
 * ActionRefreshThread. Loading outcomes go to the ActionHandler made in the constructor as message
 * codes: 1 when cached items exist, 8 when there are none, 4 when offline. loadPage slices actions
 * into pages of pageRows items for the ViewPager and sizes each grid for orientation and tab mode.
 * In tab mode back must be pressed twice within two seconds to close the screen.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;

public class padAction extends FragmentActivity
    implements android.view.View.OnClickListener
{

    public padAction()
    {
        countView = null;
        refreshButton = null;
        progressBar = null;
        contentLayout = null;
        gridView = null;
        actions = new ArrayList();
        pageBuffer = new ArrayList();
        adapter = null;
        pageCount = 0;
        imageLoader = ImageLoader.getInstance();
        hasData = false;
        isTab = false;
        lastBackTime = 0L;
        forceRefresh = false;
        columnCount = 2;
        pageIndex = 0;
        handler = new ActionHandler(this);
    }

    /**
     * Cached items replace actions only when the cache holds at least one. hasData records which
     * case applied, and loadServerData reads it to decide which views to show.
     */
    private void loadLocalData()
    {
        try
        {
            List list = readCachedActions();
            if(list.size() > 0)
            {
                actions.clear();
                actions.addAll(list);
                hasData = true;
                AppUtils.sendMessageWhat(handler, 1);
                return;
            }
            hasData = false;
            AppUtils.sendMessageWhat(handler, 8);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
        finally
        {
            // The finally block runs after each return and after an exception, so a server load
            // follows every read of the cache.
            loadServerData();
        }
    }

    /**
     * Needs a network connection; offline, it only posts code 4. With no data yet, the content
     * frame is hidden and the reload image shown; with data, the content stays visible beside the
     * spinner. The refresh thread receives startPage (1), extraHeight (60) and an empty string.
     */
    private void loadServerData()
    {
        if(AppUtils.isNetworkAvailable(activity))
        {
            progressBar.setVisibility(0);
            if(!hasData)
            {
                contentLayout.setVisibility(8);
                refreshButton.setVisibility(0);
            } else
            {
                contentLayout.setVisibility(0);
                refreshButton.setVisibility(8);
            }
            (new ActionRefreshThread(this, startPage, extraHeight, "")).start();
            return;
        } else
        {
            AppUtils.sendMessageWhat(handler, 4);
            return;
        }
    }

    /**
     * hasData becomes true only when AppUtils.isEmpty does not report actions as empty and it
     * holds at least one item.
     */
    private void checkHasData()
    {
        if(AppUtils.isEmpty(actions) || actions.size() <= 0)
            hasData = false;
        else
            hasData = true;
    }

    /**
     * Page i covers items from i*pageRows up to the next page's start, and the last page runs to
     * the end of actions. With pageRows 6, pageCount 3 and 14 items: page 0 gets 0 to 5, page 1
     * gets 6 to 11, page 2 gets 12 and 13. An index past the last page gives an empty grid.
     */
    public void loadPage(int i, GridView gridview)
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        int j;
        int k;
        if(i < pageCount - 1)
        {
            k = i * pageRows;
            j = k + pageRows;
        } else
        if(i == pageCount - 1)
        {
            k = i * pageRows;
            j = actions.size();
        } else
        {
            j = 0;
            k = 0;
        }
        for(int l = k; l < j; l++)
        {
            ContentItem2 actionitem = (ContentItem2)actions.get(l);
            arraylist.add(actionitem);
            // The absolute index of each item in actions is collected alongside it and handed to
            // the adapter with the items.
            arraylist1.add(Integer.valueOf(l));
        }

        gridView = gridview;
        gridAdapter = new ActionListAdapter(this, arraylist, arraylist1);
        gridview.setAdapter(gridAdapter);
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)gridview.getLayoutParams();
        // Orientation 2 is landscape: three centered columns fill the screen with no row spacing.
        // Portrait uses two columns and the static verticalSpacing.
        if(getResources().getConfiguration().orientation == 2)
        {
            gridview.setNumColumns(3);
            layoutparams.width = DrabeTro.screenWidth;
            layoutparams.height = DrabeTro.screenHeight;
            layoutparams.addRule(13);
            gridview.setVerticalSpacing(0);
        } else
        {
            gridview.setNumColumns(2);
            if(isTab)
            {
                // In tab mode the height is three times PadHomeActivity.halfWidth plus 60, so a
                // halfWidth of 200 gives 660.
                layoutparams.height = 60 + PadHomeActivity.halfWidth * 3;
                layoutparams.width = DrabeTro.screenHeight;
                layoutparams.addRule(13);
            } else
            {
                layoutparams.height = DrabeTro.screenWidth;
                layoutparams.width = DrabeTro.screenHeight;
                layoutparams.addRule(10);
            }
            gridview.setVerticalSpacing(verticalSpacing);
        }
        gridview.setLayoutParams(layoutparams);
    }

    /**
     * Reads the JSON saved under first_page_action_info, which must have a "time" string and a
     * "data" array, and builds every item with that same time. A missing string gives an empty
     * list. A parse error partway through the array returns the items built before it.
     */
    public List readCachedActions()
    {
        ArrayList arraylist = new ArrayList();
        try
        {
            String s1 = AppUtils.getFirstPageInfo(activity, "first_page_action_info");
            if(!AppUtils.isNullOrEmptyString(s1))
            {
                JSONObject jsonobject = new JSONObject(s1);
                String s = jsonobject.getString("time");
                JSONArray jsonarray = jsonobject.getJSONArray("data");
                int i = jsonarray.length();
                for(int j = 0; j < i; j++)
                    arraylist.add(new ContentItem2(jsonarray.getJSONObject(j), s));

                return arraylist;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return arraylist;
    }

    public void handleBackPress()
    {
        // A press more than 2000 ms after the last recorded hint only shows the exit hint and
        // restarts the window. Presses at 10000 and 11500 ms close the screen; presses at 10000
        // and 12500 ms show the hint twice.
        if(System.currentTimeMillis() - lastBackTime > 2000L)
        {
            AppUtils.showToast(activity, activity.getString(R.string.press_back_exit));
            lastBackTime = System.currentTimeMillis();
            return;
        } else
        {
            finish();
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        // The menu button closes the screen only outside tab mode, the only mode in which it is
        // shown.
        case R.id.show_menu:
            if(!isTab)
            {
                finish();
                ShareHelper.setActivityTransition(activity, 1);
            }
            break;

        // Refresh goes straight to the server, while the reload image re-reads the cache first.
        // Both recompute hasData before loading, so loadServerData's view choice matches the
        // current list.
        case R.id.show_refresh:
            forceRefresh = true;
            checkHasData();
            loadServerData();
            break;

        case R.id.group_parents_reload_layout:
            forceRefresh = true;
            checkHasData();
            loadLocalData();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // The window feature is requested before super.onCreate and setContentView, because
        // features cannot be requested once content has been set.
        requestWindowFeature(1);
        super.onCreate(bundle);
        activity = this;
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.pad_action);
        toast = Toast.makeText(activity, "", 0);
        // Image options fall back to the header drawable for empty or failed URIs and cache images
        // in memory and on disk.
        imageOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageForEmptyUri(R.drawable.group_content_header_pic).showImageOnFail(R.drawable.group_content_header_pic).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
        progressBar = (ProgressBar)findViewById(R.id.progressBar_loading);
        contentLayout = (FrameLayout)findViewById(R.id.group_parents_layout);
        refreshButton = (ImageView)findViewById(R.id.group_parents_reload_layout);
        pager = (ViewPager)findViewById(R.id.group_viewPager);
        pager.setOffscreenPageLimit(1);
        countView = (TextView)findViewById(R.id.showPageNumer_tv);
        countView.setVisibility(0);
        Button button = (Button)findViewById(R.id.show_refresh);
        button.setVisibility(0);
        button.setOnClickListener(this);
        ((TextView)findViewById(R.id.top_bar_title)).setText(getString(R.string.label_activity));
        TextView textview = (TextView)findViewById(R.id.top_bar_title_image);
        ThemeHelper.setIconTextColor(activity, textview, R.string.icon_activity_title, R.color.title_icon_color);
        Button button1 = (Button)findViewById(R.id.show_menu);
        button1.setOnClickListener(this);
        // contentId is static, so the value read here is shared by every instance of the class.
        contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);
        isTab = AppUtils.getBooleanExtraOrDefault(getIntent(), "isTab", false);
        // Tab mode hides the top bar and the menu button; standalone mode shows them with a
        // back-button background.
        if(isTab)
        {
            findViewById(R.id.show_top_layout).setVisibility(8);
            button1.setBackgroundResource(R.drawable.group_subpush_btn_status);
            button1.setVisibility(8);
        } else
        {
            findViewById(R.id.show_top_layout).setVisibility(0);
            button1.setVisibility(0);
            button1.setBackgroundResource(R.drawable.toolbar_back_btn_status);
        }
        refreshButton.setOnClickListener(this);
        pager.setOnPageChangeListener(new ActionPageChangeListener(this));
        // ActionPageUpdater runs on the handler 300 ms later, after this method has already
        // started the load.
        handler.postDelayed(new ActionPageUpdater(this), 300L);
        // hasData is reset before the load, so a screen whose cache is empty starts in the no-data
        // state.
        hasData = false;
        loadLocalData();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Key code 4 is back. Other keys reach the default handling.
        if(i == 4)
            if(isTab)
            {
                // Tab mode sends back through the two-press check; standalone mode closes at once.
                handleBackPress();
            } else
            {
                activity.finish();
                ShareHelper.setActivityTransition(activity, 1);
            }
        // Back is reported as handled, so the default back action does not also run.
        return i == 4 || super.onKeyDown(i, keyevent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // Tab mode locks portrait orientation; standalone mode follows the sensor.
        if(isTab)
            setRequestedOrientation(1);
        else
            setRequestedOrientation(4);
        // On return the pager is redrawn, but only once an adapter has been set.
        if(!AppUtils.isEmpty(adapter))
            adapter.notifyDataSetChanged();
    }

    Activity activity;
    ActionPagerAdapter adapter;
    /**
     * Full item list; loadPage slices each page out of it by index.
     */
    List actions;
    private ActionListAdapter gridAdapter;
    int columnCount;
    TextView countView;
    ViewPager pager;
    int pageIndex;
    List pageBuffer;
    /**
     * Number of pages loadPage expects; its last page runs to actions.size().
     */
    int pageCount;
    int currentPage;
    Handler handler;
    Toast toast;
    DisplayImageOptions imageOptions;
    ProgressBar progressBar;
    FrameLayout contentLayout;
    ImageView refreshButton;
    GridView gridView;
    protected ImageLoader imageLoader;
    boolean hasData;
    boolean isTab;
    /**
     * Time of the last back press that showed the exit hint, 0 until the first one.
     */
    private long lastBackTime;
    boolean forceRefresh;
    private static int startPage = 1;
    static int extraHeight = 60;
    /**
     * Number of items on each grid page.
     */
    static int pageRows = 6;
    public static int contentId = 0;
    /**
     * Evaluated once at class initialization from the screenWidth and halfWidth values at that
     * moment. For example, 800 and 200 give (800 - 120 - 600) / 3 = 26.
     */
    public static int verticalSpacing = (DrabeTro.screenWidth - 120 - PadHomeActivity.halfWidth *3) / 3;

}
