/*
 * Lifecycle and system events that CKSDK passes on, unchanged, from the host activity to the one
 * registered callback.
 */
package com.ck.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道SDK接收Activity生命周期与系统事件
 *
 * */
public interface IActivityCallback {

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);
}
