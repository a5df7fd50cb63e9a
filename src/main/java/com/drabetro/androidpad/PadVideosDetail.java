/*
 * Shows one video item, chosen by the "contentid" intent extra, and lets the user play, comment on
 * and share it. onCreate binds the views, sizes the player box and builds the share popup. If the
 * id is nonzero it records a Version through DbUtils.saveFav and calls loadVideoData, which starts
 * VideoDetailLoader with this activity and the id. A single onClick handles every clickable view
 * by id, including the buttons inside the comment dialog and the share popup. So the dialog, its
 * EditText and the popup live in fields that later clicks depend on. Status and errors are sent to
 * VideoDetailHandler as numeric message codes.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.cache.DbUtils;
import com.drabetro.model.UserInfo;
import com.drabetro.model.VideoContent;
import com.drabetro.model.Version;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyVideoRelativeLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 视频新闻详情
 */
public class PadVideosDetail extends PadAbscractActivity implements View.OnClickListener {

    ImageView	refreshButton;
    ProgressBar	loadingBar;
    Activity	activity;
    private View			headerBar;
    private Button			closeButton;
    TextView				titleView, sourceView;
    TextView				summaryView, commentCountView;
    ImageView				playButton;
    EditText				commentInput;
    /**
     * Created only in the R.id.comment case; the back and submit cases dismiss it or read from it,
     * so those clicks assume the dialog was opened first.
     */
    AlertDialog				commentDialog;
    private DisplayMetrics	displayMetrics;
    /**
     * Built in onCreate; almost every click case calls isShowing or dismiss on it, so onCreate
     * must have run before any click.
     */
    private PopupWindow		shareMenu;

    /**
     * Zero means no id was passed; onCreate skips loading and the comment cases refuse to open.
     */
    int							contentId	= 0;
    /**
     * Starts as an empty VideoContent rather than null, so the getters called in onClick and
     * playVideo have a non-null target before any loaded data arrives.
     */
    VideoContent				videoItem	= new VideoContent();
    int							commentFlag	= 0;
    /**
     * One Toast is reused: each message changes its text with setText and calls show again,
     * instead of creating a new Toast.
     */
    Toast						toast;
    /**
     * Receives numeric message codes posted through AppUtils.sendMessageWhat from this activity.
     */
    Handler	handler = new VideoDetailHandler(this);
    private RelativeLayout playerContainer;
    MyVideoRelativeLayout videoLayout;

    /**
     * 加载数据
     */
    private void loadVideoData()	{
        // With a network, it hides the refresh icon, shows the progress bar and starts the loader;
        // without one, it only posts code 4 to the handler.
        if(AppUtils.isNetworkAvailable(activity))	{
            refreshButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            new VideoDetailLoader(this, contentId).start();
        }else
            AppUtils.sendMessageWhat(handler, 4);
    }

    /**
     * 播放视频
     */
    private void playVideo()	{
        // Closes the share popup first so it does not stay over the screen when the player opens.
        if(shareMenu.isShowing())
            shareMenu.dismiss();
        if(AppUtils.isNetworkAvailable(activity)){
            // An empty or missing URL shows an alert instead of starting a player.
            if(AppUtils.isNullOrEmptyString(videoItem.getVideoUrl()))	{
                //该视频文件不存在
                AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_tips), activity.getString(R.string.open_video_failed));
            }else {
                Uri uri = Uri.parse(videoItem.getVideoUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                // setType on its own clears the data URI set in the constructor, so setDataAndType
                // puts the URI and the type back together.
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
                // Each screen-opening startActivity here is followed by this call with 0; the
                // closing paths pass 1.
                ShareHelper.setActivityTransition(activity, 0);
            }
        }else{
            // With no network the reused toast shows a message and nothing is launched.
            toast.setText(R.string.toast_no_network);
            toast.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_video;
    }

