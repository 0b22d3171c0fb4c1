package com.daldavel.cpi.chartboost;

/**
 * The Chartboost module as the game sees it.
 */
public interface ChartBoostManagerCallback {
}
