// Stand-in for Google Play's in-app billing service (a billing service, not rebuilt). It answers
// unpaid: a purchase shows the store's pay dialog and fails unless a test's own setPaid call marked
// the product paid; the product list is empty unless a test adds some.
package com.android.vending.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ERROR = 6;

	public interface PurchaseListener {
		void onPurchaseResult(String productId, int responseCode, String orderId);
	}

	public static class Product {
		public final String productId, price, title, description, currencyCode;
		public final long priceAmountMicros;

		public Product(String productId, String price, String title, String description, String currencyCode, long priceAmountMicros) {
			this.productId = productId;
			this.price = price;
			this.title = title;
			this.description = description;
			this.currencyCode = currencyCode;
			this.priceAmountMicros = priceAmountMicros;
		}
	}

	private static InAppBillingService instance = null;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Product> products = new ArrayList<Product>();
	private final Map<String, String> paid = new HashMap<String, String>();
	private PurchaseListener updatedListener = null;
	private boolean pending = false;

	private InAppBillingService(Context context) {
		this.context = context;
	}

	public static InAppBillingService getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new InAppBillingService(context.getApplicationContext());
		return instance;
	}

	public void setPurchaseUpdatedListener(PurchaseListener listener) {
		updatedListener = listener;
	}

	/** Test only: the store offers this product. */
	public void addProduct(Product product) {
		products.add(product);
	}

	/** Test only: the product is paid; reported as an update when no purchase is pending. */
	public void setPaid(final String productId) {
		final String orderId = "order." + (paid.size() + 1);
		paid.put(productId, orderId);
		if (!pending && updatedListener != null) {
			handler.post(new Runnable() {
				public void run() {
					updatedListener.onPurchaseResult(productId, RESULT_OK, orderId);
				}
			});
		}
	}

	public List<Product> getProducts() {
		return new ArrayList<Product>(products);
	}

	public List<String> getPurchases() {
		return new ArrayList<String>(paid.values());
	}

	public void purchase(final Activity activity, final String productId, final PurchaseListener listener) {
		pending = true;
		handler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Google Play")
						.setMessage(productId)
						.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								pending = false;
								String orderId = paid.get(productId);
								listener.onPurchaseResult(productId, orderId != null ? RESULT_OK : RESULT_ERROR, orderId);
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								pending = false;
								listener.onPurchaseResult(productId, RESULT_USER_CANCELED, null);
							}
						})
						.show();
			}
		});
	}
}
