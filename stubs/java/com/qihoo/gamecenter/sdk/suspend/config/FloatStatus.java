// Stand-in for the Qihoo 360 SDK's float-window status holder.
package com.qihoo.gamecenter.sdk.suspend.config;

public class FloatStatus {

	public static int displayType;
}
