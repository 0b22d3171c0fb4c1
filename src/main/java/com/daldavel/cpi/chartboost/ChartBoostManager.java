/*
 * Wraps the ChartBoost SDK's interstitial ads for one Android activity and turns each SDK delegate
 * event into an integer result code. The code goes either to a Java notifier on the UI thread or
 * to a native method. Every constructor goes through initilize, which registers the delegate on
 * the shared ChartBoost instance and picks native or Java reporting. Callers are expected to call
 * install with an app id and signature, then loadInterstitial, then showInterstitial. The isEnable
 * and isLoad flags gate those calls, and activity pause and resume events are routed through pause
 * and resume.
 */
package com.daldavel.cpi.chartboost;

import android.app.Activity;
import android.view.View;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.daldavel.module.AppStateAdapter;
import com.daldavel.module.Modulable;
import com.daldavel.module.util.Logger;
import com.daldavel.module.util.LoggerGroup;
import com.daldavel.module.view.SurfaceViewWrapper;

public class ChartBoostManager extends AppStateAdapter implements ChartBoostManagerCallback, Modulable, Constants {

    private Activity mainActivity;
    private SurfaceViewWrapper glView;
    /**
     * Only the one-argument constructor sets this to true, and it makes initilize skip the native
     * initialize call even when no notifier is set.
     */
    private boolean isUnityPlugin = false;
    private boolean isActivityPause = false;
    private boolean isEnable = true;
    /**
     * Set when caching is requested on the UI thread, not when the SDK reports a successful load;
     * showInterstitial clears it, so each load allows one show attempt.
     */
    private boolean isLoad = false;
    private ChartBoostManagerNotifier cbNotifier = null;
    private final Logger logger;

    ChartBoost cb = null;

    public ChartBoostManager(Activity m) {
        // Must be assigned before initilize runs, because initilize reads it to choose the mode.
        isUnityPlugin = true;
        this.logger = LoggerGroup.createLogger("ChartBoost", m);
        this.initilize(m, null, null);
    }

    public ChartBoostManager(Activity m, SurfaceViewWrapper glView) {
        this.logger = LoggerGroup.createLogger("ChartBoost", m);
        this.initilize(m, glView, null);
    }

    public ChartBoostManager(Activity m, SurfaceViewWrapper glView, ChartBoostManagerNotifier notifier) {
        this.logger = LoggerGroup.createLogger("ChartBoost", m);
        this.initilize(m, glView, notifier);
    }

    public String getVersion() {
        return Version;
    }

    public String getName() {
        return "ChartBoost";
    }

    public void setLogged(boolean b) {
        logger.setLogged(b);
        logger.d("ChartBoost", "Enable Logging");
    }

    public void setAppIdForIdentity(String appid) {
    }

    private void initilize(Activity activity, SurfaceViewWrapper glView, ChartBoostManagerNotifier notifier) {
        this.mainActivity = activity;
        this.glView = glView;

        // The delegate is installed on the shared SDK instance, so its callbacks report through
        // this manager's callback method.
        cb = ChartBoost.getSharedChartBoost(mainActivity);
        cb.setDelegate(new ChartBoostDelegate() {
            @Override
            public boolean shouldRequestInterstitial() {
                logger.d("ChartBoost", "shouldRequestInterstitial. callback: CB_REQUEST");
                // Result codes match the names in the log text: 0 request, 1 cancel, 3 display, 4
                // load failure, 5 close and 6 click.
                callback(0);
                return true;
            }

            @Override
            public boolean shouldDisplayInterstitial(View interstitialView) {
                // When disabled, returning false keeps the SDK from displaying the ad, and code 1
                // is reported instead of 3.
                if (isEnable) {
                    logger.d("ChartBoost", "shouldDisplayInterstitial. Show dialog! callback: CB_LOAD_SUCCESS");
                    callback(3);
                    return true;
                } else {
                    logger.d("ChartBoost", "shouldDisplayInterstitial. callback: CB_CANCEL_SUCCESS");
                    callback(1);
                    return false;
                }
            }

            @Override
            public void didFailToLoadInterstitial() {
                logger.i("ChartBoost", "didFailToLoadInterstitial. callback: CB_LOAD_FAILED");
                callback(4);
            }

            @Override
            public void didDismissInterstitial(View interstitialView) {
                // Dismissal only logs; the close event reports code 5.
                logger.d("ChartBoost", "didDismissInterstitial");
            }

            @Override
            public void didCloseInterstitial(View interstitialView) {
                logger.d("ChartBoost", "didCloseInterstitial. Click close button. callback: CB_CLOSE");
                callback(5);
            }

            @Override
            public void didClickInterstitial(View interstitialView) {
                logger.d("ChartBoost", "didClickInterstitial. Click interstitial. callback: CB_CLICK");
                callback(6);
            }

        });

        // This must run before the mode check below, which reads cbNotifier.
        setNotifier(notifier);

        // For example, the two-argument constructor with a non-null glView calls native
        // initialize, while the three-argument constructor with a notifier only logs Android SDK
        // mode.
        if (cbNotifier == null && !isUnityPlugin) {
            if (this.glView != null) {
                logger.d("ChartBoost", "NDK mode. Call native initialize.");
                nativeChartboostInitialize();
            }
        } else {
            logger.d("ChartBoost", "Android SDK mode!");
        }
    }

