// Stand-in for the Qihoo 360 SDK's float-menu settings: whether the menu shows and its items.
package com.qihoo.gamecenter.sdk.suspend.config;

import java.util.List;

public class FloatMenuConfig {

	private static final FloatMenuConfig instance = new FloatMenuConfig();

	private boolean showUi = true;

	private List menuItems;

	public static FloatMenuConfig getInstance() {
		return instance;
	}

	public boolean isShowUi() {
		return showUi;
	}

	public void setMenuItems(List menuItems) {
		this.menuItems = menuItems;
	}
}
