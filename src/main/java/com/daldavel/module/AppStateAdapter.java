package com.daldavel.module;

/**
 * Receives the game Activity's state changes. Both are empty here; a module overrides the ones it
 * needs.
 */
public abstract class AppStateAdapter {

    /**
     * Does nothing unless a module overrides it.
     */
    public void onActivityPaused() {
    }

    public void onActivityResumed() {
    }
}
