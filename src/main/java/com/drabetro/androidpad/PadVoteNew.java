/*
 * Shows vote items as a ViewPager of grid pages. onCreate reads the "contentid" and "isTab"
 * extras, then loadVoteList fills voteItems from the cached JSON under "first_page_vote_info" and
 * always calls fetchVotes. When online, fetchVotes starts RefreshVotesThread. voteItems, hasData
 * and pageCount are shared with the page adapter and VoteHandler, and bindGridPage cuts voteItems
 * into pages of itemsPerPage entries. isTab changes behavior: the back control is hidden, the back
 * key needs two presses within 2 seconds to exit, and portrait orientation is forced.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投票列表
 */
public class PadVoteNew extends FragmentActivity implements
		View.OnClickListener {

    /**
     * Paging values passed to RefreshVotesThread: page 1, with 60 items requested.
     */
    private static int			startPage		= 1;
    static int pageSize = 60;
    /**
     * Number of vote items on one grid page of the pager.
     */
    static int itemsPerPage = 6;
    /**
     * Static, so each onCreate overwrites the one value shared by all instances; defaults to 0
     * when the extra is absent.
     */
    public static int contentId = 0;
    /**
     * Computed once, when the class loads, from DrabeTro.screenWidth and PadHomeActivity.halfWidth.
     * Later changes to those values are not picked up. For example, with width 1280 and halfWidth
     * 300: (1280-120-900)/3 = 86.
     */
    public static int verticalSpacing = (DrabeTro.screenWidth-120-PadHomeActivity.halfWidth*3)/3;

    ImageView	retryButton;
    Activity	activity;
    FrameLayout	contentFrame;
    TextView	headerTitle;
    Toast		toast;
    ViewPager	pager;
    int			currentPage;
    ProgressBar loadingBar;

    /**
     * Raw list of ContentItem2; bindGridPage casts each entry back when building a page.
     */
    List voteItems = new ArrayList();
    List positionList = new ArrayList();
    /**
     * bindGridPage uses it to find the last page. A position at or past pageCount gets an empty
     * page, because both indices stay 0.
     */
    int pageCount = 0;// 总的页数
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // 异步加载小图的配置选项
    DisplayImageOptions imageOptions;
    boolean hasData = false;
    boolean isTab = false;
    /**
     * Time of the last back press that showed the exit toast; handleBackPress compares against it.
     */
    private long lastBackTime = 0;
    /**
     * 上下拉刷新相关变量
     */
    boolean refreshing = false;
    /**
     * Receives numeric message codes from this activity through AppUtils.sendMessageWhat.
     */
    Handler handler = new VoteHandler(this);

    int viewState = 2;
    int pagerPosition = 0;

    VotePagerAdapter adapter;

    GridView gridView;
    private VoteListAdapter gridAdapter;

    /**
     * 先读取缓存的投票数据，再从网络刷新
     */
    private void loadVoteList() {
        try {
            // Cached items replace voteItems and post code 1. An empty cache sets hasData false
            // and posts code 8.
            List tmpList = readCachedVotes();
            if (tmpList.size() > 0) {
                voteItems.clear();
                voteItems.addAll(tmpList);
                hasData = true;
                AppUtils.sendMessageWhat(handler, 1);
            } else {
                hasData = false;
                AppUtils.sendMessageWhat(handler, 8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In the finally block, so the network refresh runs even when reading the cache
            // throws.
            fetchVotes();
        }
    }

    /**
     * 获取投票数据
     */
    private void fetchVotes() {
        // While loading, an empty list hides the content frame and shows the retry icon; existing
        // data stays visible with retry hidden. Offline, only code 4 is posted.
        if (AppUtils.isNetworkAvailable(activity)) {
            loadingBar.setVisibility(View.VISIBLE);
            if (!hasData) {
                contentFrame.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
            } else {
                contentFrame.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            }
            new RefreshVotesThread(this, startPage, pageSize, "").start();
        } else
            AppUtils.sendMessageWhat(handler, 4);
    }



    /**
     * hasData becomes true only when voteItems is non-null and non-empty.
     */
    private void updateHasData() {
        if (AppUtils.isEmpty(voteItems) || voteItems.size() <= 0)
            hasData = false;

        else
            hasData = true;
    }

    /**
     * 初始化GridView
     */
    public void bindGridPage(int position, GridView gridView) {
        int firstIndex = 0;
        int lastIndex = 0;
        List items = new ArrayList();
        List positions = new ArrayList();
        // Full pages take itemsPerPage items and the last page takes the rest. For example, 14
        // items with pageCount 3: page 0 is 0 to 6, page 1 is 6 to 12, page 2 is 12 to 14.
        if (position < this.pageCount - 1) {
            firstIndex = position * itemsPerPage;
            lastIndex = (position + 1) * itemsPerPage;
        } else if (position == this.pageCount - 1) {
            firstIndex = position * itemsPerPage;
            lastIndex = voteItems.size();
        }
        for (int i = firstIndex; i < lastIndex; i++) {
            items.add((ContentItem2) voteItems.get(i));
            // Records each item's absolute index in voteItems, so the adapter knows where every
            // cell came from.
            positions.add(i);
        }
        // Only the most recently bound grid and adapter are kept in fields.
        this.gridView = gridView;
        gridAdapter = new VoteListAdapter(PadVoteNew.this, items, positions);
        gridView.setAdapter(gridAdapter);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        int currentOrientation = this.getResources().getConfiguration().orientation;
        // Landscape uses 3 columns filling the screen with no row spacing. Portrait uses 2 columns
        // spaced by verticalSpacing.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridView.setNumColumns(3);
            layoutParams.width = DrabeTro.screenWidth;
            layoutParams.height = DrabeTro.screenHeight;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            gridView.setVerticalSpacing(0);
        } else {
            gridView.setNumColumns(2);
            if(isTab){
                // In tab mode the height is three rows of halfWidth plus 60, centered; for
                // example, halfWidth 300 gives 960. Otherwise it is screenWidth tall and aligned
                // to the top.
                layoutParams.height=PadHomeActivity.halfWidth*3+60;
                layoutParams.width = DrabeTro.screenHeight;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }else {
                layoutParams.height = DrabeTro.screenWidth;
                layoutParams.width = DrabeTro.screenHeight;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }

                gridView.setVerticalSpacing(verticalSpacing);
        }
        gridView.setLayoutParams(layoutParams);
    }


    /**
     * 读取缓存中的投票数据
     */
    public List readCachedVotes() {
        List list = new ArrayList();
        try {
            String result = AppUtils.getFirstPageInfo(activity,
                    "first_page_vote_info");
            // A null or empty cache returns an empty list, which loadVoteList treats as no data.
            if (AppUtils.isNullOrEmptyString(result))
                return list;

            // Expects a "time" string and a "data" array, and passes the time to each item. A
            // parse error partway through returns the items read so far.
            JSONObject object = new JSONObject(result);
            String time = object.getString("time");
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                ContentItem2 item = new ContentItem2(array.getJSONObject(i), time);

                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void handleBackPress() {
        long now = System.currentTimeMillis();
        // A press more than 2000 ms after the last one shows the exit toast and restarts the
        // timer. A press within 2000 ms finishes. For example, presses at 0, 1500 and 2500 ms give
        // toast, exit.
        if (now - lastBackTime > 2000) {
            AppUtils.showToast(activity, activity.getString(R.string.exit_confirm));
            lastBackTime = System.currentTimeMillis();
        } else
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.im_back:
            // In tab mode the back control does nothing.
            if (!isTab) {
                finish();
                ShareHelper.setActivityTransition(activity, 1);
            }
            break;
        case R.id.im_refresh:
            // Refresh keeps the current list and only fetches again; retry also re-reads the cache
            // first.
            refreshing = true;
            updateHasData();
            fetchVotes();
            break;
        case R.id.im_retry:
            refreshing = true;
            updateHasData();
            loadVoteList();
            break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_news);
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

        // Grid images use a placeholder when the URL is empty or loading fails. They are cached in
        // memory and on disk and decoded as RGB_565, 2 bytes per pixel instead of 4.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.load_default)
                .showImageOnFail(R.drawable.load_default).resetViewBeforeLoading().cacheInMemory()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();


        loadingBar	= (ProgressBar) findViewById(R.id.pb_loading);
        contentFrame = (FrameLayout) findViewById(R.id.fl_page);
        retryButton = (ImageView) findViewById(R.id.im_retry);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current page alive in the pager.
        pager.setOffscreenPageLimit(1);
        headerTitle = (TextView) findViewById(R.id.tv_news);

        headerTitle.setVisibility(View.VISIBLE);
        Button refreshBtn = (Button) findViewById(R.id.im_refresh);
        refreshBtn.setVisibility(View.VISIBLE);
        refreshBtn.setOnClickListener(this);

        ((TextView) this.findViewById(R.id.tv_loading))
                .setText(getString(R.string.footer_loading_vote));
        TextView backView = (TextView) findViewById(R.id.btn_back);
        ThemeHelper.setIconTextColor(activity, backView,
                R.string.icon_back, R.color.App_icon_color);

        Button back_btn = (Button) findViewById(R.id.im_back);
        back_btn.setOnClickListener(this);
        Intent intent = getIntent();
        contentId = AppUtils.getIntExtraOrDefault(intent, "contentid", 0);

        isTab = AppUtils.getBooleanExtraOrDefault(intent, "isTab", false);
        // Tab mode hides the back row and button; the else branch shows them with a transparent
        // background.
        if (isTab) {
            findViewById(R.id.ll_back).setVisibility(View.GONE);
            back_btn.setBackgroundResource(R.drawable.back_selector2);
            back_btn.setVisibility(View.GONE);



        } else {
            findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.VISIBLE);
            back_btn.setBackgroundResource(R.drawable.transparent);
        }

        retryButton.setOnClickListener(this);
        pager.setOnPageChangeListener(new VotePageChangeListener(this));
        // PageIndicatorUpdater runs once, 300 ms after onCreate.
        handler.postDelayed(new PageIndicatorUpdater(this), 300);
        // Reset before loading, so fetchVotes shows the retry state unless the cache fills the
        // list.
        hasData = false;
        loadVoteList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. In tab mode it needs a second press to exit; otherwise it
            // finishes with transition 1.
            if (isTab) {
                handleBackPress();
            } else {
                activity.finish();
                ShareHelper.setActivityTransition(activity, 1);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Tab mode forces portrait, and otherwise the orientation follows the sensor. This runs on
        // each resume, so it is reapplied after returning from other screens.
        if (isTab)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // The adapter is refreshed only once it has been set, so returning to the screen redraws
        // pages from the current voteItems.
        if (!AppUtils.isEmpty(adapter))
            adapter.notifyDataSetChanged();
    }

}
