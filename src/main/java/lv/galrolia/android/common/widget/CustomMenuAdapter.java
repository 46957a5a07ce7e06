/*
 * Shows menu items from a menu resource in an anchored popup list whose rows can carry a custom
 * colour. loadMenuItems turns the visible items of a menu resource into CustomMenuItem entries
 * keyed by item id, and setColorResId tints chosen entries. showCustomMenu builds the adapter from
 * a list of them, sizes the popup to its widest row and places it over the anchor near the right
 * screen edge. A click hands the wrapped MenuItem to a toolbar click listener and closes the
 * popup.
 */
package lv.galrolia.android.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.color.MaterialColors;
import com.brivelia.mobileidlib.R;

import java.util.LinkedHashMap;
import java.util.List;

public class CustomMenuAdapter extends ArrayAdapter<CustomMenuItem> {

	public CustomMenuAdapter(Context context, List<CustomMenuItem> menuItems) {
		super(context, 0, menuItems);
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		Context context = getContext();
		if (convertView == null) {
			// Rows are reused when the list passes one back, so every branch below resets text,
			// icon, visibility and colours rather than relying on what the view held.
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_menu_item, parent, false);
		}
		CustomMenuItem item = getItem(position);
		if (item == null) {
			// A null item hides the row.
			convertView.setVisibility(View.GONE);
		} else {
			// Populate ListView item
			TextView textView = convertView.findViewById(R.id.menu_item_text);
			ImageView imageView = convertView.findViewById(R.id.menu_item_icon);
			textView.setText(item.getTitle());
			Drawable icon = item.getIcon();
			if (icon != null) {
				imageView.setImageDrawable(icon);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setImageDrawable(null);
				// INVISIBLE, unlike GONE, keeps the icon's space in the row.
				imageView.setVisibility(View.INVISIBLE);
			}
			// Set colours
			if (item.getColorResId() != 0) {
				textView.setTextColor(context.getColor(item.getColorResId()));
				imageView.setColorFilter(context.getColor(item.getColorResId()));
			} else {
				textView.setTextColor(MaterialColors.getColor(convertView, com.google.android.material.R.attr.colorOnSurface));
				imageView.setColorFilter(MaterialColors.getColor(convertView, com.google.android.material.R.attr.colorOnSurfaceVariant));
			}
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		CustomMenuItem item = getItem(position);
		if (item != null) {
			return item.getItemId();
		} else {
			// Positions with no item report id 0.
			return 0;
		}
	}

	public static void showCustomMenu(Context context, List<CustomMenuItem> menuItems, View anchor, @NonNull Toolbar.OnMenuItemClickListener menuItemClickListener) {
		CustomMenuAdapter customMenuAdapter = new CustomMenuAdapter(context, menuItems);
		// The width is measured before the popup exists, since setContentWidth needs a fixed
		// value.
		int menuWidth = measureContentWidth(context, customMenuAdapter);

		ListPopupWindow listPopupWindow = new ListPopupWindow(context, null, androidx.appcompat.R.attr.listPopupWindowStyle);
		listPopupWindow.setModal(true);
		listPopupWindow.setAdapter(customMenuAdapter);

		// Set the anchor view - the popup will be positioned relative to this view.
		listPopupWindow.setAnchorView(anchor);

		// Explicitly set popup window anchor to the top-left corner so that it would not
		// automatically be placed under the anchor but would rather overlap it:
		listPopupWindow.setVerticalOffset(-anchor.getHeight());

		// Calculate popup window's horizontal offset - it should be placed near the right screen edge:
		int[] anchorPos = new int[2];
		anchor.getLocationOnScreen(anchorPos);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int marginRightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
		// Worked example: a 1080 px wide screen at density 2.625 gives a 10 px margin; with a 600
		// px menu and an anchor at x 900 the offset is 1080 - 600 - 10 - 900 = -430, putting the
		// popup from x 470 to 1070.
		listPopupWindow.setHorizontalOffset(metrics.widthPixels - menuWidth - marginRightPx - anchorPos[0]);

		// Wrap popup window content vertically:
		listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Set fixed width for popup window content:
		listPopupWindow.setContentWidth(menuWidth);

		// Handle clicks on items:
		listPopupWindow.setOnItemClickListener((parent, clickedView, position, id) -> {
			CustomMenuItem item = customMenuAdapter.getItem(position);
			if (item != null) {
				menuItemClickListener.onMenuItemClick(item.getMenuItem());
			}
			// The popup closes after every click, even when the position has no item.
			listPopupWindow.dismiss();
		});

		listPopupWindow.show();
	}

	public static LinkedHashMap<Integer, CustomMenuItem> loadMenuItems(Context context, int menuResId) {
		LinkedHashMap<Integer, CustomMenuItem> ret = new LinkedHashMap<>();
		// The PopupMenu is only used to get a Menu and an inflater to parse the resource; it is
		// never shown.
		PopupMenu popupMenu = new PopupMenu(context, null);
		Menu sourceMenu = popupMenu.getMenu();
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(menuResId, sourceMenu);
		for (int i = 0 ; i < sourceMenu.size(); ++i) {
			MenuItem menuItem = sourceMenu.getItem(i);
			// Hidden items are dropped; the LinkedHashMap keeps menu order, and a repeated item id
			// replaces the earlier entry's value at its first position.
			if (menuItem.isVisible()) {
				CustomMenuItem item = new CustomMenuItem(menuItem);
				ret.put(menuItem.getItemId(), item);
			}
		}
		return ret;
	}

	public static void setColorResId(LinkedHashMap<Integer, CustomMenuItem> menuItems, int itemId, int colorResId) {
		CustomMenuItem item = menuItems.get(itemId);
		// Unknown ids are ignored.
		if (item != null) {
			item.setColorResId(colorResId);
		}
	}

	/**
	 * Measures every row with no size limit and returns the widest, clamped between 112 dp and 280
	 * dp.
	 */
	private static int measureContentWidth(Context context, ListAdapter listAdapter) {
		ViewGroup mMeasureParent = null;
		int maxWidth = 0;
		View itemView = null;
		int itemType = 0;

		final ListAdapter adapter = listAdapter;
		final int widthMeasureSpec =
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec =
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int positionType = adapter.getItemViewType(i);
			// A row view is handed back to getView only for the same view type, as a list would
			// do.
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			if (mMeasureParent == null) {
				// A parent is passed so inflation can build layout params for the row; it is
				// created once and never attached.
				mMeasureParent = new FrameLayout(context);
			}

			itemView = adapter.getView(i, itemView, mMeasureParent);
			itemView.measure(widthMeasureSpec, heightMeasureSpec);

			final int itemWidth = itemView.getMeasuredWidth();

			if (itemWidth > maxWidth) {
				maxWidth = itemWidth;
			}
		}

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int minWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, displayMetrics);
		int maxInnerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, displayMetrics);
		// At density 2 the bounds are 224 and 560 px: a widest row of 700 px gives 560, one of 300
		// gives 300, and an empty list gives 224.
		return Math.max(minWidth, Math.min(maxWidth, maxInnerWidth));
	}
}
