// Stand-in for the Qihoo 360 SDK's float-icon listener, told the menu entries to show.
package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon;

import com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem;

import java.util.List;

public interface FloatIconListener {

	void onMenuItems(List<FloatItem> items, FloatInitInfo info);
}
