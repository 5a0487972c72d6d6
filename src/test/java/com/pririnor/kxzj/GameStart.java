/*
 * Base for the Robolectric tests. Each test starts the main activity, which initializes CKSDK from
 * the asset properties, and runs a local HTTP server on the port from CK_SERVER_URL. unity() idles
 * the main looper and then returns every message logged under the tag Unity, with the game-object
 * prefix removed.
 */
package com.pririnor.kxzj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ck.sdk.CKSDK;
import com.ck.sdk.stub.CKServer;
import com.ck.sdk.stub.StubChannelSDK;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start: does the hosts' part (Android, Unity's calls, the CK server) and prints what Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Running AsyncTask work inline keeps each request synchronous. Results posted back to the
		// main thread still wait until unity() idles the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Resets the static flag, which an earlier test may have set to true.
		StubChannelSDK.paid = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Has to run after setup, because the port is read from the parameters that init loaded.
		server = CKServer.start(URI.create(CKSDK.getInstance().getSDKParams().getString("CK_SERVER_URL")).getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	protected List<String> unity() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// For example, "Game.AndroidNotification: 0,1001,购买成功" becomes "0,1001,购买成功".
			messages.add(item.msg.replace("Game.AndroidNotification: ", ""));
		}
		return messages;
	}

	@Test
	public void start() {
		activity.pay("1001", 6, "金币", "60金币");
		activity.MoreGame();
		activity.exitGame();
		System.out.println("Unity received: " + unity());
	}
}
