// Stand-in for the Chartboost ad SDK (an ad service, not rebuilt): a cached interstitial is one
// placeholder ad shown in a dialog; every delegate call comes later, on the main thread.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChartBoost {
	private static ChartBoost shared = null;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ChartBoostDelegate delegate;
	private String appId;
	private String appSignature;
	private boolean installed = false;
	private boolean hasAd = false;

	private ChartBoost(Activity activity) {
		this.activity = activity;
	}

	public static ChartBoost getSharedChartBoost(Activity activity) {
		if (shared == null || shared.activity != activity)
			shared = new ChartBoost(activity);
		return shared;
	}

	public void setDelegate(ChartBoostDelegate delegate) {
		this.delegate = delegate;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public void install() {
		installed = appId != null && appSignature != null;
	}

	/**
	 * Makes no network request: an ad counts as cached once install saw both an app id and a
	 * signature, whereas the real SDK downloads one from Chartboost's servers.
	 */
	public void cacheInterstitial() {
		handler.post(new Runnable() {
			public void run() {
				if (!delegate.shouldRequestInterstitial())
					return;
				if (installed)
					hasAd = true;
				else
					delegate.didFailToLoadInterstitial();
			}
		});
	}

	public void showInterstitial() {
		handler.post(new Runnable() {
			public void run() {
				if (!hasAd) {
					delegate.didFailToLoadInterstitial();
					return;
				}
				final LinearLayout adView = new LinearLayout(activity);
				adView.setOrientation(LinearLayout.VERTICAL);
				adView.setBackgroundColor(Color.rgb(255, 153, 0));
				TextView ad = new TextView(activity);
				ad.setText("Ad");
				ad.setTextColor(Color.BLACK);
				Button close = new Button(activity);
				close.setText("Close");
				adView.addView(ad);
				adView.addView(close);
				if (!delegate.shouldDisplayInterstitial(adView))
					return;
				hasAd = false;
				final Dialog dialog = new Dialog(activity);
				dialog.setContentView(adView);
				ad.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						delegate.didClickInterstitial(adView);
						delegate.didDismissInterstitial(adView);
					}
				});
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						delegate.didCloseInterstitial(adView);
						delegate.didDismissInterstitial(adView);
					}
				});
				dialog.show();
			}
		});
	}
}
