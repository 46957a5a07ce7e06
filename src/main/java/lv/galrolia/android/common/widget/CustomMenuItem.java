/*
 * Wraps a MenuItem, passing through its id, title and icon, and adds a colour resource id that
 * CustomMenuAdapter uses for the row's text and icon.
 */
package lv.galrolia.android.common.widget;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class CustomMenuItem {
	private final MenuItem menuItem;
	/**
	 * Stays 0 until set, which the adapter reads as no custom colour.
	 */
	private int colorResId;

	public CustomMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public int getItemId() {
		return menuItem.getItemId();
	}

	public CharSequence getTitle() {
		return menuItem.getTitle();
	}

	public Drawable getIcon() {
		return menuItem.getIcon();
	}

	public int getColorResId() {
		return colorResId;
	}

	public void setColorResId(int colorResId) {
		this.colorResId = colorResId;
	}
}
