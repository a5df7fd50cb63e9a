/*
 * Lists surveys as pages of a ViewPager, each page a GridView, shown either inside a tab or as a
 * standalone screen, as chosen by the "isTab" extra. refreshSurveys first copies the cached list
 * into surveys, then always goes on to loadSurveyList. When online, loadSurveyList starts a
 * SurveyRefreshThread for pageNumber with up to requestLimit items. State changes reach the UI as
 * numbered messages to handler. showPage cuts surveys into runs of itemsPerPage for one page's
 * grid and sizes that grid for the current orientation.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.graphics.Bitmap;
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

public class PadSurveryNew extends FragmentActivity
  implements View.OnClickListener
{
  /**
   * Static, so this value and the two below are shared by every instance; pageNumber and
   * requestLimit are passed to SurveyRefreshThread.
   */
  private static int pageNumber = 1;
  static int requestLimit = 60;

  static int itemsPerPage = 6;

  protected ImageLoader imageLoader = ImageLoader.getInstance();

  /**
   * Public static and overwritten from the "contentid" extra in each onCreate, so it holds the
   * value from the most recent launch.
   */
  public static int contentId = 0;
  /**
   * Computed once when the class loads. Example: screenWidth 1280 and halfWidth 300 give (1280 -
   * 120 - 900) / 3 = 86 px, which is used as the vertical spacing in portrait.
   */
  public static int gridSpacing = (DrabeTro.screenWidth - 120 - PadHomeActivity.halfWidth * 3) / 3;
  DisplayImageOptions displayOptions;
  List pageSurveys = new ArrayList();

  List surveys = new ArrayList();

  ImageView emptyImage;
  ProgressBar loadingBar;
  FrameLayout contentFrame;
  int pageTotal = 0;
  ViewPager viewPager;
  Activity activity;
  /**
   * Tells loadSurveyList whether to show the content frame or the empty refresh image.
   */
  boolean hasData = false;
  boolean isTab = false;
  int currentPage;
  TextView titleView;
  SurveyPagerAdapter listAdapter;
  private long lastBackTime = 0L;
  boolean refreshing = false;
  private SurveyListAdapter gridAdapter;
  int columnCount = 2;
  Toast toast;
  int pageCursor = 0;
  GridView gridView;
  Handler handler = new SurveyNewHandler(this);

  /**
   * When the cache has entries, surveys is replaced and message 1 is posted; otherwise hasData is
   * cleared and message 8 is posted. The finally block makes the network load run even when
   * reading the cache throws.
   */
  private void refreshSurveys()
  {
    try
    {
      List localList = loadCachedSurveys();
      if (localList.size() > 0) {
        this.surveys.clear();
        this.surveys.addAll(localList);
        this.hasData = true;
        AppUtils.sendMessageWhat(this.handler, 1);
      }
      else {
        this.hasData = false;
        AppUtils.sendMessageWhat(this.handler, 8);
      }
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
    finally {
      loadSurveyList();
    }
  }

  /**
   * The progress bar shows in both cases; with no data yet the content frame is swapped for the
   * empty image. Offline it posts message 4 and leaves the views as they are.
   */
  private void loadSurveyList() {
    if (AppUtils.isNetworkAvailable(this.activity)) {
      this.loadingBar.setVisibility(0);
      if (!this.hasData) {
        this.contentFrame.setVisibility(8);
        this.emptyImage.setVisibility(0);
      }
      else {
        this.contentFrame.setVisibility(0);
        this.emptyImage.setVisibility(8);
      }

      new SurveyRefreshThread(this, pageNumber, requestLimit, "").start();
    } else {
      AppUtils.sendMessageWhat(this.handler, 4);
    }
  }

  private void updateHasData()
  {
    if ((AppUtils.isEmpty(this.surveys)) || (this.surveys.size() <= 0))
      this.hasData = false;
    else
      this.hasData = true;
  }

  /**
   * Page p covers indices from p*itemsPerPage up to the next page's start; the last page runs to
   * the end of the list. With 14 surveys and pageTotal 3, page 0 gets 0–5, page 1 gets 6–11 and
   * page 2 gets 12–13. An index of pageTotal or more leaves both bounds at 0, so that grid gets an
   * empty adapter. The absolute indices are passed along with the items.
   */
  public void showPage(int paramInt, GridView paramGridView)
  {
    int j = 0;
    int k = 0;
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();

    if (paramInt < this.pageTotal - 1) {
      k = paramInt * itemsPerPage;
      j = (paramInt + 1) * itemsPerPage;
    }
    else if (paramInt == this.pageTotal - 1) {
      k = paramInt * itemsPerPage;
      j = this.surveys.size();
    }
    for (int i = k; i < j; i++) {
      localArrayList1.add((ContentItem2)this.surveys.get(i));
      localArrayList2.add(Integer.valueOf(i));
    }
    this.gridView = paramGridView;
    this.gridAdapter = new SurveyListAdapter(this, localArrayList1, localArrayList2);
    paramGridView.setAdapter(this.gridAdapter);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramGridView.getLayoutParams();
    // Orientation 2 is landscape: three columns, full screen, centred (rule 13). Portrait uses two
    // columns with gridSpacing, centred in a tab, or pinned to the top (rule 10) when standalone.
    if (getResources().getConfiguration().orientation == 2) {
      paramGridView.setNumColumns(3);

      localLayoutParams.width = DrabeTro.screenWidth;
      localLayoutParams.height = DrabeTro.screenHeight;
      localLayoutParams.addRule(13);
      paramGridView.setVerticalSpacing(0);
    }
    else {
      paramGridView.setNumColumns(2);

      if (this.isTab) {
        localLayoutParams.height = (PadHomeActivity.halfWidth * 3 + 60);

        localLayoutParams.width = DrabeTro.screenHeight;
        localLayoutParams.addRule(13);
      }
      else {
        localLayoutParams.height = DrabeTro.screenWidth;

        localLayoutParams.width = DrabeTro.screenHeight;
        localLayoutParams.addRule(10);
      }

      paramGridView.setVerticalSpacing(gridSpacing);
    }
    paramGridView.setLayoutParams(localLayoutParams);
  }

  /**
   * The cached entry is JSON holding a "time" string and a "data" array, and every item is built
   * with that one time. A parse error is only logged; items read before it stay in the list, so a
   * partly bad cache yields a shorter list rather than none.
   */
  public List loadCachedSurveys() {
    ArrayList localArrayList = new ArrayList();
    try {
      String str = AppUtils.getFirstPageInfo(this.activity, "first_page_survey_info");
      if (!AppUtils.isNullOrEmptyString(str)) {
        JSONObject localJSONObject = new JSONObject(str);
        String time = localJSONObject.getString("time");
        JSONArray localJSONArray = localJSONObject.getJSONArray("data");
        int i = localJSONArray.length();
        for (int k = 0; k < i; k++) {
          localArrayList.add(new ContentItem2(localJSONArray.getJSONObject(k), time));
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localArrayList;
  }

  /**
   * Two presses within 2000 ms exit. Example: a second press 1500 ms after the first finishes the
   * screen, while one 2500 ms later only shows the hint again.
   */
  public void handleBackPress()
  {
    if (System.currentTimeMillis() - this.lastBackTime > 2000L) {
      AppUtils.showToast(this.activity, this.activity.getString(R.string.press_back_exit));
      this.lastBackTime = System.currentTimeMillis();
    } else {
      finish();
    }
  }
  public void onClick(View paramView) {
    switch (paramView.getId())
    {
    // In a tab this button is hidden and the click is ignored.
    case R.id.btn_back:
      if (!this.isTab) {
        finish();
        ShareHelper.setActivityTransition(this.activity, 1);
      }
      break;
    // Reloads from the network directly, whereas the empty image below rereads the cache first
    // through refreshSurveys.
    case R.id.pad_home_search:
      this.refreshing = true;
      updateHasData();
      loadSurveyList(); break;
    case	R.id.survey_refresh_btn:
      this.refreshing = true;
      updateHasData();
      refreshSurveys();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    requestWindowFeature(1);
    super.onCreate(paramBundle);
    this.activity = this;
    // 1024 is FLAG_FULLSCREEN.
    getWindow().setFlags(1024, 1024);

    setContentView(R.layout.survey_new_list);
    this.toast = Toast.makeText(this.activity, "", 0);

    // Images fall back to the same header picture for empty or failed URIs and are cached in
    // memory and on disk as RGB_565 bitmaps.
    this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.group_content_header_pic).showImageOnFail(R.drawable.group_content_header_pic).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();

    this.loadingBar = ((ProgressBar)findViewById(R.id.survey_progress));
    this.contentFrame = ((FrameLayout)findViewById(R.id.content_frame));
    this.emptyImage = ((ImageView)findViewById(R.id.survey_refresh_btn));
    this.viewPager = ((ViewPager)findViewById(R.id.content_pager));
    this.viewPager.setOffscreenPageLimit(1); //设置几屏的缓存

    this.titleView = ((TextView)findViewById(R.id.home_title));
    this.titleView.setVisibility(0);

    TextView localTextView = (TextView)findViewById(R.id.refresh_tip);
    ThemeHelper.setIconTextColor(this.activity, localTextView, R.string.icon_refresh_survey, R.color.title_icon_color);

    Button localButton1 = (Button)findViewById(R.id.pad_home_search);
    localButton1.setVisibility(0);
    localButton1.setOnClickListener(this);
    ((TextView)findViewById(R.id.survey_list_title)).setText(getString(R.string.label_survey));
    Button localButton2 = (Button)findViewById(R.id.btn_back);
    localButton2.setOnClickListener(this);
    contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);
    this.isTab = AppUtils.getBooleanExtraOrDefault(getIntent(), "isTab", false);
    // In a tab the divider line and the back button are hidden, so leaving the screen depends on
    // the double-press exit in onKeyDown.
    if (this.isTab) {
      findViewById(R.id.home_line).setVisibility(8);
      localButton2.setBackgroundResource(R.drawable.back_btn8);
      localButton2.setVisibility(8);
    } else {
      findViewById(R.id.home_line).setVisibility(0);
      localButton2.setVisibility(0);
      localButton2.setBackgroundResource(R.drawable.toolbar_back_btn_status);
    }
    this.emptyImage.setOnClickListener(this);

    this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
    this.handler.postDelayed(new PageResetRunnable(this), 300L);

    // Reset before refreshSurveys so that the cache decides whether content is shown.
    this.hasData = false;
    refreshSurveys();
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Back (4) is always consumed: in a tab it goes through handleBackPress, while a standalone
    // screen closes at once with the exit transition.
    if (paramInt == 4) {
      if (this.isTab)
        handleBackPress();
      else {
        this.activity.finish();
        ShareHelper.setActivityTransition(this.activity, 1);
      }
    }
    return paramInt == 4 || super.onKeyDown(paramInt, paramKeyEvent);
  }

  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
    // A tab is locked to portrait (1); a standalone screen follows the sensor (4), so showPage's
    // landscape layout can apply.
    if (this.isTab)
      setRequestedOrientation(1);
    else {
      setRequestedOrientation(4);
    }
    if (!AppUtils.isEmpty(this.listAdapter))
      this.listAdapter.notifyDataSetChanged();
  }
}