    public void setNotifier(ChartBoostManagerNotifier notifier) {
        this.cbNotifier = notifier;
        if (notifier != null)
            logger.d("ChartBoost", "Success! Set notifier.");
        else
            logger.d("ChartBoost", "Error! Notifier is null.");
    }

    public void setLog(boolean flag) {
        this.setLogged(flag);
        logger.d("ChartBoost", "Module v" + getVersion());
    }

    public void install(final String app_id, final String app_signature) {
        logger.i("ChartBoost", "install! appId: " + app_id);

        // SDK setup is posted to the UI thread, and the final parameters are captured by the
        // Runnable.
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                cb.setAppId(app_id);
                cb.setAppSignature(app_signature);
                cb.install();
            }
        });
    }

    public void setEnable(boolean flag) {
        isEnable = flag;
        if (!isEnable) {
            logger.d("ChartBoost", "Disable state.");
        } else {
            logger.d("ChartBoost", "Enable state.");
        }
    }

    public void loadInterstitial() {
        if (isEnable) {
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // isLoad is set on the UI thread together with the cache request, so it
                    // becomes true only once this Runnable runs.
                    isLoad = true;
                    cb.cacheInterstitial();
                }
            });
        } else {
            logger.d("ChartBoost", "Disable state. callback: CB_LOAD_FAILED");
            // When disabled, this reports code 4, the load failure that didFailToLoadInterstitial
            // reports too.
            callback(4);
        }
    }

    public void destroy() {

    }

    public void showInterstitial() {
        // Without a prior load this only logs, and no result code is reported.
        if (isLoad) {
            isLoad = false;
            cb.showInterstitial();
        } else {
            logger.i("ChartBoost", "Please loadInterstitial!");
        }
    }

    public void pause() {
        logger.d("ChartBoost", "pause()");
        isActivityPause = true;
    }

    public void resume() {
        logger.d("ChartBoost", "resume()");
        isActivityPause = false;

        // Fetches the shared SDK instance again with the activity and discards the returned value.
        ChartBoost.getSharedChartBoost(mainActivity);
    }

    private void callback(final int result) {
        // The route is chosen on each call, so a later setNotifier switches future codes from
        // native to Java. Native codes are sent on the calling thread, while Java codes are posted
        // to the UI thread.
        if (cbNotifier == null) {
            nativeChartboostCallback(result);
        } else {
            callbackForJava(result);
        }
    }

    private void callbackForJava(final int result) {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                cbNotifier.onChartboostResultInUi(result);
            }
        });
    }

    /**
     * Returns the PERMISSION array from Constants.
     */
    public String[] getPermission() {
        return PERMISSION;
    }

    /**
     * Called through AppStateAdapter, so activity lifecycle events reach pause and resume without
     * the host calling them directly.
     */
    @Override
    public void onActivityPaused() {
        pause();
    }

    @Override
    public void onActivityResumed() {
        resume();
    }

    /**
     * Native method call
     */
    public native void nativeChartboostInitialize();

    /**
     * Receives the same integer result codes that a Java notifier would receive.
     */
    public native void nativeChartboostCallback(int result);
}
