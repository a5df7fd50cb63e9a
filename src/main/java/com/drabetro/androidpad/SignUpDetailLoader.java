package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Loads the sign-up detail off the main thread. It posts code 1 after copying out the field list,
 * or code 2 when the result is empty or an exception is thrown.
 */
public class SignUpDetailLoader extends Thread {
	final PadActionSignUpDetail detail;
	
	public SignUpDetailLoader(PadActionSignUpDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		try {
			detail.detailCache = DrabeTro.getDataManager().loadSignUpDetail(detail.contentId);
			if(!AppUtils.isEmpty(detail.detailCache)) {
				detail.fieldList = detail.detailCache.getFields();
				AppUtils.sendMessageWhat(detail.handler, 1);
			} else {
				AppUtils.sendMessageWhat(detail.handler, 2);
			}	
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(detail.handler, 2);
		}
	}
}
