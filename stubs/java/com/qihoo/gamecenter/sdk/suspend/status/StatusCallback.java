// Stand-in for the Qihoo 360 SDK's float-window status callback.
package com.qihoo.gamecenter.sdk.suspend.status;

public interface StatusCallback {

	void onResult(int code, String method, int value);
}