    @Override
    public void onClick(View v) {
        // Kept final because the cancel listener created in the comment case uses it to hide the
        // keyboard.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent	intent	= new Intent();
        // Supplies the comment switch and the login requirement flags checked by the comment
        // cases.
        final UserInfo userInfo = AppUtils.getSplashData(activity);
        String text;
        try {
            // Share text is "@" + app name + "#" + title + "#" + url; for example, app name "Pad",
            // title "News" and url "u" give "@Pad#News#u". It is built on every click, including
            // clicks that share nothing.
            text = "@" + getString(R.string.my_app_name) + "#" + videoItem.getTitle() + "#" + videoItem.getUrl();
        } catch (Exception e) {
            // If building the full text throws, only the "@name#" prefix is kept.
            text = "@" + getString(R.string.my_app_name) + "#";
        }
        switch(v.getId())	{
            case R.id.im_video_refresh:
                //这里刷新数据
                loadVideoData();
                break;
            case R.id.btn_comment:
                //评论
                if(shareMenu.isShowing())
                    shareMenu.dismiss();

                // A missing id or an empty video item means there is nothing to comment on, so a
                // toast is shown and the click ends.
                if(contentId==0||AppUtils.isEmpty(videoItem)){
                    toast.setText(R.string.my_app_download_failed);
                    toast.show();
                    return;
                }
                // Commenting is blocked if any of the three values is 0: the item's allowComment,
                // the global comment switch or the topic id.
                if(videoItem.getAllowComment()==0||userInfo.getCommentSwitch()==0||videoItem.getTopicId()==0){
                    AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_tips), activity.getString(R.string.comment_failed));
                    return;
                }
                // The comment list screen gets only the topic id, in the "topicid" extra.
                intent.setClass(activity, PadComment.class);
                intent.putExtra("topicid", videoItem.getTopicId());
                activity.startActivity(intent);
                ShareHelper.setActivityTransition(activity, 0);
                break;
            case R.id.comment:
                //模拟对话框
                if(shareMenu.isShowing())
                    shareMenu.dismiss();

