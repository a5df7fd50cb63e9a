/*
 * Shows a sign-up detail page in a window docked to the top right, then validates and submits the
 * user's entries. onCreate reads the content id, total, topic id, title and end flag from the
 * launching intent, then either starts SignUpDetailLoader or posts message 2 to the handler. The
 * submit button gathers the ShareConfig tag of every child in imageContainer, checks local image
 * files and required brief texts, and runs SignUpSubmitTask on a new thread. Photos taken or
 * picked come back through onActivityResult, are decoded and scaled, and are placed into the image
 * view held by imageHelper.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabetro.model.ContentModel;
import com.drabetro.model.LayoutSizes;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareConfig;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class PadActionSignUpDetail extends PadAbscractActivity implements
		View.OnClickListener {
	Activity activity;

	int contentId;
	ArrayList fieldList;
	private int total, topicId;
	private TextView titleView, totalView, hintView;
	boolean isEnd;
	ContentModel detailCache;
	ImagePickListener imageHelper;
	LinearLayout imageContainer;
	ProgressBar progressBar;
	ScrollView scrollView;

	/**
	 * Checked before a submit starts; while it is true, the submit button shows a wait dialog
	 * instead of sending again.
	 */
	boolean isSubmitting = false;
	private String title = "";
	ImageView photoButton;

	ResultMessage pendingRequest = null;

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_action_signup_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		((MyRelativeLayout) findViewById(R.id.mainLayout))
				.setActivity(activity);
		try {
			ThemeHelper.setBackgroundById(activity, R.id.navbarButton02);
		} catch (Exception e) {
			e.printStackTrace();
		}
		detailCache = new ContentModel();

		findViewById(R.id.navbarButton02).setOnClickListener(this);
		findViewById(R.id.btnContainer).setOnClickListener(this);
		photoButton = (ImageView) findViewById(R.id.ImageButton01);
		photoButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		scrollView = (ScrollView) findViewById(R.id.ScrollView);
		titleView = (TextView) this.findViewById(R.id.textView1);
		totalView = (TextView) this.findViewById(R.id.total);
		hintView = (TextView) this.findViewById(R.id.hintTxt);
		hintView.setText(getString(R.string.maximum_upload_one_picture));
		imageContainer = (LinearLayout) findViewById(R.id.imageContainer);

		// Intent keys are case-sensitive and differ in style. Missing extras fall back to 0, "" or
		// false.
		contentId = AppUtils.getIntExtraOrDefault(this.getIntent(), "contentid",
				0);
		total = AppUtils.getIntExtraOrDefault(this.getIntent(), "Total", 0);
		topicId = AppUtils.getIntExtraOrDefault(this.getIntent(), "Topicid", 0);
		title = AppUtils.getStringExtraOrDefault(this.getIntent(), "Title", "");
		isEnd = AppUtils
				.getBooleanExtraOrDefault(this.getIntent(), "isend", false);
		titleView.setText(title);
		// The total is padded with one space on each side, so 5 shows as " 5 ".
		totalView.setText(String.valueOf(" " + total + " "));
		// A content id of 0 means there is nothing to fetch, so message 2 goes to the handler
		// instead of starting a load.
		if (contentId != 0) {
			loadDetail();
		} else {
			AppUtils.sendMessageWhat(handler, 2);
		}
	}



	/**
	 * 加载内容详细
	 */
	private void loadDetail() {
		// While loading, the retry button and the content are hidden behind the progress bar. When
		// offline, message 3 is posted and the views stay as they are.
		if (AppUtils.isNetworkAvailable(activity)) {
			photoButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			SignUpDetailLoader loader = new SignUpDetailLoader(this);
			loader.start();
		} else {
			AppUtils.sendMessageWhat(handler, 3);
		}
	}



	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		View view = getWindow().getDecorView();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		// With TOP|RIGHT gravity, x and y are offsets from the right and top edges, so the window
		// sits 10 pixels in from both. Its width comes from LayoutSizes.mainWidth and it fills the
		// height.
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		lp.x = 10;
		lp.y = 10;
		lp.width = LayoutSizes.mainWidth;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindowManager().updateViewLayout(view, lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnContainer:
			activity.finish();
			// The transition is set right after finish so that this activity's exit uses the
			// animation ShareHelper chooses.
			ShareHelper.setActivityTransition(activity,1);
			break;
		case R.id.ImageButton01:
			// ImageButton01 acts as a retry: it runs the load again and is hidden again while the
			// load is running.
			loadDetail();
			break;

		case R.id.navbarButton02:
			// The user info is read before the network check and is handed to the submit task with
			// the list.
			UserInfo2 userInfo = AppUtils.getUserInfo(activity);
			if (!AppUtils.isNetworkAvailable(activity)) {
				AppUtils.sendMessageWhat(handler, 4);
			} else {
				if (isSubmitting) {
					AppUtils.showAlertDialog(activity,
							getString(R.string.tip),
							getString(R.string.submitting_please_wait));
				} else if (imageContainer.getChildCount() == 0) {
					// 报名作品为空
					AppUtils.showAlertDialog(activity,
							getString(R.string.tip),
							getString(R.string.application_work_can_not_be_empty));
				} else {
					// Each child of imageContainer must carry a ShareConfig tag; any other tag
					// type makes this cast throw ClassCastException.
					ArrayList<ShareConfig> list = new ArrayList<ShareConfig>();
					int coutn = imageContainer.getChildCount();
					for (int i = 0; i < coutn; i++) {
						list.add((ShareConfig) imageContainer.getChildAt(i)
								.getTag());
					}
					int size = list.size();
					boolean isError = false;
					if (size == 0) {

						AppUtils.showAlertDialog(activity,
								getString(R.string.tip),
								getString(R.string.application_work_can_not_be_empty));
						isError = true;
					} else {
						for (int i = 0; i < size; i++) {
							ShareConfig config = list.get(i);
							// 检查本地文件
							if ("file".equals(list.get(i).getSubtitle())
									|| "photo".equals(config.getSubtitle())) {
								// A subtitle of "file" or "photo" marks a local image whose path
								// is in shareImage. An empty path is passed over without an error.
								if (!AppUtils.isNullOrEmptyString(config
										.getShareImage())) {
									File file = new File(
											config.getShareImage());
									boolean isFile = file.exists();
									if (isFile) {	
										Float result = Float.valueOf(ImageUtils.getFileSizeMb(file.getAbsolutePath()));
										// sharesCount acts as a size limit in MB, and 0 turns the
										// check off. For example, a 2.5 MB file with a limit of 2
										// gives 0.5, which is above 0, so it fails; a 2.0 MB file
										// gives 0 and passes.
										if (config.getSharesCount() != 0 && 
												!(result - config.getSharesCount() <= 0.0F)) {
											AppUtils.showAlertDialog(activity,
													getString(R.string.tip), 
													list.get(i).getTitle()+getString(R.string.image_error_has_limit_in_size));
											isError = true;
										}				
									} else {
										AppUtils.noOp("filepath not exist",config.getShareImage()+"  路径 "+file.getAbsolutePath());
										AppUtils.showAlertDialog(activity,
												getString(R.string.tip),
												list.get(i).getTitle()
														+ getString(R.string.image_file_not_found));
										isError = true;
									}	
								
								}
							} else {
								// Other entries with likesCount 1 are brief descriptions, and
								// their text in shareImage must not be empty.
								if (config.getLikesCount() == 1) {
									// 是简介
									if (!AppUtils.isNullOrEmptyString(config
											.getShareImage())) {

									} else {
										AppUtils.showAlertDialog(
												activity,
												getString(R.string.tip),
												getString(R.string.brief_description_can_not_be_empty));
										isError = true;
									}
								}
							}
							// Checking stops at the first failing entry, so only one alert dialog
							// is shown.
							if (isError) {
								break;
							}
						}
					}
					if (!isError) {
						progressBar.setVisibility(View.VISIBLE);
						SignUpSubmitTask task = new SignUpSubmitTask(this, list,
								userInfo);
						Thread thread = new Thread(task);
						thread.start();
					}
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back does the same as btnContainer: it finishes with the same transition and consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity,1);
			return true;
		}
		// Only back is consumed here; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resolves the picked URI to a file path, leaving "" when the URI is null. It tries
	 * ImageUtils.decodeBitmap first and falls back to decodeFile when that gives nothing.
	 * Exceptions are swallowed and give null. The path is stored on the image view only when a
	 * bitmap was decoded.
	 */
	private Bitmap loadBitmapFromIntent(Intent intent) {
		Bitmap photoBitmap = null;
		Uri uri = intent.getData();
		String filePath = "";
		if (uri != null) {
			filePath = AppUtils.getFilePathFromUri(uri, activity);
		}

		try {
			photoBitmap = ImageUtils.decodeBitmap(activity, filePath);
			if (AppUtils.isEmpty(photoBitmap)) {
				photoBitmap = ImageUtils.decodeFile(new File(filePath));
			}
		} catch (Exception e) {
		}
		if (photoBitmap != null) {
			imageHelper.imageView.setImagePath(filePath);
		}
		return photoBitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bitmap photoBitmap = null;
			switch (requestCode) {
			// Request 0 is the camera: the capture is read back from the path already stored on
			// the image view.
			case 0:// 拍摄照片
				try {
					photoBitmap = ImageUtils
							.decodeFile(new File(imageHelper.imageView
									.getImagePath()));
				} catch (Exception e) {
				}
				break;
			case 1:// 选取照片
				photoBitmap = loadBitmapFromIntent(data);
				break;

			default:
				break;
			}
			// The bitmap is scaled to the ImageView's current width and height, so the view must
			// already be laid out. A zero width or height makes createScaledBitmap throw
			// IllegalArgumentException.
			if (photoBitmap != null) {
				// 按新尺寸创建缩放后的图片
				Bitmap newPhotoBitmap = Bitmap.createScaledBitmap(photoBitmap,
						imageHelper.imageView.getImageView().getWidth(),
						imageHelper.imageView.getImageView().getHeight(), true);
				imageHelper.imageView.getImageView().setImageBitmap(
						newPhotoBitmap);
				// Marks the slot as filled and shows its delete control.
				imageHelper.imageView.setHasImage(true);
				imageHelper.imageView.getImageViewDel().setVisibility(
						View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Codes sent here are 2 when there is no content id, 3 when offline at load, and 4 when
	 * offline at submit. MessageHandler decides how each is shown.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng session tracking needs onPause and onResume called in pairs with the activity
		// lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
