package com.renlanor.instant.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.BillingService;

/**
 * Asks the store whether the full version was bought and reports to the home handler: 2 not
 * bought, 3 bought; after a purchase flow (request 10001), 6 bought just now, 5 purchase failed.
 */
public class MediaHelper {
	public static final String SKU_FULL_VERSION = "com.renlanor.instant.hd.full";
	static final int REQUEST_PURCHASE = 10001;

	private Handler handler;

	public void setup(Handler handler) {
		this.handler = handler;
		handler.sendEmptyMessage(BillingService.isPurchased(SKU_FULL_VERSION) ? 3 : 2);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE || handler == null)
			return false;
		boolean bought = resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra("RESPONSE_CODE", -1) == 0
				&& BillingService.isPurchased(SKU_FULL_VERSION);
		handler.sendEmptyMessage(bought ? 6 : 5);
		return true;
	}

	public void dispose() {
		handler = null;
	}
}