                //先判断有没有内容存在，如果没有内容则不模式化评论框
                if(contentId==0||AppUtils.isEmpty(videoItem)){
                    toast.setText(R.string.my_app_download_failed);
                    toast.show();
                    return;
                }
                if(videoItem.getAllowComment()==0||userInfo.getCommentSwitch()==0||videoItem.getTopicId()==0){
                    AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_tips), activity.getString(R.string.comment_failed));
                    return;
                }
                View layoutView = LayoutInflater.from(activity).inflate(R.layout.abc_write_comment_dialog, null);
                // Builds a themed dialog that can be dismissed with the back key or by touching
                // outside it.
                commentDialog = new AlertDialog.Builder(activity, R.style.Theme_dialog).create();
                commentDialog.setCancelable(true);
                commentDialog.setView(LayoutInflater.from(activity).inflate(R.layout.abc_write_comment_dialog, null));
                commentDialog.show();
                commentDialog.setCanceledOnTouchOutside(true);

                // Cancelling by the back key or an outside touch hides the keyboard, which the
                // back button's case also does.
                commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

                    }
                });
                // After show(), the window's content is replaced by layoutView at a fixed 600x360
                // pixels, so the findViewById calls below find views inside layoutView.
                commentDialog.getWindow().setContentView(layoutView,
                        new ViewGroup.LayoutParams(600, 360));
                commentInput = (EditText)commentDialog.findViewById(R.id.et_comment);
                commentInput.setSelected(true);
                // Both dialog buttons report back to this same onClick, where the next two cases
                // handle them.
                commentDialog.findViewById(R.id.btn_write_comment_back).setOnClickListener(this);
                commentDialog.findViewById(R.id.btn_write_comment).setOnClickListener(this);
                break;
            case R.id.btn_write_comment_back://取消
                if(shareMenu.isShowing())
                    shareMenu.dismiss();

                // Hides the keyboard before dismissing, using the EditText's window token.
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                commentDialog.dismiss();
                break;
            case R.id.btn_write_comment://提交评论
                if(shareMenu.isShowing())
                    shareMenu.dismiss();

                String commentContentStr = commentInput.getText().toString();
                // Empty text shows a toast and leaves the dialog open for another try.
                if(AppUtils.isNullOrEmptyString(commentContentStr)){
                    toast.setText(R.string.comment_empty);
                    toast.show();
                }else{
                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    // The permission flags are checked again here, because they could change after
                    // the dialog was opened.
                    if(videoItem.getAllowComment()==0||userInfo.getCommentSwitch()==0||videoItem.getTopicId()==0){
                        AppUtils.showAlertDialog(activity, getString(R.string.dialog_title_tips), activity.getString(R.string.comment_failed));
                        return;
                    }
                    // When login is required and no user id is stored, the login screen opens with
                    // isRegistActivity 0 and nothing is sent. The dialog and its text stay in
                    // place.
                    if(userInfo.getCommentNeedLogin()==1){
                        //已经判断是否要验证登录,请登录
                        if(AppUtils.isNullOrEmptyString(AppUtils.getUserInfo(activity).getUserId())){
                            Intent loginIntent  = new Intent();
                            loginIntent.setClass(activity, PadLoginActivity.class);
                            loginIntent.putExtra("isRegistActivity", 0);
                            activity.startActivity(loginIntent);
                            ShareHelper.setActivityTransition(activity, 0);
                            return;
                        }
                    }else{
                        commentFlag = 0;//不需要登录
                    }

                    // The text is read again just before sending; if it is empty, code 7 goes to
                    // the handler and focus returns to the input.
                    String commentContent = commentInput.getText().toString();
                    if(AppUtils.isNullOrEmptyString(commentContent)){
                        AppUtils.sendMessageWhat(handler, 7);
                        commentInput.requestFocus();
                        return;
                    }else{
                        // The comment is sent on a new thread with this activity and the text, so
                        // the UI thread is not blocked.
                        Thread thread = new Thread(new CommentSubmitTask2(this, commentContent));
                        thread.start();
                    }
                }
                break;
            case R.id.btn_video_close:
                if(shareMenu.isShowing())
                    shareMenu.dismiss();

                // Closing passes 1 to the transition helper, the same value used by the back key.
                finish();
                ShareHelper.setActivityTransition(activity, 1);
                break;
            case R.id.btn_share:
                if(shareMenu.isShowing())
                    shareMenu.dismiss();

                //分享
                AppUtils.showShareDialog(activity, false, null, text);
                break;
            case R.id.share_newsmessage:
                shareMenu.dismiss();
                // Opens a messaging app with the text as "sms_body". Any exception while starting
                // it, such as no app for the smsto scheme, shows a toast instead.
                try {
                    Uri uri = Uri.parse("smsto:");
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", text);
                    activity.startActivity(it);
                    ShareHelper.setActivityTransition(activity, 0);
                } catch (Exception e) {
                    toast.setText(R.string.my_app_download_failed);
                    toast.show();
                }
                break;
            case R.id.share_email:
                shareMenu.dismiss();
                // Fills fixed To and CC lists, the text and a subject. The "message/rfc822" type
                // limits the chooser to mail apps.
                Intent mail_intent = new Intent(Intent.ACTION_SEND);
                String[] tos = { "editor@mail.example" };
                String[] ccs = { "editor@mail.example" };
                mail_intent.putExtra(Intent.EXTRA_EMAIL, tos);
                mail_intent.putExtra(Intent.EXTRA_CC, ccs);
                mail_intent.putExtra(Intent.EXTRA_TEXT,	text);
                mail_intent.putExtra(Intent.EXTRA_SUBJECT,	getString(R.string.share_email_subject));
                mail_intent.setType("message/rfc822");
                startActivity(Intent.createChooser(mail_intent,	getString(R.string.choose_email)));
                ShareHelper.setActivityTransition(activity, 0);
                break;
            case R.id.share_sina:
                // Opens PadShare with the share text and transmitOrComent 0. This case and the
                // next differ only in the shareType extra.
                intent = new Intent();
                intent.setClass(activity, PadShare.class);
                intent.putExtra("transmitOrComent", 0);
                intent.putExtra("shareType", "sina");
                intent.putExtra("defaultContent", text);
                activity.startActivity(intent);
                ShareHelper.setActivityTransition(activity, 0);
                shareMenu.dismiss();
                break;
            case R.id.share_qq:
                intent = new Intent();
                intent.setClass(activity, PadShare.class);
                intent.putExtra("transmitOrComent", 0);
                intent.putExtra("shareType", "qq");
                intent.putExtra("defaultContent", text);
                activity.startActivity(intent);
                ShareHelper.setActivityTransition(activity, 0);
                shareMenu.dismiss();
                break;
            // The play icon and the activity_video_play view both start playback the same way.
            case R.id.play_button:
                //播放
                playVideo();
                break;
            case R.id.activity_video_play:
                //播放
                playVideo();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        ActivityTracker.register(this);
        activity = this;
        // Created once with empty text; later messages change only its text.
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Defaults to 0 when the extra is absent, which leads to the code-2 branch at the end of
        // onCreate.
        contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);

        videoLayout = (MyVideoRelativeLayout) findViewById(R.id.activity_video);
        // The custom video layout gets this activity and the same content id.
        videoLayout.setActivity(activity);
        videoLayout.setContentid(contentId);
        headerBar = findViewById(R.id.headerbar);
        headerBar.setBackgroundColor(Color.parseColor("#282828"));
        refreshButton	= (ImageView) findViewById(R.id.im_video_refresh);
        refreshButton.setOnClickListener(this);
        loadingBar		= (ProgressBar) findViewById(R.id.pb_video_loading);
        // Hidden at start; loadVideoData hides it again on each load.
        refreshButton.setVisibility(View.GONE);

        //获取到VideoView并设置宽高
        playerContainer = (RelativeLayout) findViewById(R.id.video_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        // The container is as wide as DrabeTro.screenHeight and 3/4 of that tall. For example, 800
        // gives 800x600.
        lp.width = DrabeTro.screenHeight;
        lp.height = DrabeTro.screenHeight*3/4;

        playerContainer.setLayoutParams(lp);
        findViewById(R.id.activity_video_play).setOnClickListener(this);
        playButton			= (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
        titleView		= (TextView) findViewById(R.id.video_title);
        sourceView		= (TextView) findViewById(R.id.video_source);
        summaryView		= (TextView) findViewById(R.id.video_summary);

        findViewById(R.id.comment).setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        commentCountView	= (TextView) findViewById(R.id.comment_count);
        closeButton			= (Button) findViewById(R.id.btn_video_close);
        closeButton.setOnClickListener(this);
        // The drop-down icon from the shared layout is not used on this screen.
        findViewById(R.id.im_drop).setVisibility(View.GONE);
        findViewById(R.id.btn_share).setOnClickListener(this);

        //底部分享菜单
        View shareView = LayoutInflater.from(activity).inflate(R.layout.image_dialog, null);
        // The share popup is a fixed 300x60 pixels; its four items are routed to onClick by the
        // listeners below.
        shareMenu = new PopupWindow(shareView, 300, 60);
        shareView.findViewById(R.id.share_sina).setOnClickListener(this);
        shareView.findViewById(R.id.share_qq).setOnClickListener(this);
        shareView.findViewById(R.id.share_newsmessage).setOnClickListener(this);
        shareView.findViewById(R.id.share_email).setOnClickListener(this);


        if (contentId != 0)	{
            // Before loading, a Version built from the id with arguments 0 and 1 is saved through
            // DbUtils.saveFav.
            Version version = new Version(contentId, 0 , 1);
            DbUtils.saveFav(activity, version);

            loadVideoData();
        }else{
            // Without an id nothing is loaded, and code 2 is posted to the handler.
            AppUtils.sendMessageWhat(handler, 2);

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. System.gc only asks the runtime to collect garbage.
        ActivityTracker.unregister(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with transition 1, like the close button, and returns true so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ShareHelper.setActivityTransition(activity, 1);
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
