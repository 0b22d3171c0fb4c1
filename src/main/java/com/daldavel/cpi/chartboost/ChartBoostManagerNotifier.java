package com.daldavel.cpi.chartboost;

/**
 * Receives ChartBoostManager's result codes on the UI thread: 0 request, 1 display declined,
 * 3 display, 4 load failed, 5 close, 6 click.
 */
public interface ChartBoostManagerNotifier {
    /**
     * result is one of the codes listed on the interface.
     */
    public void onChartboostResultInUi(int result);
}
