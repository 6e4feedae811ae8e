// Stand-in for the Qihoo 360 SDK's float-menu icon entry.
package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item;

import com.qihoo.gamecenter.sdk.suspend.status.model.MenuItem;

public class FloatItem {

	public String name;
	public String title;
	public int icon;
	public MenuItem menuItem;
	public int badge;
}
