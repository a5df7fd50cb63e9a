/*
 * Lets the user compose a news tip with a title, text, contact details, up to a configured number
 * of pictures and one optional video, then submit it. onCreate reads limits from stored splash
 * data and builds the views. onActivityResult and handleResult add camera or gallery pictures to
 * imageList and pick a video into videoPath, drawing thumbnails. onClick validates the form and
 * either starts a background video upload or posts message 1 to uploadHandler. The login screen
 * disables submit, and onResume enables it again unless the uploading flag is still set.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareTarget;
import com.drabetro.model.UserInfo;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;
import com.wole56.sdk.APP;
import com.wole56.sdk.Uploader;
import com.wole56.sdk.Video;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：发布新闻
 * 内容：文字投稿、图片投稿、视频投稿
 * 登录：是否需要登录后发布
 */
public class PadBaoLiao extends PadAbscractActivity implements OnClickListener{
	private Button backButton;
	private GridView imageGrid;
	/**
	 * Grid adapter built in initViews with this activity; every change to imageList is followed by
	 * notifyDataSetChanged on it.
	 */
	MediaGridAdapter imageAdapter;
	
	/**
	 * Holds the camera photo path: request code 0 reads it, and addImageFromIntent overwrites it
	 * with the gallery path once that image decodes.
	 */
	PhotoDialogListener cameraHelper;
	/**
	 * Click listener for the video-source dialog opened from the video thumbnail.
	 */
	VideoDialogListener sourceListener;
	
	/** 图片选择上限 */
	private int maxImageCount = 10;
	/** 发布视频的次数上限，未配置时为100 */
	int uploadLimit = 0;
	/** 上传视频大小M */
	private int maxFileSizeMb = 100;
	/** 是否需要登录 */
	private int requireLogin = 1;
	int pendingFlag = 0;
	
	ImageView videoThumb;
	ImageView imagePreview;
	Button submitButton;
	EditText titleInput;
	EditText descInput;
	EditText phoneInput;
	EditText emailInput;
	EditText nameInput;
	ProgressBar loadingBar;
	RelativeLayout progressLayout;
	ProgressBar uploadProgress;
	TextView progressText;
	/**
	 * Path of the chosen video. An empty value sends submit down the no-video path, and a
	 * non-empty one triggers the size check and upload.
	 */
	String videoPath = "";
	/**
	 * Value returned by uploadVideo; it holds whatever is stored in the field at the moment the
	 * SDK call returns.
	 */
	String uploadResult = "";
	/**
	 * Set from the "isTab" intent extra. It picks the back-key behaviour, the back button's
	 * visibility and the screen orientation.
	 */
	boolean fromTab = false;
	/** True from the start of a video upload until the tip's result (message 3) or the upload's failure. */
	volatile boolean uploading = false;
	/**
	 * Picture entries with two placeholder ShareTargets kept at the end. New pictures go in at
	 * index size-2, so the placeholders stay last.
	 */
	ArrayList imageList;
	Activity activity;
	ResultMessage mediaInfo = null;
	/**
	 * Receives message 1 for a submit without a video; the upload classes get this activity and
	 * report through it too.
	 */
	Handler uploadHandler = new BaoLiaoHandler(this);
	
	private long lastBackTime = 0;//上次点击返回键的时间戳
	@Override
	protected int getLayoutId()
	{
		return R.layout.pad_baoliao_activity;
	}
	
