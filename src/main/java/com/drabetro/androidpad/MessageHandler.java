/*
 * Builds and updates the sign-up form screen on the UI thread. Code 1 shows the scroll view and
 * adds one view per fieldList entry to imageContainer, chosen by the field's type. Codes 2 and 3
 * show the photo button and toast no content or no network. Code 0 reports a submission result
 * from pendingRequest, and code 4 toasts that the network is unavailable.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.cmsview.DrabeTroEditView;
import com.drabetro.cmsview.DrabeTroImageView;
import com.drabetro.cmsview.DrabeTroListView;
import com.drabetro.model.FormField;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class MessageHandler extends Handler {

	final PadActionSignUpDetail activity;

	MessageHandler(PadActionSignUpDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.photoButton.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			// A null or empty fieldList leaves the scroll view visible but adds no fields.
			if (!AppUtils.isEmpty(activity.fieldList)
					&& activity.fieldList.size() > 0) {
				DrabeTroListView listView;
				DrabeTroImageView uploadView;
				DrabeTroEditView editView;
				FormField field;
				String fieldType;
				int listSize = activity.fieldList.size();
				// Views are appended in fieldList order, and a type not matched below adds
				// nothing.
				for (int i = 0; i < listSize; i++) {
					field = (FormField) activity.fieldList.get(i);
					fieldType = field.getType();
					// A checkbox list gets the field's own limit with a third argument of 0, while
					// radio and select pass 1 and 1. For example, a checkbox field with limit 3
					// calls showActionSignUpField(field, 3, 0).
					if ("checkbox".equals(fieldType)) {
						listView = new DrabeTroListView(activity.activity);
						listView.showActionSignUpField(field, field.getLimit(),
								0);
						// setListViewHeightToContent runs on the inner list right after the field
						// is bound, so the height reflects its rows.
						AppUtils.setListViewHeightToContent(listView
								.getListView());
						activity.imageContainer.addView(listView);
					} else if ("file".equals(fieldType)) {
						uploadView = new DrabeTroImageView(activity.activity);
						uploadView.setActionSignUpField(field);
						uploadView.getImageView().setOnClickListener(
								new AvatarClickListener(this, uploadView));
						activity.imageContainer.addView(uploadView);
					} else if ("photo".equals(fieldType)) {
						uploadView = new DrabeTroImageView(activity.activity);
						uploadView.setActionSignUpField(field);
						uploadView.getImageView().setOnClickListener(
								new ImageDialogClickListener(this, uploadView));
						activity.imageContainer.addView(uploadView);
					} else if ("radio".equals(fieldType)
							|| "select".equals(fieldType)) {
						listView = new DrabeTroListView(activity.activity);
						listView.showActionSignUpField(field, 1, 1);
						AppUtils.setListViewHeightToContent(listView
								.getListView());
						activity.imageContainer.addView(listView);
					} else if ("text".equals(fieldType)) {
						// Text passes true and textarea passes false to DrabeTroEditView.
						editView = new DrabeTroEditView(activity.activity, true);
						editView.setActionSignUpField(field);
						activity.imageContainer.addView(editView);
					} else if ("textarea".equals(fieldType)) {
						editView = new DrabeTroEditView(activity.activity, false);
						editView.setActionSignUpField(field);
						activity.imageContainer.addView(editView);
					}
				}
			}
			break;
		case 2:
			// The photo button is visible only after codes 2 and 3; code 1 hides it again when the
			// form loads.
			activity.photoButton.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.GONE);
			AppUtils.showToast(activity.activity,
					activity.getString(R.string.no_content));
			break;
		case 3:
			activity.photoButton.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.GONE);
			AppUtils.showToast(activity.activity,
					activity.getString(R.string.network_unavailable));
			break;
		case 0:
			activity.progressBar.setVisibility(View.GONE);
			// When pendingRequest.isState() is true, getMessage() is shown as a toast and the screen closes.
			// Otherwise getMessage() appears in an alert and the form stays open.
			if (activity.pendingRequest.isState()) {
				AppUtils.showToast(activity.activity,
						activity.pendingRequest.getMessage());
				activity.activity.finish();
				ShareHelper.setActivityTransition(activity.activity,
						1);
			} else {
				AppUtils.showAlertDialog(activity.activity,
						activity.getString(R.string.dialog_title_hint),
						activity.pendingRequest.getMessage());
			}
			break;
		case 4:
			AppUtils.showToast(activity.activity,
					activity.getString(R.string.network_unavailable));
			break;
		default:
			break;
		}
	}
}
