// Stand-in for the Qihoo 360 SDK's float-window start parameters.
package com.qihoo.gamecenter.sdk.suspend.config;

public class FloatInitInfo {

	private final String orientation;

	public FloatInitInfo(String orientation) {
		this.orientation = orientation;
	}

	public String getOrientation() {
		return orientation;
	}
}