	private void initViews() 
	{
		// The label and clickability are set here and changed later by submit and onResume.
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setText(getString(R.string.submit));
		submitButton.setOnClickListener(this);
		submitButton.setClickable(true);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		Intent intent = getIntent();
		fromTab = AppUtils.getBooleanExtraOrDefault(intent, "isTab", false);
		// Inside a tab the back bar is hidden and the tab's double-back exit applies. Standalone,
		// the back bar shows and the soft keyboard is forced open.
		if(fromTab){
			backButton.setBackgroundResource(R.drawable.home_nav);
			findViewById(R.id.baoliao_back_layout).setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
		}else{
			MyRelativeLayout parentLayout=(MyRelativeLayout) findViewById(R.id.baoliao_relative_layout);
        	// The custom layout gets the activity reference, so activity must already be assigned,
        	// as onCreate does before calling initViews.
        	parentLayout.setActivity(activity);
			findViewById(R.id.baoliao_back_layout).setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(R.drawable.back_icon);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		
		titleInput = (EditText) findViewById(R.id.baoliao_title_edit);
		titleInput.requestFocus();
		loadingBar = (ProgressBar) findViewById(R.id.baoliao_loading_bar);
		descInput = (EditText) findViewById(R.id.baoliao_bytext_edittext);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
		uploadProgress = (ProgressBar) findViewById(R.id.uploadProgress);
		progressText = (TextView) findViewById(R.id.progressText);
		videoThumb = (ImageView) findViewById(R.id.baoliao_by_video);
		videoThumb.setOnClickListener(this);
		//图片列表
		imageGrid = (GridView)findViewById(R.id.baoliao_by_pictures);
		imageAdapter = new MediaGridAdapter(this, activity);
		imageGrid.setAdapter(imageAdapter);
		
		videoThumb.setOnClickListener(this);
		emailInput = (EditText) findViewById(R.id.user_email_edit);
		nameInput = (EditText) findViewById(R.id.user_name_edit);
		phoneInput = (EditText) findViewById(R.id.user_phone_edit);
		// Prefills the contact fields from saved user info, skipping empty values so the field
		// hints stay visible.
		UserInfo2 userInfo = AppUtils.getUserInfo(activity);
		if(!AppUtils.isNullOrEmptyString(userInfo.getEmail())) emailInput.setText(userInfo.getEmail());
		if(!AppUtils.isNullOrEmptyString(userInfo.getName())) nameInput.setText(userInfo.getName());
		if(!AppUtils.isNullOrEmptyString(userInfo.getPhone())) phoneInput.setText(String.valueOf(userInfo.getPhone()));
		
		// Grid item taps are handled by ItemClickListener, which gets this activity.
		imageGrid.setOnItemClickListener(new ItemClickListener(this));//捕获图片项被点击事件
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		// activity must be set before APP.init, the listeners and initViews, which all read it.
		activity = this;
		APP.init(activity, getString(R.string.APP_ID), getString(R.string.APP_KEY));
		// A failure to theme the submit button is only logged, so it never blocks the screen from
		// opening.
		try {
			ThemeHelper.setBackgroundById(activity,R.id.submit_btn);
		}catch (Exception e){
			e.printStackTrace();
		}
		if (cameraHelper == null) cameraHelper = new PhotoDialogListener(this);
		if (sourceListener == null) sourceListener = new VideoDialogListener(this);
		// Starts with the two trailing placeholders. With no pictures added the list size is 2,
		// and the first picture goes in at index 0.
		imageList = new ArrayList();
		imageList.add(new ShareTarget());
		imageList.add(new ShareTarget());
		
		UserInfo userInfo = AppUtils.getSplashData(activity);
		// Values from the stored splash data replace the defaults of 10 pictures, 100 MB and
		// required login.
		if(!AppUtils.isEmpty(userInfo)){
			maxImageCount = userInfo.getMaxImageCount();
			maxFileSizeMb = userInfo.getMaxVideoSize();
			uploadLimit = userInfo.getUploadLimit();
			requireLogin = userInfo.getRequireLogin();//是否需要登录
		}
		// A configured upload count of 0 becomes 100.
		if(uploadLimit==0) uploadLimit = 100;//默认100
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
        super.onDestroy();
    }
	
	/**
	 * 返回键监听
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed here. It exits on a double press inside a tab and
		// otherwise closes with transition 1.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(fromTab){
				exitOnDoubleBack();
			}else{
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			return true;
		}
		// Other keys get the default handling, so system keys such as volume keep working.
		return super.onKeyDown(keyCode, event);
	}
	
	/* 2秒内点击两次退出 */
	public void exitOnDoubleBack(){
		// The first press, or a press more than 2000 ms after the last, shows a toast and records
		// the time. Example: presses at 0 and 1500 ms finish the activity, but 0 and 2500 ms only
		// show the toast twice.
		if((System.currentTimeMillis()-lastBackTime)>2000){
			AppUtils.showToast(activity,activity.getString(R.string.EXITAPP));
			lastBackTime = System.currentTimeMillis();
		}
		else{
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == Activity.RESULT_OK) {
			Bitmap tempBitmap = null;
			
			switch (requestCode) {
				case 0: // 拍照所得图片
					try {
						tempBitmap = ImageUtils.decodeBitmap(
								activity, cameraHelper.getPhotoPath());
						ShareTarget tempTarget = new ShareTarget();
						tempTarget.setSubtitle(cameraHelper.getPhotoPath());
						
						// Both branches insert, so a picture is added while size-1 ≤
						// maxImageCount. With a limit of 10, inserts go on until the size reaches
						// 12, which is 10 pictures plus 2 placeholders, and the 11th picture gets
						// the toast.
						if((imageList.size()-1)<maxImageCount){
							imageList.add(imageList.size()-2, tempTarget);
						}else if((imageList.size()-1)==maxImageCount){
							imageList.add(imageList.size()-2, tempTarget);
						}else{
							AppUtils.showToast(activity,activity.getString(R.string.comment_pics_max));
						}
						
						imageAdapter.notifyDataSetChanged();

						// Falls back to decoding the file directly when the first decoder gives no
						// bitmap. Any exception is swallowed, and an entry already added stays in
						// the list.
						if (AppUtils.isEmpty(tempBitmap))
							tempBitmap = ImageUtils
									.decodeFile(new File(cameraHelper.getPhotoPath()));

					} catch (Exception e) {
					}

					if (tempBitmap != null) {
						// Thumbnails are scaled to 120×100 and shown only if imagePreview has been
						// set.
						tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,
								100, true);
						if (imagePreview != null) imagePreview.setImageBitmap(tempBitmap);
					}

					break;
				case 1: // 选取的图片
					// Gallery pictures go through addImageFromIntent, which handles the insert and
					// removes the entry if decoding throws.
					tempBitmap = addImageFromIntent(data);
					if (tempBitmap != null) {
						tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,
								100, true);
						if (imagePreview != null) imagePreview.setImageBitmap(tempBitmap);
					}

					break;
				case 2: // 视频
					if (resultCode == Activity.RESULT_OK) { 
						 Uri originalUri = data.getData();  
	                     // videoPath is assigned before the checks, so it keeps the returned path
	                     // even when no thumbnail is made.
	                     videoPath = Video.getFilePath(activity, originalUri);
	                     if (!AppUtils.isNullOrEmptyString(videoPath)) {
	                    	 tempBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
	                    	 if(tempBitmap != null) {
	                    		 tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,
										100, true);
								videoThumb.setImageBitmap(tempBitmap);
								imageAdapter.notifyDataSetChanged();
	                    	 }
	                     }                        
					}
					break;
				case 3: // 视频文件，需校验格式
					if (resultCode == Activity.RESULT_OK) { 
						 Uri originalUri = data.getData();  
	                     videoPath = Video.getFilePath(activity, originalUri);
	                     // Unlike code 2, this case checks the file type and uses ImageUtils for
	                     // the thumbnail instead of a MICRO_KIND frame.
	                     if (!AppUtils.isNullOrEmptyString(videoPath) && AppUtils.isVideoFile(videoPath)){
	                    	 tempBitmap = ImageUtils.getVideoThumbnail(activity, videoPath);	                 
	                    	 if (tempBitmap != null) {
	                    		 tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,	100, true);
	                    		 videoThumb.setImageBitmap(tempBitmap);
	                    		 imageAdapter.notifyDataSetChanged();
	                    	 }   
	                     }                             
					}
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Resolves the picked Uri to a file path, adds it to imageList under the same limit rule as
	 * the camera case, and returns a decoded bitmap or null.
	 */
	private Bitmap addImageFromIntent(Intent data) {
		Bitmap tempBitmap = null;
		try {
			// Stays empty when the intent has no Uri, and an entry with that empty path is still
			// added.
			String successPath="";
			Uri imageUri = data.getData();
			if(imageUri!=null){
				successPath=AppUtils.getFilePathFromUri(imageUri, activity);
			}
			ShareTarget tempTarget = new ShareTarget();
			tempTarget.setSubtitle(successPath);
			if((imageList.size()-1)<maxImageCount){
				imageList.add(imageList.size()-2, tempTarget);
			}else if((imageList.size()-1)==maxImageCount){
				imageList.add(imageList.size()-2, tempTarget);
			}else{
				AppUtils.showToast(activity,activity.getString(R.string.comment_pics_max));
			}
			imageAdapter.notifyDataSetChanged();
			try {
				tempBitmap = ImageUtils.decodeBitmap(activity, successPath);	
				
				if (AppUtils.isEmpty(tempBitmap))
					tempBitmap = ImageUtils.decodeFile(new File(successPath));
			} catch (Exception e) {
				// A decode exception takes the just-added entry back out, so the grid shows only
				// pictures that loaded.
				imageList.remove(tempTarget);
				imageAdapter.notifyDataSetChanged();
			}
			if (tempBitmap != null) {
				// Only a picture that decoded becomes the current photo path.
				cameraHelper.setPhotoPath(successPath);
			}
		} catch (Exception e) {
			Log.e("checkImage", e.getMessage());
		}
		return tempBitmap;
	}
	
