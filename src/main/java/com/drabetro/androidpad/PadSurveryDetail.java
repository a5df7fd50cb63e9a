/*
 * Shows one survey in a pad-sized window pinned to the top-right of the screen. onCreate binds the
 * views, reads the content id from the intent, records it through DbUtils.saveFav and starts
 * loading. Loading and submitting run on worker objects (SurveyDetailLoader, SurveySubmitTask)
 * built with this activity. onClick handles retry, back and submit. Submit checks the network,
 * login, earlier submission and required items, then sends the ShareConfig tag of every child of
 * itemsLayout together with the user's info.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabetro.cache.DbUtils;
import com.drabetro.model.LayoutSizes;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareConfig;
import com.drabetro.model.SurveyContent;
import com.drabetro.model.UserInfo2;
import com.drabetro.model.Version;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PadSurveryDetail extends PadAbscractActivity
  implements View.OnClickListener
{
  Activity activity;
  ImageView retryImage;
  ProgressBar loadingBar;
  TextView infoView;
  private TextView headerView;
  ScrollView contentScroll;
  Button submitButton;
  /**
   * Survey id from the "contentid" extra; 0 means no id was passed, and then no load is started.
   */
  int contentId = 0;
  TextView questionView;
  TextView optionView;
  TextView countView;
  LinearLayout itemsLayout;
  ArrayList itemList;
  EditText commentEdit;
  ResultMessage requestTask = null;
  private TextView titleView;
  /**
   * Receives the message codes sent from this class: 3 when no content id was passed, 4 when the
   * network is unavailable.
   */
  Handler messageHandler = new SurveyDetailHandler(this);

  /**
   * Replaced with a fresh SurveyContent in onCreate; the submit path reads its state and submitted
   * flag.
   */
  SurveyContent surveyState;

  /**
   * Starts a background load only when the network is up, first hiding the retry image and scroll
   * content (8 is GONE) and showing the progress bar (0 is VISIBLE); offline it only posts message
   * 4 and leaves the views as they are.
   */
  private void loadSurvey()
  {
    if (AppUtils.isNetworkAvailable(activity)) {
      this.retryImage.setVisibility(8);
      this.loadingBar.setVisibility(0);
      this.contentScroll.setVisibility(8);
      new SurveyDetailLoader(this).start();
    }
    else {
      AppUtils.sendMessageWhat(this.messageHandler, 4);
    }
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.pad_survey_detail;
  }

  /**
   * Resizes the window once it is attached: gravity 53 is TOP|RIGHT, so x and y are 10 px offsets
   * from the top-right corner; the width comes from LayoutSizes.mainWidth and height -1 fills the
   * parent.
   */
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();

    Window localWindow = getWindow();
    View localView = localWindow.getDecorView();
    WindowManager.LayoutParams localLayoutParams = (WindowManager.LayoutParams)localView.getLayoutParams();
    localLayoutParams.gravity = 53;
    localLayoutParams.x = 10;
    localLayoutParams.y = 10;
    localLayoutParams.width = LayoutSizes.mainWidth;
    localLayoutParams.height = -1;
    WindowManager localWindowManager = getWindowManager();
    localWindowManager.updateViewLayout(localView, localLayoutParams);
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.comment_ref_btn:
      loadSurvey();
      break;
    case R.id.detail_back_btn:
      this.activity.finish();
      ShareHelper.setActivityTransition(this.activity, 1);
      break;
    case R.id.submit_btn:
      if (!AppUtils.isNetworkAvailable(this.activity))
      {
        AppUtils.showAlertDialog(this.activity, getString(R.string.dialog_title_hint), getString(R.string.network_unavailable));
      }
      else
      {
        UserInfo2 localUserInfo2 = AppUtils.getUserInfo(this.activity);
        // State 1 with no user id requires a login first; in this dialog the positive button
        // cancels and the negative button, labelled OK, goes to LoginClickListener.
        if ((this.surveyState.getState() == 1) && (AppUtils.isNullOrEmptyString(localUserInfo2.getUserId())))
        {
          AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.activity);
          localBuilder2.setTitle(getString(R.string.dialog_title_hint));
          localBuilder2.setMessage(getString(R.string.survey_login_required));
          localBuilder2.setPositiveButton(getString(R.string.btn_cancel), new DismissClickListener3(this));

          localBuilder2.setNegativeButton(getString(R.string.btn_ok), new LoginClickListener(this));

          AlertDialog localAlertDialog2 = localBuilder2.create();
          localAlertDialog2.show();
          return;
        }if (this.surveyState.isSubmitted())
        {
          AppUtils.showAlertDialog(this.activity, getString(R.string.dialog_title_hint), getString(R.string.survey_submitted));
        }
        else if (this.itemsLayout.getChildCount() == 0) {
          AppUtils.showAlertDialog(this.activity, getString(R.string.dialog_title_hint), this.activity.getString(R.string.survey_no_question));
        }
        else
        {
          // Each child row of itemsLayout carries its ShareConfig as its view tag, and the tags
          // are collected in display order.
          ArrayList localArrayList = new ArrayList();
          int i = this.itemsLayout.getChildCount();
          for (int j = 0; j < i; j++) {
            localArrayList.add((ShareConfig)this.itemsLayout.getChildAt(j).getTag());
          }
          if (localArrayList.size() == 0) {
            AppUtils.showAlertDialog(this.activity, getString(R.string.dialog_title_hint), this.activity.getString(R.string.survey_no_question));
          }
          else
          {
            boolean bool = false;
            int m = localArrayList.size();
            // An item counts as required when getLikesCount() is 1, and as unanswered when both
            // its share image and its link url are null or empty. The first such item shows the
            // alert and stops the loop, so one missing answer blocks the submission. Example: for
            // counts 1, 0, 1 where only the third item has both strings empty, the alert is raised
            // on the third item.
            for (int k = 0; k < m; k++) {
              if (((ShareConfig)localArrayList.get(k)).getLikesCount() != 1)
                continue;
              if ((AppUtils.isNullOrEmptyString(((ShareConfig)localArrayList.get(k)).getShareImage())) && (AppUtils.isNullOrEmptyString(((ShareConfig)localArrayList.get(k)).getLinkUrl())))
              {
                AppUtils.showAlertDialog(this.activity, getString(R.string.dialog_title_hint), this.activity.getString(R.string.survey_required_unanswered));

                bool = true;
                break;
              }
            }

            if (!bool)
            {
              // Clicks are disabled before the thread starts, so repeated taps cannot launch a
              // second SurveySubmitTask for the same answers.
              this.submitButton.setClickable(false);
              new Thread(new SurveySubmitTask(this, localUserInfo2, localArrayList)).start();
            }
          }
        }
      }
    default:
      return;
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    // Feature 1 is FEATURE_NO_TITLE. Android accepts feature requests only before content is set,
    // so this call comes before super.onCreate; the views looked up below are expected to be in
    // place once super.onCreate returns.
    requestWindowFeature(1);
    super.onCreate(paramBundle);
    this.activity = this;

    this.titleView = ((TextView)findViewById(R.id.detail_title));
    findViewById(R.id.detail_back_btn).setOnClickListener(this);
    ((MyRelativeLayout)findViewById(R.id.layout_main)).setActivity(this.activity);
    // A theming failure is only logged, so the rest of the setup still runs.
    try {
      ThemeHelper.setBackgroundById(this.activity, R.id.submit_btn);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.surveyState = new SurveyContent();
    this.commentEdit = ((EditText)findViewById(R.id.comment_edit));

    this.loadingBar = ((ProgressBar)findViewById(R.id.loading_progress));
    this.retryImage = ((ImageView)findViewById(R.id.comment_ref_btn));
    this.retryImage.setOnClickListener(this);

    this.contentScroll = ((ScrollView)findViewById(R.id.survey_detail_scroll));
    this.submitButton = ((Button)findViewById(R.id.submit_btn));
    this.countView = ((TextView)findViewById(R.id.comment_count));
    this.infoView = ((TextView)findViewById(R.id.survey_info));
    this.headerView = ((TextView)findViewById(R.id.info_header));
    this.headerView.setText(getString(R.string.survey_info_header));

    this.questionView = ((TextView)findViewById(R.id.survey_question));

    this.optionView = ((TextView)findViewById(R.id.survey_question_layout));

    this.itemsLayout = ((LinearLayout)findViewById(R.id.share_list_layout));

    this.submitButton.setOnClickListener(this);
    this.contentId = AppUtils.getIntExtraOrDefault(getIntent(), "contentid", 0);
    // A Version built from the id is saved before loading starts; with no id the handler gets
    // message 3 and nothing is loaded.
    if (this.contentId != 0) {
      Version version = new Version(this.contentId, 0, 1);
      DbUtils.saveFav(this.activity, version);
      loadSurvey();
    }
    else {
      AppUtils.sendMessageWhat(this.messageHandler, 3);
    }
  }

  /**
   * Only KEYCODE_BACK (4) is consumed. It closes the screen, with the same transition as the back
   * button.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4) {
      this.activity.finish();
      ShareHelper.setActivityTransition(this.activity, 1);
    }
    return paramInt == 4 || super.onKeyDown(paramInt, paramKeyEvent);
  }

  /**
   * Analytics session tracking is paired with the lifecycle: onPause here, onResume below.
   */
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
