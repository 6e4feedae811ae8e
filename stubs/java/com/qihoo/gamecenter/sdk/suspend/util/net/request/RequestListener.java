// Stand-in for the Qihoo 360 SDK's float-window request listener.
package com.qihoo.gamecenter.sdk.suspend.util.net.request;

public interface RequestListener {

	boolean onResult(String orientation, String version, int responseCode);
}