	@Override
	public void onClick(View v)
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		switch(v.getId()){
			case R.id.back_btn:				
				// Inside a tab the back button shows the root layout of DrabeTro instead of
				// finishing.
				if(fromTab){
					DrabeTro.getRootLayout().setVisibility(View.VISIBLE);
				}else{
					activity.finish();
					ShareHelper.setActivityTransition(activity, 1);
				}
				break;
			case R.id.submit_btn:
				String title = titleInput.getText().toString();
				String desc = descInput.getText().toString();
				String uEmail = emailInput.getText().toString();
				String uName = nameInput.getText().toString();
				String uPhone = phoneInput.getText().toString();	
				// Title and text are required first, and each failure focuses its field and shows
				// a toast.
				if(AppUtils.isNullOrEmptyString(title)){
					titleInput.requestFocus();
					AppUtils.showToast(activity, activity.getString(R.string.pob_title));
				}else if(AppUtils.isNullOrEmptyString(desc)){
					descInput.requestFocus();
					AppUtils.showToast(activity, activity.getString(R.string.pob_text));
				}else if(requireLogin==1){//需要登录
					UserInfo2 userInfo = AppUtils.getUserInfo(activity);
					if(AppUtils.isNullOrEmptyString(userInfo.getName()) || AppUtils.isNullOrEmptyString(userInfo.getEmail())){
						nameInput.requestFocus();
						AppUtils.showToast(activity, activity.getString(R.string.please_login));
						
						Intent intent = new Intent();
						intent.setClass(activity, PadLoginActivity.class);
						intent.putExtra("isRegistActivity", 0);
						activity.startActivity(intent);
						ShareHelper.setActivityTransition(activity, 0);
						submitButton.setClickable(false);
					}else{
						// Logged-in users must give a name, a valid email and a valid phone. The
						// phone is then saved into their stored user info.
						if(AppUtils.isNullOrEmptyString(uName)){
							nameInput.requestFocus();
							AppUtils.showToast(activity, activity.getString(R.string.user_name));
						}else if(AppUtils.isNullOrEmptyString(uEmail) || !AppUtils.isEmail(uEmail)){
							emailInput.requestFocus();
							AppUtils.showToast(activity, activity.getString(R.string.pob_email));
						}else if(AppUtils.isNullOrEmptyString(uPhone) || !AppUtils.isPhoneNumber(uPhone)){
							phoneInput.requestFocus();
							AppUtils.showToast(activity, activity.getString(R.string.pob_phone_error));
						}else{
							userInfo.setPhone(uPhone);
							AppUtils.saveUserInfo(activity, userInfo);
							
							// These inputs already passed the checks above, so control goes on to
							// the video step.
							if(!AppUtils.isNullOrEmptyString(uEmail) && !AppUtils.isEmail(uEmail)){
								emailInput.requestFocus();
								AppUtils.showToast(activity, activity.getString(R.string.pob_email_error));
							}else if(!AppUtils.isNullOrEmptyString(uPhone) && !AppUtils.isPhoneNumber(uPhone)){
								phoneInput.requestFocus();
								AppUtils.showToast(activity, activity.getString(R.string.pob_phone_error));
							}else if(!AppUtils.isNullOrEmptyString(uPhone) && !AppUtils.isNullOrEmptyString(uEmail) && AppUtils.isNullOrEmptyString(uName)){
								nameInput.requestFocus();
								AppUtils.showToast(activity, activity.getString(R.string.user_name));
							}else if(!AppUtils.isNullOrEmptyString(videoPath)){
								// The size in MB is compared with the limit, and a file of exactly
								// the limit is rejected. Example: with a 100 MB limit, 100.0 shows
								// the toast and 99.9 uploads.
								float videoSize = Float.valueOf(ImageUtils.getFileSizeMb(videoPath));
								if(videoSize >= maxFileSizeMb){//M
									videoThumb.requestFocus();
									AppUtils.showToast(activity, activity.getString(R.string.video_maxsize)+maxFileSizeMb + "M");
								}else{
									// Shows the progress panel, disables submit and sets uploading
									// before the upload thread starts, so onResume keeps submit
									// disabled.
									progressLayout.setVisibility(View.VISIBLE);
									submitButton.setClickable(false);
									uploading = true;
									new Thread(new VideoUploadRunnable(this)).start();
								}
							}else{
								// With no video chosen, submission is handed to the handler as
								// message 1.
								AppUtils.sendMessageWhat(uploadHandler, 1);
							}
						}
					}
				}else if((!AppUtils.isNullOrEmptyString(uEmail) && !AppUtils.isEmail(uEmail))){
					emailInput.requestFocus();
					AppUtils.showToast(activity, activity.getString(R.string.pob_email_error));
				}else if(!AppUtils.isNullOrEmptyString(uPhone) && !AppUtils.isPhoneNumber(uPhone)){
					phoneInput.requestFocus();
					AppUtils.showToast(activity, activity.getString(R.string.pob_phone_error));
				}else if(!AppUtils.isNullOrEmptyString(uPhone) && !AppUtils.isNullOrEmptyString(uEmail) && AppUtils.isNullOrEmptyString(uName)){
					nameInput.requestFocus();
					AppUtils.showToast(activity, activity.getString(R.string.user_name));
				}else if(!AppUtils.isNullOrEmptyString(videoPath)){
					float videoSize = Float.valueOf(ImageUtils.getFileSizeMb(videoPath));
					if(videoSize >= maxFileSizeMb){//M
						videoThumb.requestFocus();
						AppUtils.showToast(activity, activity.getString(R.string.video_maxsize)+maxFileSizeMb + "M");
					}else{
						progressLayout.setVisibility(View.VISIBLE);
						submitButton.setClickable(false);
						uploading = true;
						new Thread(new VideoUploadRunnable(this)).start();
					}
				}else{
					AppUtils.sendMessageWhat(uploadHandler, 1);
				}
				break;
			case R.id.baoliao_by_video:
				// The source dialog uses a different item array once a video has been chosen.
				if(AppUtils.isNullOrEmptyString(videoPath)){
					new AlertDialog.Builder(activity)
			        .setTitle(activity.getString(R.string.pob_source))
			        .setItems(R.array.media_pathway_noDel, sourceListener).show();
				}else{
					new AlertDialog.Builder(activity)
			        .setTitle(activity.getString(R.string.pob_source))
			        .setItems(R.array.media_pathway, sourceListener).show();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard via the title field's window token, which initViews must have set.
		imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		MobclickAgent.onResume(this);
		// Re-enables submit after the login screen disabled it, but not while a video upload runs.
		submitButton.setClickable(!uploading);
		if(fromTab){
			// Tab mode is locked to portrait, and the standalone screen follows the sensor.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		// Refreshes the contact fields, so details saved while the login screen was open appear on
		// return.
		UserInfo2 userInfo = AppUtils.getUserInfo(activity);
		if(!AppUtils.isNullOrEmptyString(userInfo.getEmail())) emailInput.setText(userInfo.getEmail());
		if(!AppUtils.isNullOrEmptyString(userInfo.getName())) nameInput.setText(userInfo.getName());
		if(!AppUtils.isNullOrEmptyString(userInfo.getPhone())) phoneInput.setText(String.valueOf(userInfo.getPhone()));
		super.onResume();
	}
	
	/**
	 * Builds fixed metadata for the SDK upload and passes VideoUploadCallback, which gets this
	 * activity, then returns uploadResult.
	 */
	public String uploadVideo(String videoPath){
		JSONObject infoObj = new JSONObject();
		try {
			infoObj.put("drabetro", "drabetro");
			// The upload metadata uses fixed title, description and sid values rather than the
			// form's input.
			infoObj.put("title", "测试");
			infoObj.put("desc", "测试SDK");
			infoObj.put("time", System.currentTimeMillis() + "");
			String sid = "qq123456";
			infoObj.put("sid", sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Uploader.uploadVideo(activity, videoPath, infoObj,
				new VideoUploadCallback(this));
		return uploadResult;
	}
	
	/**
	 * Handles the same four codes as onActivityResult, with the code, result and intent passed in.
	 * Unlike it, the video cases do not refresh the grid and no superclass method is called.
	 */
	public void handleResult(int what,int successCode,Intent intent){
		if (successCode == Activity.RESULT_OK) {
			Bitmap tempBitmap = null;
			
			switch (what) {
				case 0: // 拍照所得图片
					try {
						tempBitmap = ImageUtils.decodeBitmap(
								activity, cameraHelper.getPhotoPath());
						ShareTarget tempTarget = new ShareTarget();
						tempTarget.setSubtitle(cameraHelper.getPhotoPath());
						
						// Same insert rule as onActivityResult: a picture is added while size-1 ≤
						// maxImageCount, at index size-2 before the placeholders.
						if((imageList.size()-1)<maxImageCount){
							imageList.add(imageList.size()-2, tempTarget);
						}else if((imageList.size()-1)==maxImageCount){
							imageList.add(imageList.size()-2, tempTarget);
						}else{
							AppUtils.showToast(activity,activity.getString(R.string.comment_pics_max));
						}
						
						imageAdapter.notifyDataSetChanged();

						if (AppUtils.isEmpty(tempBitmap))
							tempBitmap = ImageUtils
									.decodeFile(new File(cameraHelper.getPhotoPath()));

					} catch (Exception e) {
					}

					if (tempBitmap != null) {
						tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,
								100, true);
						if (imagePreview != null) imagePreview.setImageBitmap(tempBitmap);
					}

					break;
				case 1: // 选取的图片
					// Delegates to addImageFromIntent for path lookup, the limit check and removal
					// of entries that fail to decode.
					tempBitmap = addImageFromIntent(intent);
					if (tempBitmap != null) {
						tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,
								100, true);
						if (imagePreview != null) imagePreview.setImageBitmap(tempBitmap);
					}

					break;
				case 2: // 视频
					if (successCode == Activity.RESULT_OK) { 
						 Uri originalUri = intent.getData();  
	                     // As in onActivityResult, videoPath is set even when no thumbnail can be
	                     // made.
	                     videoPath = Video.getFilePath(activity, originalUri);
	                     if (!AppUtils.isNullOrEmptyString(videoPath)) {
	                    	 tempBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
	                    	 if(tempBitmap != null) {
	                    		 tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,
										100, true);
								videoThumb.setImageBitmap(tempBitmap);
	                    	 }
	                     }                        
					}
					break;
				case 3: // 视频文件，需校验格式
					if (successCode == Activity.RESULT_OK) { 
						 Uri originalUri = intent.getData();  
	                     videoPath = Video.getFilePath(activity, originalUri);
	                     // Code 3 accepts only paths that pass the video-file check before making
	                     // a thumbnail.
	                     if (!AppUtils.isNullOrEmptyString(videoPath) && AppUtils.isVideoFile(videoPath)){
	                    	 tempBitmap = ImageUtils.getVideoThumbnail(activity, videoPath);	                 
	                    	 if (tempBitmap != null) {
	                    		 tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 120,	100, true);
	                    		 videoThumb.setImageBitmap(tempBitmap);
	                    	 }   
	                     }                             
					}
					break;
				default:
					break;
			}
		}
	}
}
