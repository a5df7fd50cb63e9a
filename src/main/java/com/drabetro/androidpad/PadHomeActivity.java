/*
 * Runs the pad home screen: a TabHost whose tabs each embed a child activity through a
 * LocalActivityManager, plus a radio-button tab bar and a side menu list. onCreate sets fullscreen
 * and wires the settings controls. It starts a background config load, then builds the tab list
 * from the menu JSON in the splash data, falling back to four default tabs, and appends a "more"
 * entry. One tab is added per entry. Each tab URL is the key that picks the child activity, icon
 * and label, and it is also the manager id used to route baoliao results back. The lifecycle
 * callbacks forward to the manager so the embedded activities pause, resume, stop and are
 * destroyed together with the host.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.androidpad.second.PadHomeNew1;
import com.drabetro.exception.DataException;
import com.drabetro.model.LinkItem;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PadHomeActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the radio group assigned in onCreate can be reached from other classes; each new
     * instance replaces it.
     */
    public static RadioGroup tabGroup;
    Activity activity;
    TabHost tabHost;
    /**
     * Raw list of LinkItem filled by buildTabBar; its order is the order of the tab bar buttons
     * and of the tabs added by addTabs.
     */
    ArrayList tabItems;
    /**
     * Created in onCreate with singleMode false, so more than one embedded tab activity can be
     * alive at once.
     */
    private LocalActivityManager activityManager;
    int selectedTab = 0;
    /**
     * Passed to setCurrentTab after the tabs exist; 0 opens the first configured tab.
     */
    int initialTab = 0;
    private ListView menuListView;
    private Button settingButton;
    /**
     * Sizes are computed once when the class is initialised, from the screen height for widths and
     * the screen width for row heights; e.g. a height of 1280 gives (1280-120)/3 = 386 by integer
     * division, halfWidth 580 and gridWidth 376.
     */
    public static int tabWidth = (DrabeTro.getScreenHeight() - 120) / 3;
    public static int halfWidth = (DrabeTro.getScreenHeight() - 120) / 2;
    /**
     * With a screen width of 800 this gives (800-108)/5 = 138, and rowHeightSmall gives
     * (800-120)/4 = 170.
     */
    public static int rowHeight = (DrabeTro.getScreenWidth() - 108) / 5;
    public static int rowHeightSmall = (DrabeTro.getScreenWidth() - 120) / 4;
    public static int gridWidth = (DrabeTro.getScreenHeight() - 120) / 3 - 10;
    MenuAdapter menuAdapter;

    private Display display;

    /**
     * Maps a configured tab URL to the activity shown inside that tab. Every intent carries
     * isTab=true. A URL that matches no other branch opens the link page. A weibo tab that fails
     * the checks below gets an intent with no target class.
     */
    private Intent createTabIntent(String tabUrl) {
        Intent intent = new Intent();
        intent.putExtra("isTab", true);
        if ("app:baoliao".equals(tabUrl)) {// 爆料页面
            intent.setClass(activity, PadBaoLiao.class);
        } else if ("app:news".equals(tabUrl)) {// 新闻列表页面
            intent.setClass(activity, PadHomeNew1.class);
        } else if ("app:picture".equals(tabUrl)) {// 图片页面
            intent.setClass(activity, padGroupPics.class);
        } else if ("app:special".equals(tabUrl)) {// 专题页面
            intent.setClass(activity, PadSpecials.class);
        } else if ("app:video".equals(tabUrl)) {// 视频页面
            intent.setClass(activity, PadVideos.class);
        } else if ("app:vote".equals(tabUrl)) {// 投票页面
            intent.setClass(activity, PadVoteNew.class);
        } else if ("app:activity".equals(tabUrl)) { // 活动
            intent.setClass(activity, padAction.class);
        } else if ("app:more".equals(tabUrl)) {// 更多页面
            intent.setClass(activity, PadHomeMoreNew.class);
        } else if ("app:survey".equals(tabUrl)) {// 调查页面
            intent.setClass(activity, PadSurveryNew.class);
        } else if ("app:weibo".equals(tabUrl)) {// 微博页面
            UserInfo userInfo = com.drabetro.util.AppUtils.getSplashData(activity);
            // The weibo page is chosen only when the splash data reports weiboState 1 and a
            // non-empty weibo key.
            if (userInfo.getWeiboState() == 1) {
                if (!com.drabetro.util.AppUtils.isNullOrEmptyString(userInfo.getWeiboKey())) {
                    intent.setClass(activity, PadWeibo.class);
                }
            }

        } else {// 链接地址
            intent.putExtra("content", tabUrl);
            intent.setClass(activity, PadLinkErWeiMa.class);
        }
        return intent;
    }

    /**
     * The tab id is the tab URL; addTabs passes the same generic label and default icon for every
     * tab, so the visible labels and icons come only from the radio buttons built in buildTabBar.
     */
    private TabHost.TabSpec createTabSpec(String id, int labelId, int icon, Intent content) {
        return tabHost.newTabSpec(id)
                .setIndicator(
                        getString(labelId),
                        getResources().getDrawable(icon)).setContent(content);
    }

    // 获取底部导航按钮的图标
    private Drawable getTabIcon(String tabItem) {
        // Falls back to the link icon for any URL that no branch matches; tabItem must not be
        // null, because contains is called on it when no constant matches.
        Drawable drawable = null;
        if ("app:baoliao".equals(tabItem)) {// 爆料
            drawable = getResources().getDrawable(R.drawable.app_baoliao);
        } else if ("app:news".equals(tabItem)) {// 新闻
            drawable = getResources().getDrawable(R.drawable.app_news);
        } else if ("app:picture".equals(tabItem)) {// 组图
            drawable = getResources().getDrawable(R.drawable.app_picture);
        } else if ("app:special".equals(tabItem)) {// 专题
            drawable = getResources().getDrawable(R.drawable.app_special);
        } else if ("app:video".equals(tabItem)) {// 视频
            drawable = getResources().getDrawable(R.drawable.app_video);
        } else if ("app:vote".equals(tabItem)) {// 投票
            drawable = getResources().getDrawable(R.drawable.app_vote);
        } else if ("app:activity".equals(tabItem)) {// 活动
            drawable = getResources().getDrawable(R.drawable.app_activity);
        } else if ("app:survey".equals(tabItem)) {// 调查
            drawable = getResources().getDrawable(R.drawable.app_survey);
        } else if ("app:weibo".equals(tabItem)) {// 微博
            drawable = getResources().getDrawable(R.drawable.app_weibo);
        } else if ("app:more".equals(tabItem)) {// 更多
            drawable = getResources().getDrawable(R.drawable.app_more);
        } else if (tabItem.contains("http://")) { // 链接
            drawable = getResources().getDrawable(R.drawable.app_link);
        }
        if (com.drabetro.util.AppUtils.isEmpty(drawable)) {
            drawable = getResources().getDrawable(R.drawable.app_link);
        }
        return drawable;
    }

    private void startConfigLoad() {
        // onCreate goes on building the tabs without waiting for this thread.
        new Thread(new ConfigLoader(this)).start();
    }

    final int getTabLabelId(String tabUrl) {
        int tabLabel = 0;
        if ("app:baoliao".equals(tabUrl)) { // 爆料
            tabLabel = R.string.baoliao;
        } else if ("app:news".equals(tabUrl)) { // 新闻
            tabLabel = R.string.news;
        } else if ("app:picture".equals(tabUrl)) { // 组图
            tabLabel = R.string.picture;
        } else if ("app:special".equals(tabUrl)) { // 专题
            tabLabel = R.string.special;
        } else if ("app:video".equals(tabUrl)) { // 视频
            tabLabel = R.string.video;
        } else if ("app:vote".equals(tabUrl)) { // 投票
            tabLabel = R.string.vote;
        } else if ("app:activity".equals(tabUrl)) { // 活动
            tabLabel = R.string.live;
        } else if ("app:survey".equals(tabUrl)) { // 调查
            tabLabel = R.string.survey;
        } else if ("app:weibo".equals(tabUrl)) { // 微博
            tabLabel = R.string.weibo;
        } else if ("app:more".equals(tabUrl)) { // 更多
            tabLabel = R.string.more;
        } else if (tabUrl.contains("http://")) { // 链接
            tabLabel = R.string.link;
        }
        if (tabLabel == 0) {
            tabLabel = R.string.more;
        }
        return tabLabel;
    }

    private void buildTabBar() {
        // A fresh list on every call, so entries from an earlier build are not kept.
        tabItems = new ArrayList();
        loadTabItems();
        tabGroup.removeAllViews();
        tabGroup.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Appended after loading, so "more" is always the last button and the list holds at least
        // two entries.
        tabItems.add(new LinkItem("更多", "app:more")); // 添加更多按钮
        // Passed below with COMPLEX_UNIT_PX, so the value returned here is used directly as a
        // pixel size.
        int textSize = (int) com.drabetro.util.AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity);
        for (int i = 0, j = tabItems.size(); i < j; i++) {
            LinkItem tabItem = ((LinkItem) tabItems.get(i));
            RadioButton btn = new RadioButton(activity);
            btn.setText(tabItem.getText());
            btn.setTag(tabItem);
            btn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // A transparent button drawable hides the radio circle, leaving only the icon and
            // text.
            btn.setButtonDrawable(android.R.color.transparent);
            btn.setBackgroundResource(R.drawable.boyun_bottom_bg);
            btn.setTextColor(activity.getResources().getColor(
                    R.color.white));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            btn.setPadding(0, 8, 0, 8);
            btn.setSingleLine(true);
            btn.setCompoundDrawablesWithIntrinsicBounds(null,
                    getTabIcon(tabItem.getUrl()), null, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int) com.drabetro.util.AppUtils.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 64, activity));
            // Inserting at index i keeps child i in line with tabItems entry i and with tab i.
            tabGroup.addView(btn, i, lp);
        }
        TabCheckListener tabListener = new TabCheckListener(this);
        // The listener is registered before the first button is checked, so it also receives the
        // initial selection.
        tabGroup.setOnCheckedChangeListener(tabListener);
        RadioButton firstTabButton = (RadioButton) tabGroup.getChildAt(0);
        firstTabButton.setChecked(true);
    }

    /**
     * Must run after buildTabBar, which fills tabItems; adds one tab per entry, in list order.
     */
    private void addTabs() {
        TabHost host = tabHost;
        for (int i = 0, j = tabItems.size(); i < j; i++) {
            host.addTab(createTabSpec(((LinkItem) tabItems.get(i)).getUrl(),
                    R.string.tab_widget_text, R.drawable.default_icon,
                    createTabIntent(((LinkItem) tabItems.get(i)).getUrl())));
        }
    }

    // here is loading all configed menu items
    private void loadTabItems() {
        // Each element of the menu JSON array becomes one LinkItem; an array with no elements, or
        // one that fails to parse, leads to the default tabs.
        UserInfo userInfo = com.drabetro.util.AppUtils.getSplashData(activity);
        try {
            if (false) {
                throw new DataException();
            } else {
                JSONArray tabArray = new JSONArray(userInfo.getMenuJson());
                int length = tabArray.length();
                if (length != 0) {
                    for (int i = 0; i < length; ++i) {
                        tabItems.add(new LinkItem(tabArray.getJSONObject(i)));
                    }
                }
                if (tabItems.size() < 1) {
                    useDefaultTabs();
                }
            }
        } catch (JSONException e) {
            // useDefaultTabs clears the list first, so items added before a parse error at a later
            // element are dropped.
            useDefaultTabs();
        } catch (DataException e) {
            useDefaultTabs();
        }
    }

    public void useDefaultTabs() {
        // Replaces any current entries with four fixed tabs: news, pictures, video and specials.
        tabItems.clear();
        tabItems.add(new LinkItem("资讯",
                "app:news"));
        tabItems.add(new LinkItem("图片",
                "app:picture"));
        tabItems.add(new LinkItem("视频", "app:video"));
        tabItems.add(new LinkItem("专题",
                "app:special"));
    }

    /*
     * this is designed for baoliao module
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 0 to 3 are forwarded to the embedded baoliao activity only when a baoliao
        // tab is configured. It is found under the id "app:baoliao" because the tab id is also its
        // LocalActivityManager id. That tab must have been opened before, because the manager
        // returns null for an id it has not started.
        boolean hasBaoliao = false;
        for (int i = 0, j = tabItems.size(); i < j; ++i) {
            if ("app:baoliao".equals(((LinkItem) tabItems.get(i))
                    .getUrl())) {

                hasBaoliao = true;
                break;
            }
        }
        if (hasBaoliao
                && (requestCode == 0 || requestCode == 1 || requestCode == 2 || requestCode == 3)) {
            Activity currentActivity = activityManager
                    .getActivity("app:baoliao");
            ((PadBaoLiao) currentActivity).handleResult(requestCode,
                    resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so this precedes the layout
        // inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window myWindow = getWindow();
        myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.padmain);
        // Set before buildTabBar and addTabs, which use it as the context for views and intents.
        activity = this;
        display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.padmainlayout);
        DrabeTro.setRootLayout(mainLayout);
        findViewById(R.id.menuRight).setOnClickListener(this);
        TextView settingBack = (TextView) findViewById(R.id.textRightSettingBack);
        TextView settingText = (TextView) findViewById(R.id.textRightSetting);
        settingBack.setText("设置");
        com.drabetro.util.ThemeHelper.setIconText(PadHomeActivity.this,
                settingText, R.string.setting);
        settingBack.setTextColor(activity.getResources().getColor(
                R.color.header_font_color));
        settingText.setTextColor(activity.getResources().getColor(
                R.color.header_font_color));
        settingButton = (Button) findViewById(R.id.pad_btn_setting);
        settingButton.setOnClickListener(this);
        settingButton.setClickable(true);
        ShareSDK.initSDK(this);
        startConfigLoad();
        tabHost = (TabHost) findViewById(R.id.padtabhost);
        activityManager = new LocalActivityManager(activity, false);
        // The manager gets the saved state before TabHost.setup, which must receive the manager
        // before any tab with intent content is added.
        activityManager.dispatchCreate(savedInstanceState);
        tabHost.setup(activityManager);
        tabGroup = (RadioGroup) findViewById(R.id.padRadiogroup1);
        // buildTabBar fills tabItems, so it has to run before addTabs.
        buildTabBar();
        addTabs();
        tabHost.setCurrentTab(initialTab);
        menuListView = (ListView) findViewById(R.id.padMenuListView);
        menuAdapter = new MenuAdapter(this, activity);
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));
        menuListView.setAdapter(menuAdapter);
        menuListView.setVisibility(View.VISIBLE);
        // The radio tab bar is built but hidden; navigation uses the menu list made visible above.
        tabGroup.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppUtils.logDebug("first page " + "newConfig");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing is passed through so the embedded activities are finished only when the host
        // itself finishes.
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the settings button that onClick disables after opening settings, so repeated
        // taps cannot start the page twice before it returns.
        settingButton.setClickable(true);
        AppUtils.logDebug("first page " + "resume");
        activityManager.dispatchResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        activityManager.dispatchStop();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both ids open PadSetting; only pad_btn_setting is disabled until the next onResume.
            case R.id.menuRight: // 设置
                intent.setClass(activity, PadSetting.class); // 跳转到设置页面
                startActivity(intent);
                break;
            case R.id.pad_btn_setting:
                intent.setClass(activity, PadSetting.class);
                startActivity(intent);
                settingButton.setClickable(false);
                break;
            default:
                break;
        }
    }
}
