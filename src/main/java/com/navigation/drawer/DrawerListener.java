package com.navigation.drawer;

import android.view.View;

/**
 * Opens and closes the side drawer from the toolbar's navigation button. itemSelected tells that
 * the drawer closed on a pick rather than on the button.
 */
public final class DrawerListener implements View.OnClickListener {
	public boolean itemSelected;
	private final View drawer;

	public DrawerListener(View drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onClick(View view) {
		// A button press is never a pick, so itemSelected is cleared on every toggle.
		itemSelected = false;
		drawer.setVisibility(drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void close() {
		// Leaves itemSelected as it is.
		drawer.setVisibility(View.GONE);
	}
}
