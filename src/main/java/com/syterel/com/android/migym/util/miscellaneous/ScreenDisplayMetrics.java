/*
 * Process-wide static holder for screen measurements and a style sheet string. One part of the
 * code stores values through the setters and any other part reads them back. Until a setter runs,
 * the integers read 0 and the references read null. A later set replaces the earlier value for
 * every reader.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.util.DisplayMetrics;

public class ScreenDisplayMetrics {

	private static String styleSheet;
	private static int screenWidth;
	private static int screenHeight;
	private static DisplayMetrics displayMetrics;
	
	public static String getStyleSheet() {
		return styleSheet;
	}
	public static void setStyleSheet(String styleSheet) {
		ScreenDisplayMetrics.styleSheet = styleSheet;
	}
	public static int getScreenWidth() {
		return screenWidth;
	}
	public static void setScreenWidth(int screenWidth) {
		ScreenDisplayMetrics.screenWidth = screenWidth;
	}
	public static int getScreenHeight() {
		return screenHeight;
	}
	public static void setScreenHeight(int screenHeight) {
		ScreenDisplayMetrics.screenHeight = screenHeight;
	}
	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}
	public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
		ScreenDisplayMetrics.displayMetrics = displayMetrics;
	}
}
