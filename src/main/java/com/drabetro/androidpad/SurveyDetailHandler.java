/*
 * Applies survey detail results on the main thread, keyed by message number. Message 1 fills the
 * header from surveyState and builds one input view per form field into itemsLayout. Messages 2
 * and 0 report a submit reply kept in requestTask. Messages 3, 4 and 5 show the retry image
 * together with a toast or an error dialog. SurveyDetailLoader posts 1 and 5, and SurveySubmitTask
 * posts 2 and 0, to the detail's messageHandler.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.cmsview.DrabeTroEditView;
import com.drabetro.cmsview.DrabeTroListView;
import com.drabetro.cmsview.DrabeTroListViewCombinEdit;
import com.drabetro.model.FormField;
import com.drabetro.model.VoteItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class SurveyDetailHandler extends Handler {
	final PadSurveryDetail detail;
	SurveyDetailHandler(PadSurveryDetail dl)
	{
		this.detail = dl;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			if(detail.surveyState.isFinished())
			{
				detail.questionView.setText(detail.getString(R.string.survey_state_1));
			}
			else{
				detail.questionView.setText(" ");
			}
			detail.loadingBar.setVisibility(View.GONE);
			detail.countView.setText(detail.surveyState.getHeadline());
			// The total is wrapped in spaces, so 12 shows as " 12 ".
			detail.infoView.setText(" "+String.valueOf(detail.surveyState.getTotal())+" ");
			detail.optionView.setText(detail.surveyState.getDescription());
			detail.countView.setText(detail.surveyState.getHeadline());
			detail.itemList = detail.surveyState.getFields();
			// A missing or empty field list shows the retry image instead of the form.
			if(!AppUtils.isEmpty(detail.itemList)&&detail.itemList.size()>0)
			{
				detail.retryImage.setVisibility(View.GONE);
				detail.contentScroll.setVisibility(View.VISIBLE);
				int size = detail.itemList.size();
				for(int i=0;i<size;i++)
				{
					FormField item = (FormField) detail.itemList.get(i);
					String type = item.getType();
					if("checkbox".equals(type))
					{	
						// Checkbox fields pass their own limit and 0; if any option has a
						// non-empty value, the combined edit view is used, otherwise a plain list.
						int itemCount = item.getOptions().size();
						boolean hasItemsValue = false;
						for(int n=0;n<itemCount;n++)
						{
							if(!AppUtils.isEmpty(((VoteItem) item.getOptions().get(n)).getOption()))
							{
								hasItemsValue = true;
							}
						}
						if(hasItemsValue)
						{
							DrabeTroListViewCombinEdit listEdit = new DrabeTroListViewCombinEdit(detail.activity);
							listEdit.showActionSignUpField(item,item.getLimit(),0);
							AppUtils.setListViewHeightToContent(listEdit.getListView());
							detail.itemsLayout.addView(listEdit);
						}
						else{
							DrabeTroListView listView = new DrabeTroListView(detail.activity);
							listView.showActionSignUpField(item,item.getLimit(), 0);
							AppUtils.setListViewHeightToContent(listView.getListView());
							detail.itemsLayout.addView(listView);
						}
					}
					else if("select".equals(type)||"radio".equals(type))
					{
						// Select and radio fields make the same choice but always pass 1 as the
						// limit and 1 as the last argument.
						int itemCount = item.getOptions().size();
						boolean hasItemsValue = false;
						for(int n=0;n<itemCount;n++)
						{
							if(!AppUtils.isEmpty(((VoteItem) item.getOptions().get(n)).getOption()))
							{
								hasItemsValue = true;
							}
						}
						if(hasItemsValue)
						{
							DrabeTroListViewCombinEdit listEdit = new DrabeTroListViewCombinEdit(detail.activity);
							listEdit.showActionSignUpField(item,1, 1);
							AppUtils.setListViewHeightToContent(listEdit.getListView());
							detail.itemsLayout.addView(listEdit);
						}
						else{
							DrabeTroListView listView = new DrabeTroListView(detail.activity);
							listView.showActionSignUpField(item,1, 1);
							AppUtils.setListViewHeightToContent(listView.getListView());
							detail.itemsLayout.addView(listView);
						}
					}
					else if("text".equals(type))
					{
						// Text and textarea differ only in the boolean given to DrabeTroEditView;
						// field types not listed here add no view.
						DrabeTroEditView drabetroEdit = new DrabeTroEditView(detail.activity, true);
						drabetroEdit.setActionSignUpField(item);
						detail.itemsLayout.addView(drabetroEdit);
					}
					else if("textarea".equals(type))
					{
						DrabeTroEditView drabetroEdit = new DrabeTroEditView(detail.activity, false);
						drabetroEdit.setActionSignUpField(item);
						detail.itemsLayout.addView(drabetroEdit);
					}
				}
				// After the views are added, the soft keyboard is hidden using commentEdit's
				// window token.
				InputMethodManager imm = (InputMethodManager) detail.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(detail.commentEdit.getWindowToken(), 0); 
			}
			else {
				detail.retryImage.setVisibility(View.VISIBLE);
				detail.contentScroll.setVisibility(View.GONE);
			}
			break;
		case 2:
			// Both submit outcomes re-enable the submit button.
			detail.submitButton.setClickable(true);
			// With a reply, its message is toasted and the screen closes with transition 1; with
			// none, only submit_success is toasted and the screen stays.
			if(!AppUtils.isEmpty(detail.requestTask))
			{
				AppUtils.showToast(detail.activity, detail.requestTask.getMessage());
				detail.activity.finish();
				ShareHelper.setActivityTransition(detail.activity, 1);
			}
			else{
				AppUtils.showToast(detail.activity, detail.getString(R.string.submit_success));
			}
			break;
		case 0:
			detail.submitButton.setClickable(true);
			detail.loadingBar.setVisibility(View.GONE);
			// The error dialog shows the reply's message when there is one, and submit_failed
			// otherwise.
			if(!AppUtils.isEmpty(detail.requestTask))
			{
				AppUtils.showAlertDialog(detail.activity, detail.getString(R.string.submit_error),
						detail.requestTask.getMessage());
			}
			else{
				AppUtils.showAlertDialog(detail.activity, detail.getString(R.string.submit_error),
						detail.getString(R.string.submit_failed));
			}
			break;
		case 4:
			// Messages 4 and 3 set the same views and differ only in their toast text.
			detail.retryImage.setVisibility(View.VISIBLE);
			detail.loadingBar.setVisibility(View.GONE);
			detail.contentScroll.setVisibility(View.GONE);
			AppUtils.showToast(detail.activity, detail.getString(R.string.reload_failed));
			break;
		case 3:
			detail.retryImage.setVisibility(View.VISIBLE);
			detail.loadingBar.setVisibility(View.GONE);
			detail.contentScroll.setVisibility(View.GONE);
			AppUtils.showToast(detail.activity, detail.getString(R.string.load_error));
			break;
		case 5:
			detail.retryImage.setVisibility(View.VISIBLE);
			detail.loadingBar.setVisibility(View.GONE);
			detail.contentScroll.setVisibility(View.GONE);
			// Message 5 shows an error dialog whose single button only dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(detail.activity);
			builder.setTitle(detail.getString(R.string.submit_error));
			builder.setMessage(detail.activity.getString(R.string.load_error));
			builder.setPositiveButton(detail.activity.getString(R.string.to_regist), new DismissClickListener2(this));
			builder.create().show();
			break;
		}
	}
}
