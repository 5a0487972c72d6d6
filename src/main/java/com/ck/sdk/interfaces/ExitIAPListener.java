/*
 * Callbacks passed to ICKSDK.exit: finish, cancel, or show an exit prompt.
 */
package com.ck.sdk.interfaces;

/**
 * 退出回调
 *
 * */
public interface ExitIAPListener {

	void onFinish();

	void onCancle();

	void showExit();
}
