/*
 * Stand-in for the app store's billing service, which is not rebuilt here: it answers that
 * nothing has been bought. Only a test's own call to setPurchased changes that answer.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingService {
	private static final Set<String> purchased = new HashSet<String>();

	private BillingService() {
	}

	public static synchronized boolean isPurchased(String sku) {
		return purchased.contains(sku);
	}

	/** For tests only. */
	public static synchronized void setPurchased(String sku, boolean bought) {
		if (bought)
			purchased.add(sku);
		else
			purchased.remove(sku);
	}
}
