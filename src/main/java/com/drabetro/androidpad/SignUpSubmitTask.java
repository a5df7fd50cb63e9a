/*
 * Submits a sign-up form on a worker thread. Each file or photo field holding a local path is
 * uploaded first, and its value is replaced with the returned attachment id. The whole field list
 * then goes to submitSignUp with contentId and the user's id. The reply is stored in
 * pendingRequest and the outcome in isSubmitting, and message 0 is sent in every handled case.
 */
package com.drabetro.androidpad;

import java.io.File;
import java.util.ArrayList;

import com.drabetro.exception.HttpResponseException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.ServiceException;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareConfig;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;

/**
 * 提交报名信息
 */
class SignUpSubmitTask implements Runnable {
	private final ArrayList fields;
	private final UserInfo2 user;
	final PadActionSignUpDetail detail;

	SignUpSubmitTask(PadActionSignUpDetail dl, ArrayList sp, UserInfo2 bundle) {
		this.detail = dl;
		this.fields = sp;
		this.user = bundle;
	}

	@Override
	public void run() {
		// Until the server replies, message 0 reports a failure, not null or an earlier reply.
		detail.pendingRequest = new ResultMessage();
		detail.pendingRequest.setMessage(detail.getString(R.string.submit_failed));
		try {
			int size = fields.size();
			for (int i = 0; i < size; i++) {
				ShareConfig json = (ShareConfig) fields.get(i);
				// The list is changed in place, so if a later upload throws, fields converted
				// before it keep their id and no submit happens.
				if ("file".equals(json.getType())
						|| "photo".equals(json.getType())) {
					// Empty values are left as they are and not uploaded.
					if (!AppUtils.isNullOrEmptyString(json.getValue())) {
						File file = new File(json.getValue());
						json.setValue(String.valueOf(DrabeTro.getDataManager().uploadFile(file).getAid()));
					}
				}
			}
			detail.pendingRequest = DrabeTro.getDataManager().submitSignUp(detail.contentId,
							user.getUserId(), fields);
			// isSubmitting records the outcome; message 0 is sent either way. The caught
			// exceptions record a failure and also send message 0.
			if (detail.pendingRequest.isSuccess()) {
				detail.isSubmitting = true;
			} else {
				detail.isSubmitting = false;
			}
			AppUtils.sendMessageWhat(detail.handler, 0);
		} catch (HttpResponseException e) {
			e.printStackTrace();
			detail.isSubmitting = false;
			AppUtils.sendMessageWhat(detail.handler, 0);
		} catch (NoMoreDataException e) {
			e.printStackTrace();
			detail.isSubmitting = false;
			AppUtils.sendMessageWhat(detail.handler, 0);
		} catch (ServiceException e) {
			e.printStackTrace();
			detail.isSubmitting = false;
			AppUtils.sendMessageWhat(detail.handler, 0);
		}
	}

}
