/*
 * Sends the game's purchases to the InAppBillingService obtained for the activity and turns the
 * store's answers into InAppCallback calls. A buy result arrives later through a listener given
 * with that call, and its response code picks success, cancel or failure. Restore and item listing
 * read the store's lists at once and report them within the same call. Store choice and licence
 * checks answer through callbacks passed with each call, not through the constructor's
 * InAppCallback.
 */
package com.daldavel.module.inapp;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.util.List;

/**
 * In-app purchase through the store that installed the game. Purchase results come through the
 * InAppCallback given at construction.
 */
public class InApp {
	public static final int TARGET_NONE = 0;
	public static final int TARGET_GOOGLE = 1;
	private static final String GOOGLE_PLAY_INSTALLER = "com.android.vending";

	protected final Activity activity;
	private final InAppCallback callback;
	private final InAppBillingService store;

	public InApp(Activity _activity, InAppCallback _callback) {
		activity = _activity;
		callback = _callback;
		store = InAppBillingService.getInstance(activity);
		// A purchase the store reports while no buy is pending.
		store.setPurchaseUpdatedListener(new InAppBillingService.PurchaseListener() {
			public void onPurchaseResult(String pid, int responseCode, String orderId) {
				// Only the product id is passed on: the quantity slot carries 1, and the response
				// code and order id are not forwarded.
				callback.PURCHASE_UPDATED(pid, 1, null, null, null);
			}
		});
	}

	/**
	 * Asks the licence server whether this user may play the game.
	 */
	public void iapAuthorizeLicense(final LicenseCallback licenseCallback) {
		// The reason from allow is passed on as decimal text, and the one from dontAllow after the
		// prefix "not licensed: ".
		new LicenseChecker().checkAccess(new LicenseCheckerCallback() {
			public void allow(int reason) {
				licenseCallback.AUTHORIZE_LICENSE_SUCCESS(String.valueOf(reason));
			}

			public void dontAllow(int reason) {
				licenseCallback.AUTHORIZE_LICENSE_FAILED("not licensed: " + reason);
			}
		});
	}

	/**
	 * Picks the store from the package that installed the game.
	 */
	public void iapSelectTarget(SelectTargetCallback targetCallback) {
		String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
		// Calling equals on the constant sends a null installer, which the package manager gives
		// when none is recorded, down the failure path.
		if (GOOGLE_PLAY_INSTALLER.equals(installer)) {
			targetCallback.TARGETING_SUCCESS(TARGET_GOOGLE);
		} else {
			targetCallback.TARGETING_FAILED(TARGET_NONE);
		}
	}

	public void iapBuyItem(final String pid, final int quantity, final String userID, final String payload) {
		store.purchase(activity, pid, new InAppBillingService.PurchaseListener() {
			public void onPurchaseResult(String productId, int responseCode, String orderId) {
				// The callback echoes the requested pid, quantity, user id and payload rather than
				// the store's product id, with the order id in a one-element array as the state.
				if (responseCode == InAppBillingService.RESULT_OK) {
					callback.BUY_SUCCESS(pid, quantity, userID, payload, new String[] {orderId});
				} else if (responseCode == InAppBillingService.RESULT_USER_CANCELED) {
					callback.BUY_CANCELED(pid, quantity, userID, payload, null);
				} else {
					// Any other response code becomes errorCode, with errorValue fixed at -1.
					callback.BUY_FAILED(pid, quantity, userID, payload,
							new InAppCallback.ErrorStateValue(responseCode, -1, "payment not completed"));
				}
			}
		});
	}

	public void iapRestore() {
		List<String> orderIds = store.getPurchases();
		// An empty purchase list still reports RESTORE_SUCCESS, with an empty array.
		callback.RESTORE_SUCCESS(null, 0, null, null, orderIds.toArray(new String[orderIds.size()]));
	}

	public void iapGetItemList() {
		List<InAppBillingService.Product> products = store.getProducts();
		// One item per store product, in the store's order; no products give an empty array.
		InAppCallback.ItemList[] items = new InAppCallback.ItemList[products.size()];
		for (int i = 0; i < items.length; i++) {
			InAppBillingService.Product product = products.get(i);
			items[i] = new InAppCallback.ItemList();
			items[i].productID = product.productId;
			items[i].formattedString = product.price;
			items[i].localizedTitle = product.title;
			items[i].localizedDescription = product.description;
			items[i].currencyCode = product.currencyCode;
			items[i].amountMicros = product.priceAmountMicros;
		}
		callback.GET_ITEM_LIST(null, 0, null, null, items);
	}
}
