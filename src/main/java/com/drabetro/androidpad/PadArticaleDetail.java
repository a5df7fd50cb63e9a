/*
 * Shows one article in a web view next to a pull-to-refresh list of articles for the same
 * category, and handles this page's buttons, popups and swipe gestures. onCreate reads the content
 * id and category id from the launching intent and sets this activity as click listener for every
 * view and popup item. It then starts loading the article through loadArticle and the list through
 * loadContent. Those loads either start helper work or post numbered message codes to
 * messageHandler. onClick dispatches on view id to closing, sharing, font-size and comment
 * actions, and onTouch turns long horizontal swipes on the web view into closing the page or
 * opening comments.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.adapter.ArticleListAdapter;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.Article;
import com.drabetro.model.ShareData;
import com.drabetro.model.TextSizeSetting;
import com.drabetro.model.UserInfo;
import com.drabetro.model.Version;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.ArticaleWebview;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页面
 */
public class PadArticaleDetail extends PadAbscractActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Webview显示的地址
     */
    ArticaleWebview webView;

    /**
     * 点击重新加载文章
     */
    ImageView backImage;

    /**
     * Visible only in landscape and hidden in portrait; onResume and onConfigurationChanged both
     * apply this rule.
     */
    private RelativeLayout webContainer;

    /**
     * 加载内容图标
     */
    ProgressBar loadingProgress;

    /**
     * 空白页
     */
    ImageView emptyImage;

    TextView titleView;

    /**
     * 文章的的ID
     */
    int contentId = 0;

    /**
     * Starts null; every comment path checks it with AppUtils.isEmpty before reading its
     * allow-comment flag and topic id, and onClick builds the share text from it inside a try so a
     * null value still yields text.
     */
    Article articleDetail = null;

    boolean offline = false;

    RadioButton fontSmallButton;

    RadioButton fontNormalButton;

    RadioButton fontLargeButton;

    RadioButton fontBigButton;

    /**
     * Holds the chosen text size and its position 0 to 3; each font radio button overwrites both
     * fields and saves the object through AppUtils.saveTextSizeSetting.
     */
    private TextSizeSetting fontSettings = new TextSizeSetting();

    /**
     * 栏目ID
     */
    public static int categoryId = 0;
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, intents and helper
     * calls.
     */
    Activity activity;

    private Button shareButton;

    private Button commentButton;

    EditText commentInput;

    /**
     * Built fresh on each tap of the comment view; its cancel and submit buttons route back to
     * onClick, which reads commentInput and dismisses this dialog.
     */
    AlertDialog commentDialog;
    /**
     * 评论方式 0：手机匿名 ;1:社交账号
     */
    int commentType = 0;

    ShareData shareInfo;

    PullToRefreshListView pullRefreshListView;
    private ListView listView;
    ArticleListAdapter articleAdapter;

    Handler contentHandler = new PadArticleHandler(this);
    /**
     * Receives the numbered message codes posted from onCreate, loadArticle, loadContent and
     * comment submission.
     */
    Handler messageHandler = new PadArticaleDetailHandler(this);

    /**
     * Shared by reference with articleAdapter, so onCreate fills it in place instead of replacing
     * it; updateEmptyState reads it to toggle the empty image.
     */
    List articleList;

    boolean isFirstLoad = true;
    boolean isRefreshing = true;
    int checkedFontIndex = -1;

    ProgressBar webProgress;

    private PopupWindow sharePopup;

    private PopupWindow fontPopup;

    /**
     * Becomes true once a move strays more than 10 px horizontally from the down point, and stays
     * true until the next ACTION_DOWN resets it.
     */
    private boolean touchMoved = false;

    /**
     * Down X used for swipe direction and distance on ACTION_UP; touchDownX holds the same value
     * and feeds isTouchMoved.
     */
    float touchStartX;

    /**
     * One toast reused for every message; its text is replaced with setText before each show.
     */
    Toast toast;
    /**
     * Event time of ACTION_DOWN; the gesture duration derived from it on ACTION_UP is only logged
     * and plays no part in the swipe decision.
     */
    long touchStartTime;
    private float touchDownX;
    private float touchDownY;

    /**
     * Supplies this screen's layout resource to PadAbscractActivity; onCreate looks up every view
     * id below in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.acticale_detail;
    }

    /**
     * Order matters here: views, popups, web settings and the adapter are all set up before
     * loadArticle and loadContent run, because loadContent changes view visibility and starts the
     * list refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with unregister in onDestroy.
        ActivityTracker.register(PadArticaleDetail.this);
        activity = this;
        // 初始化第三方分享的SDK
        ShareSDK.initSDK(this);
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获取内容ID
        contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);
        offline = AppUtils.getBooleanExtraOrDefault(getIntent(), "offlilne",
                false);
        // Overwrites the static categoryId, so every instance afterwards reads the value from the
        // most recently created one; the adapter and the slide cache query both receive it.
        categoryId = AppUtils.getIntExtraOrDefault(getIntent(), "catid", 0);
        AppUtils.noOp("offline", String.valueOf(offline));
        webView = (ArticaleWebview) this.findViewById(R.id.article_web);
        webView.setOnTouchListener(this);
        webContainer = (RelativeLayout) findViewById(R.id.web_container);
        webView.setWebViewClient(new ArticleWebViewClient(this));
        webView.setWebChromeClient(new ArticleWebChromeClient(this));
        webView.registerLocalUrlSchemes();
        // Hidden at start; tapping it (case R.id.back) shows the web view again and reloads the
        // article.
        backImage = (ImageView) this.findViewById(R.id.back);
        backImage.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        webProgress = (ProgressBar) this.findViewById(R.id.web_progress);
        webProgress.setVisibility(View.GONE);
        loadingProgress = (ProgressBar) this.findViewById(R.id.loading);
        loadingProgress.setVisibility(View.VISIBLE);

        // Hidden at start; tapping it reruns loadContent to retry the list.
        emptyImage = (ImageView) this.findViewById(R.id.empty);
        emptyImage.setVisibility(View.GONE);
        emptyImage.setOnClickListener(this);

        findViewById(R.id.comment).setOnClickListener(this);
        findViewById(R.id.homeButton).setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.head_title);

        shareButton = (Button) this.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        // Toggles fontPopup; see case R.id.font_button.
        Button fontButton = (Button) this.findViewById(R.id.font_button);
        fontButton.setBackgroundResource(R.drawable.background);
        fontButton.setOnClickListener(this);

        commentButton = (Button) this.findViewById(R.id.comment_button);
        commentButton.setOnClickListener(this);

        // Both popups are built once here at 300 by 60 px and reused, with onClick only showing or
        // dismissing them; their buttons live in the inflated content views, so listeners are set
        // through those views and not through the activity.
        View shareContentView = LayoutInflater.from(activity).inflate(
                R.layout.share, null);
        sharePopup = new PopupWindow(shareContentView, 300,
                60);
        View fontContentView = LayoutInflater.from(activity).inflate(
                R.layout.font, null);
        fontPopup = new PopupWindow(fontContentView, 300,
                60);

        shareContentView.findViewById(R.id.sina_wb_button)
                .setOnClickListener(this);
        shareContentView.findViewById(R.id.tenc_wb_button)
                .setOnClickListener(this);
        shareContentView.findViewById(R.id.sms_button).setOnClickListener(this);

        shareContentView.findViewById(R.id.email_button).setOnClickListener(
                this);
        // Each field holds the button of its level: small _10 (level 0), normal _20 (level 1),
        // big _30 (level 2) and large _40 (level 3).
        fontSmallButton = (RadioButton) fontContentView
                .findViewById(R.id.lan_font_size_10_button_app);
        fontSmallButton.setOnClickListener(this);
        fontNormalButton = (RadioButton) fontContentView
                .findViewById(R.id.lan_font_size_20_button_app);
        fontNormalButton.setOnClickListener(this);
        fontLargeButton = (RadioButton) fontContentView
                .findViewById(R.id.lan_font_size_40_button_app);
        fontLargeButton.setOnClickListener(this);
        fontBigButton = (RadioButton) fontContentView
                .findViewById(R.id.lan_font_size_30_button_app);
        fontBigButton.setOnClickListener(this);

        webSettings = webView.getSettings();
        try {
            // setAllowFileAccessFromFileURLs exists only from API 16, so it is looked up and
            // invoked reflectively there; any reflection failure is printed and setup continues
            // without it.
            if (Build.VERSION.SDK_INT >= 16) {
                // file开头的域用于读取assets下面的文件
                Method method = webView.getSettings()
                        .getClass()
                        .getMethod("setAllowFileAccessFromFileURLs",
                                new Class[]{Boolean.TYPE});
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Needed because the font buttons change size by loading javascript: URLs that call into
        // the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Size stays NORMAL in WebSettings; size changes go through the page script instead.
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setAllowFileAccess(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        articleList = new ArrayList();
        // 列表的处理
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull-up loading is off while loading on scroll to the bottom is on.
        pullRefreshListView.setPullLoadEnabled(false);
        pullRefreshListView.setScrollLoadEnabled(true);
        // 添加分割分割线
        listView = (ListView) pullRefreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.line));
        pullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));

        updateRefreshTime();
        listView.setOnItemClickListener(new ArticleListItemClickListener(this));
        articleAdapter = new ArticleListAdapter(activity, articleList,
                categoryId);
        listView.setAdapter(articleAdapter);
        // A nonzero content id shows the web view and fetches the article with loadLocal true;
        // with 0 there is no article and message code 2 is posted instead.
        if (contentId != 0) {
            webView.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            webProgress.setVisibility(View.VISIBLE);
            loadArticle(contentId, true);
        } else {
            AppUtils.sendMessageWhat(messageHandler, 2);
        }
        // Cached slides for the category fill the list at once, ahead of the refresh; an empty or
        // missing result leaves the list untouched and message 8 unsent.
        List articles = DbUtils.loadSlides(activity, categoryId);
        if (!AppUtils.isEmpty(articles) && articles.size() > 0) {
            articleList.clear();
            articleList.addAll(articles);
            AppUtils.sendMessageWhat(messageHandler, 8);
        }
        loadContent();
    }

    /**
     * 加载文章内容
     */
    public void loadArticle(final int contentId, boolean loadLocal) {
        // The Version entry is saved before the network check, so it is recorded whether or not
        // the article can be fetched.
        Version versionInfo = new Version(contentId, 0, 1);
        DbUtils.saveFav(activity, versionInfo);
        // With network a ContentLoadThread2 fetches the article; without it, loadLocal picks
        // message 4 (as passed by onCreate and the back image) and otherwise message 3.
        if (AppUtils.isNetworkAvailable(activity)) {
            new ContentLoadThread2(this, contentId).start();
        } else {
            if (loadLocal) {
                AppUtils.sendMessageWhat(messageHandler, 4);
            } else {
                AppUtils.sendMessageWhat(messageHandler, 3);

            }
        }

    }

    /**
     * 加载内容方法
     */
    private void loadContent() {

        // Hides the empty image and shows the spinner first; with network the list refresh starts
        // through pullRefreshListView, otherwise message 10 is posted.
        emptyImage.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkAvailable(activity)) {
            loadingProgress.setVisibility(View.VISIBLE);
            pullRefreshListView.startRefresh(true, 50L);
        } else {
            AppUtils.sendMessageWhat(messageHandler, 10);
        }

    }

    /**
     * One listener for every button, popup item and comment dialog button, chosen by view id; the
     * input manager, user info and share text are built before the switch on every click.
     */
    @Override
    public void onClick(View view) {
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent shareIntent = new Intent();
        UserInfo userInfo = AppUtils.getSplashData(activity);
        String content = null;
        try {
            // Share text takes the form @app#title#url, so app name A, title T and url U give
            // @A#T#U; a null articleDetail throws inside the try and the text falls back to @A#.
            content = "@"
                    + getString(R.string.app_name)
                    + "#"
                    + articleDetail.getTitle()
                    + "#"
                    + articleDetail.getShareUrl();
        } catch (Exception e) {
            content = "@" + getString(R.string.app_name) + "#";
        }
        switch (view.getId()) {
        case R.id.empty:
            dismissPopups();
            loadContent();
            break;
        case R.id.article_web:
            dismissPopups();
            break;
        // Closes the share popup, then toggles the font popup below shareButton at offset -8, 12.
        case R.id.font_button:
            if (sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            if (fontPopup.isShowing()) {
                fontPopup.dismiss();
            } else {
                fontPopup.showAsDropDown(shareButton, -8, 12);
            }
            break;
        case R.id.back:
            dismissPopups();
            webView.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            webProgress.setVisibility(View.VISIBLE);
            loadArticle(contentId, true);
            break;
        // Closes this page with transition 1, the same exit the back key and the rightward swipe
        // use.
        case R.id.share_button:
            dismissPopups();
            finish();
            ShareHelper.setActivityTransition(activity, 1);
            break;
        // Closes any open popup and passes the share text to AppUtils.showShareDialog.
        case R.id.comment_button:
            if (fontPopup.isShowing()) {
                fontPopup.dismiss();
            }
            if (sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            AppUtils.showShareDialog(activity, false, null, content);
            break;
        case R.id.homeButton:
            dismissPopups();
            AppUtils.logDebug("测试点击事件");
            // The first guard needs a loaded article with a nonzero id of its own; the second
            // needs comments allowed by the article and by the user settings, plus a nonzero topic
            // id.
            if (AppUtils.isEmpty(articleDetail)
                    || articleDetail.getContentId() == 0) {
                toast.setText(R.string.comment_not_exist_article);
                toast.show();
                return;
            }
            if (articleDetail.getAllowComment() == 0 || userInfo.getCommentSwitch() == 0
                    || articleDetail.getTopicId() == 0) {
                AppUtils.showAlertDialog(activity,
                        getString(R.string.comment_not_allow_title),
                        activity.getString(R.string.comment_not_allow_message));
                return;
            }
            shareIntent.setClass(activity, PadComment.class);
            shareIntent.putExtra("topicid", articleDetail.getTopicId());
            activity.startActivity(shareIntent);
            ShareHelper.setActivityTransition(activity, 0);
            break;
        case R.id.comment:
            dismissPopups();
            // Unlike homeButton, this checks the contentId taken from the intent, not the
            // article's own id.
            if (contentId == 0 || AppUtils.isEmpty(articleDetail)) {
                toast.setText(R.string.comment_not_exist_article);
                toast.show();
                return;
            }
            if (articleDetail.getAllowComment() == 0 || userInfo.getCommentSwitch() == 0
                    || articleDetail.getTopicId() == 0) {
                AppUtils.showAlertDialog(activity,
                        getString(R.string.comment_not_allow_title),
                        activity.getString(R.string.comment_not_allow_message));
                return;
            }
            final View inputArea = LayoutInflater.from(activity).inflate(
                    R.layout.article_detail_comment, null);
            // The dialog is shown before its window content is replaced with inputArea at 600 by
            // 360; the titleView set as its view just before is then swapped out, and the
            // findViewById calls below search inputArea.
            commentDialog = new AlertDialog.Builder(activity, R.style.dialog)
                    .create();
            commentDialog.setCancelable(true);
            View titleView = LayoutInflater.from(activity).inflate(
                    R.layout.article_detail_comment, null);
            commentDialog.setView(titleView);
            commentDialog.show();
            commentDialog.setCanceledOnTouchOutside(true);
            commentDialog
                    .setOnCancelListener(new ArticleDetailCancelListener(this,
                            inputManager));
            commentDialog.getWindow().setContentView(inputArea,
                    new ViewGroup.LayoutParams(600, 360));
            commentInput = (EditText) commentDialog
                    .findViewById(R.id.article_comment_text);
            commentInput.setSelected(true);
            commentDialog.findViewById(R.id.comment_cancel_button)
                    .setOnClickListener(this);
            commentDialog.findViewById(R.id.comment_submit_button)
                    .setOnClickListener(this);
            break;
        // The keyboard is hidden with the input's window token before the dialog goes away.
        case R.id.comment_cancel_button:
            dismissPopups();
            inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(),
                    0);
            commentDialog.dismiss();
            break;
        case R.id.comment_submit_button:
            dismissPopups();
            // Empty text only shows a toast and leaves the dialog open.
            if (AppUtils.isNullOrEmptyString(commentInput.getText().toString())) {
                toast.setText(R.string.comment_empty_content);
                toast.show();
                return;
            }
            inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(),
                    0);
            AppUtils.noOp("这里进行评论", "这里进行评论");
            // The permission check is run again at submit time before anything is sent.
            if (articleDetail.getAllowComment() == 0 || userInfo.getCommentSwitch() == 0
                    || articleDetail.getTopicId() == 0) {
                AppUtils.showAlertDialog(activity,
                        getString(R.string.comment_not_allow_title),
                        activity.getString(R.string.comment_not_allow_message));
                return;
            }
            // Comment mode 1 needs a logged-in user: an empty side id opens PadLoginActivity and
            // ends the click with nothing sent, while any other mode sets commentType to 0.
            int i = userInfo.getCommentMode();
            if (i == 1) {
                String sideId = AppUtils.getUserInfo(activity).getSideId();
                if (AppUtils.isNullOrEmptyString(sideId)) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(activity, PadLoginActivity.class);
                    loginIntent.putExtra("isRegistActivity", 0);
                    activity.startActivity(loginIntent);
                    ShareHelper.setActivityTransition(activity, 0);
                    break;
                }
            } else {
                commentType = 0;
            }
            // The text is read again after the checks; when empty, message 7 is posted and focus
            // returns to the input, otherwise CommentSubmitTask4 sends it on a new thread.
            String commentContent = commentInput.getText().toString();


            if (AppUtils.isNullOrEmptyString(commentContent)) {
                AppUtils.sendMessageWhat(messageHandler, 7);

                commentInput.requestFocus();
                return;
            }
            // 评论线程
            new Thread(
                    new CommentSubmitTask4(this, commentContent))
                    .start();
            break;
        // Both social share buttons open PadShare with their shareType and the prefilled share
        // text, then close the share popup.
        case R.id.sina_wb_button:
            shareIntent.setClass(activity, PadShare.class);
            shareIntent.putExtra("transmitOrComent", 0);
            shareIntent.putExtra("shareType", "sina");
            shareIntent.putExtra("defaultContent", content);
            activity.startActivity(shareIntent);
            ShareHelper
                    .setActivityTransition(activity, 0);
            sharePopup.dismiss();
            break;
        case R.id.tenc_wb_button:
            shareIntent.setClass(activity, PadShare.class);
            shareIntent.putExtra("transmitOrComent", 0);
            shareIntent.putExtra("shareType", "qq");
            shareIntent.putExtra("defaultContent", content);
            activity.startActivity(shareIntent);
            ShareHelper
                    .setActivityTransition(activity, 0);
            sharePopup.dismiss();
            break;
        // Opens an SMS composer with no recipient through the smsto: URI; any failure to start it
        // shows a toast.
        case R.id.sms_button:
            sharePopup.dismiss();
            try {
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", content);
                activity.startActivity(intent);
                ShareHelper
                        .setActivityTransition(activity, 0);
            } catch (Exception e) {
                toast.setText(R.string.comment_not_exist_article);
                toast.show();
            }
            break;
        // Sends the share text through a chooser limited to apps handling message/rfc822, with
        // fixed to and cc addresses and a subject string.
        case R.id.email_button:
            sharePopup.dismiss();
            Intent data = new Intent(Intent.ACTION_SEND);
            String[] email = { "contact@news.example" };
            String[] ccEmail = { "contact@news.example" };
            data.putExtra(Intent.EXTRA_EMAIL, email);
            data.putExtra(Intent.EXTRA_CC, ccEmail);
            data.putExtra(Intent.EXTRA_TEXT, content);
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_email));
            data.setType("message/rfc822");
            startActivity(Intent.createChooser(data,
                    getString(R.string.select_send_mail)));
            ShareHelper
                    .setActivityTransition(activity, 0);
            break;
        // Each of the four buttons stores a size and position (10: 16 and 0, 20: 18 and 1, 30: 20
        // and 2, 40: 30 and 3), saves them, and calls a $.controlFontSize function in the page, so
        // the loaded page must define that object.
        case R.id.lan_font_size_10_button_app:
            this.fontSettings.setTextSize(16);
            this.fontSettings.setTextSizePosition(0);
            AppUtils.saveTextSizeSetting(activity, this.fontSettings);
            webView.loadUrl("javascript:$.controlFontSize.small()");
            fontPopup.dismiss();
            break;
        case R.id.lan_font_size_20_button_app:
            this.fontSettings.setTextSize(18);
            this.fontSettings.setTextSizePosition(1);
            AppUtils.saveTextSizeSetting(activity, this.fontSettings);
            webView.loadUrl("javascript:$.controlFontSize.normal()");
            fontPopup.dismiss();
            break;
        case R.id.lan_font_size_30_button_app:
            this.fontSettings.setTextSize(20);
            this.fontSettings.setTextSizePosition(2);
            AppUtils.saveTextSizeSetting(activity, this.fontSettings);
            webView.loadUrl("javascript:$.controlFontSize.big()");
            fontPopup.dismiss();
            break;
        case R.id.lan_font_size_40_button_app:
            this.fontSettings.setTextSize(30);
            this.fontSettings.setTextSizePosition(3);
            AppUtils.saveTextSizeSetting(activity, this.fontSettings);
            webView.loadUrl("javascript:$.controlFontSize.large()");
            fontPopup.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Closes whichever of the two popups is showing; calling it with neither open does nothing.
     */
    private void dismissPopups() {
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        if (fontPopup.isShowing()) {
            fontPopup.dismiss();
        }
    }

    /**
     * Visibility is updated from the new configuration before the super call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateLandscapeVisibility(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private void updateLandscapeVisibility(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            webContainer.setVisibility(View.VISIBLE);
        } else {
            webContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters from ActivityTracker to pair with onCreate and stops the share SDK before the
     * super call.
     */
    @Override
    protected void onDestroy() {
        ActivityTracker.unregister(PadArticaleDetail.this);
        ShareSDK.stopSDK(activity);
        // 垃圾回收
        System.gc();
        super.onDestroy();
    }

    /**
     * Back first steps back through web history, and only closes the page once the web view has
     * none; other keys return false so they are not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            activity.finish();
            ShareHelper.setActivityTransition(activity, 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the list's last-updated label to the current time formatted by DateUtils.
     */
    final void updateRefreshTime() {
        String refreshTime = DateUtils.formatDate(System
                .currentTimeMillis());
        pullRefreshListView.setLastUpdatedLabel(refreshTime);
    }

    /**
     * Always hides the loading spinner, and shows the empty image only when articleList is missing
     * or empty.
     */
    final void updateEmptyState() {
        loadingProgress.setVisibility(View.GONE);
        if (AppUtils.isEmpty(articleList) || articleList.size() <= 0) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 根据Touch事件判断是否符合左滑右滑的动作
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The activity's own onTouchEvent runs first, and its result is returned unless an
        // ACTION_UP completes a qualifying swipe.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Logs touchDownX before it is overwritten, so the value printed is the previous
            // gesture's down X.
            AppUtils.logDebug("lastTouchX" + touchDownX);
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchStartX = event.getX();
            touchStartTime = event.getEventTime();
            touchMoved = false;
            break;
        case MotionEvent.ACTION_MOVE:
            touchMoved = isTouchMoved(event);
            break;
        case MotionEvent.ACTION_UP:
            float touchStopX = event.getX();
            long eventTime = event.getEventTime();
            // 横向移动距离
            float distanceX = Math.abs(touchStartX - touchStopX);
            float distanceY = Math.abs(touchDownY - event.getY());
            // 动作时间
            long touchTime = eventTime - touchStartTime;
            AppUtils.logDebug("Touch Event========Distance: " + distanceX
                    + "px" + " Time: " + touchTime + "ms");
            // A swipe needs more than 200 px horizontal travel and less than 100 px vertical
            // drift. Down at (100, 300) and up at (350, 340) gives 250 and 40, so a rightward
            // swipe closes the page; up at (250, 340) gives only 150, and nothing happens.
            if (touchStartX < touchStopX && distanceX > 200 && distanceY < 100) {
                finish();
                ShareHelper.setActivityTransition(activity, 1);
                return true;
            } else if (touchStartX > touchStopX && distanceX > 200 && distanceY < 100) {
                System.out.println("进入评论");
                // 进入评论
                UserInfo userInfo = AppUtils.getSplashData(activity);

                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                // 只有内容ID存在并且运行评论的才可以进行评论
                if (contentId == 0 || AppUtils.isEmpty(articleDetail)
                        || articleDetail.getAllowComment() == 0
                        || userInfo.getCommentSwitch() == 0
                        || articleDetail.getTopicId() == 0) {

                    AppUtils.logDebug("不允许评论");
                    return true;
                }
                // Reuses the launching intent, so its contentid, offlilne and catid extras reach
                // PadComment along with topicid.
                final Intent intent = getIntent();
                intent.setClass(activity, PadComment.class);
                intent.putExtra("topicid", articleDetail.getTopicId());

                activity.startActivity(intent);
                ShareHelper.setActivityTransition(activity, 0);
                return true;
            }
            break;
        default:
            break;
        }

        return result;
    }

    /**
     * Once true it stays true; otherwise it is true when X is more than 10 px from the down point,
     * so down at 50 gives false at 58 and true at 61.
     */
    private boolean isTouchMoved(MotionEvent event) {
        return touchMoved ? true : Math.abs(event.getX() - touchDownX) > 10;
    }

    /**
     * Applies the same landscape rule as updateLandscapeVisibility, using the current
     * configuration each time the page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            webContainer.setVisibility(View.VISIBLE);
        } else {
            webContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Settings of webView; declared here, but assigned in onCreate before any use.
     */
    private WebSettings webSettings;
}
