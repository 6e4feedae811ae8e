// Stand-in for the Qihoo 360 SDK's result callback of Matrix screens and queries.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	void onFinished(String data);
}
