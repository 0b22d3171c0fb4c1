package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = true;
}
