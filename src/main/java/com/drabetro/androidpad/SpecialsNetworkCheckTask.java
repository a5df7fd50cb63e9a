package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Runnable that posts 2 to the specials handler when online, starting a list refresh, or 4 when
 * offline, which also toasts.
 */
class SpecialsNetworkCheckTask implements Runnable{

	final PadSpecials specials;

	SpecialsNetworkCheckTask(PadSpecials padSpecials){
		specials = padSpecials;
	}

	public void run() {
		
		if(AppUtils.isNetworkAvailable(specials.activity)){
			AppUtils.sendMessageWhat(specials.handler, 2);
		}else{
			AppUtils.sendMessageWhat(specials.handler, 4);
		}
		
	}
}
