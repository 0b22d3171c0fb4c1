/*
 * Checks the messages InAppUnityPlugin sends to Unity for purchases, restores, the item list,
 * targeting and licence checks, against the test billing service. Every result is six messages to
 * the named object, ending in sendCallback with the result's name. unity idles the main looper,
 * returns what arrived and clears the log, so each assertion sees only new messages.
 */
package com.daldavel.module.inapp.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppUnityPluginTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final InAppBillingService store = InAppBillingService.getInstance(activity);

	private static String unity() {
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			sb.append(item.msg).append('\n');
		ShadowLog.clear();
		return sb.toString();
	}

	/**
	 * Builds one result's messages in order: pid, quantity, uid, additional info, state value,
	 * then the callback name.
	 */
	private static String result(String pid, String quantity, String uid, String payload, String state, String name) {
		return "Shop.setPid(" + pid + ")\nShop.setQuantity(" + quantity + ")\nShop.setUid(" + uid + ")\nShop.setAdditionalInfo("
				+ payload + ")\nShop.setStateValue(" + state + ")\nShop.sendCallback(" + name + ")\n";
	}

	private void buy(boolean pay) {
		InAppUnityPlugin.getInstance().iapBuyItem("gems_100", 2, "user1", "payload1");
		shadowOf(Looper.getMainLooper()).idle();
		// Buying opens an alert dialog; pay presses its positive button, and otherwise the dialog
		// is cancelled.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (pay)
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		else
			dialog.cancel();
	}

	@Test
	public void purchaseResultsReachUnityInOrder() {
		new InAppUnityPlugin(activity, "Shop");
		buy(false);
		// Cancelling gives BUY_CANCELED with a null state; confirming without a paid item gives
		// BUY_FAILED with three tab-separated fields.
		assertEquals(result("gems_100", "2", "user1", "payload1", "null", "BUY_CANCELED"), unity());
		buy(true);
		assertEquals(result("gems_100", "2", "user1", "payload1", "6\t-1\tpayment not completed", "BUY_FAILED"), unity());
		InAppUnityPlugin.getInstance().iapRestore();
		// With nothing bought, restore succeeds with an empty state.
		assertEquals(result("null", "0", "null", "null", "", "RESTORE_SUCCESS"), unity());

		// Only a test's own call pays: then success, restore with its ids, and updates.
		InAppUnityPlugin.getInstance().iapBuyItem("gems_100", 2, "user1", "payload1");
		shadowOf(Looper.getMainLooper()).idle();
		// Marking the item paid while the dialog is open sends nothing until the button is
		// pressed.
		store.setPaid("gems_100");
		assertEquals("", unity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(result("gems_100", "2", "user1", "payload1", "order.1", "BUY_SUCCESS"), unity());
		// A paid item outside any buy arrives as PURCHASE_UPDATED, with quantity 1 and no uid or
		// payload.
		store.setPaid("gold_pass");
		assertEquals(result("gold_pass", "1", "null", "null", "", "PURCHASE_UPDATED"), unity());
		InAppUnityPlugin.getInstance().iapRestore();
		// Restore lists both order ids, tab-separated.
		assertEquals(result("null", "0", "null", "null", "order.1\torder.2", "RESTORE_SUCCESS"), unity());
	}

	@Test
	public void itemListSendsSixFieldsAnItemToTheLastBuiltPlugin() {
		// Only the last built plugin, Shop, receives the list.
		new InAppUnityPlugin(activity, "OldShop");
		new InAppUnityPlugin(activity, "Shop");
		store.addProduct(new InAppBillingService.Product("gems_100", "$0.99", "Gems", "100 gems", "USD", 990000L));
		store.addProduct(new InAppBillingService.Product("gems_500", "$3.99", "Gem pack", "500 gems", "USD", 3990000L));
		InAppUnityPlugin.getInstance().iapGetItemList();
		// Each product gives six tab-separated fields, in its constructor's order.
		assertEquals(result("null", "0", "null", "null",
				"gems_100\t$0.99\tGems\t100 gems\tUSD\t990000\tgems_500\t$3.99\tGem pack\t500 gems\tUSD\t3990000", "GET_ITEM_LIST"), unity());
	}

	@Test
	public void licenceIsAlwaysRefusedAndTheStoreComesFromTheInstaller() {
		InAppUnityPlugin plugin = new InAppUnityPlugin(activity, "Shop");
		plugin.iapAuthorizeLicense();
		plugin.iapSelectTarget();
		// Setting the installer to the Play Store package turns targeting from 0 to 1.
		activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
		plugin.iapSelectTarget();
		// The licence answer arrives after both targeting answers, though it was asked for first.
		assertEquals("Shop.setTARGETING_FAILED(0)\nShop.setTARGETING_SUCCESS(1)\nShop.setAUTHORIZE_LICENSE_FAILED(not licensed: 561)\n", unity());
	}
}
