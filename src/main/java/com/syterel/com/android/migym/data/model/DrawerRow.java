package com.syterel.com.android.migym.data.model;

/**
 * One row of the navigation drawer: its label, its icon (-1 for none) and the screen it opens
 * (null for rows handled by the drawer itself, such as YouTube, Tell a friend and the version).
 */
public class DrawerRow {

	public String name;
	public int icon;
	public Class<?> clss;

	public DrawerRow(String name, int icon, Class<?> clss) {
		this.name = name;
		this.icon = icon;
		this.clss = clss;
	}
}
