/*
 * Checks the SDK end to end against the local server. It covers init success and failure, purchase
 * outcomes and the stored pay event, login branches, the exit dialog, more-games, channel IDs and
 * lifecycle forwarding. The Unity messages it reads have the form code,productId,text.
 */
package com.pririnor.kxzj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ck.sdk.CKSDK;
import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.stub.StubChannelSDK;
import com.ck.sdk.utils.files.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class JobsTest extends GameStart {

	/**
	 * Gives a test direct access to loginToCKServer, with or without sdkId, and to onLoginFail, so
	 * it can send a chosen user or failure.
	 */
	private class Channel extends CKSDKAdapter {
		void login(String sdkID, String user) throws Exception {
			JSONObject response = new JSONObject().put("user", user);
			if (sdkID == null) {
				loginToCKServer(response, activity);
			} else {
				loginToCKServer(response, activity, sdkID);
			}
		}

		void fail(String msg) {
			onLoginFail(msg);
		}
	}

	private String last() {
		// Calls unity() twice; each call idles the looper and rereads the whole Unity log.
		return unity().get(unity().size() - 1);
	}

	private String userId() {
		// Reads USER_ID from the ck_sdk preferences, or null when it was never written.
		return activity.getSharedPreferences(SPUtil.SP_NAME, Context.MODE_PRIVATE).getString("USER_ID", null);
	}

	@Test
	public void startInitsAndInitFailureBlocksPurchases() {
		assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("Init finish")));
		// Initializing again with a bare Activity makes init fail. The test expects a message
		// starting with code 3 and the NullPointerException text, and then a purchase refused with
		// code 2.
		CKSDK.getInstance().init(new Activity());
		activity.pay("1001", 6, "金币", "60金币");
		List<String> messages = unity();
		assertEquals(2, messages.size());
		assertTrue(messages.get(0).startsWith("3,,java.lang.NullPointerException"));
		assertEquals("2,,初始化失败,不能购买", messages.get(1));
	}

	@Test
	public void buyPaidRecordsTheEvent() {
		StubChannelSDK.paid = true;
		activity.pay("1001", 6, "金币", "60金币");
		assertEquals(Arrays.asList("0,1001,购买成功"), unity());
		SQLiteDatabase db = activity.openOrCreateDatabase(CkEventTool.DB_NAME, Context.MODE_PRIVATE, null);
		Cursor row = db.rawQuery("SELECT pay_sdk, product_id, count FROM pay_success", null);
		assertTrue(row.moveToFirst());
		// Expects the first row to hold pay SDK 141, product 1001 and count 1, read back as text,
		// long and int.
		assertEquals("141 1001 1", row.getString(0) + " " + row.getLong(1) + " " + row.getInt(2));
		db.close();
	}

	@Test
	public void buyFailures() {
		// paid is still false here, so the order succeeds on the server but the stub channel
		// reports the purchase as unpaid with code 1.
		activity.pay("1001", 6, "金币", "60金币");
		assertEquals("1,,未支付", last());
		// An empty product ID gets resultCode -1 from the server; its errMsg is expected as a
		// toast, and the purchase fails with code 1.
		activity.pay("", 6, "金币", "60金币");
		assertEquals("1,,获取订单失败", last());
		assertTrue(ShadowToast.showedToast("商品ID为空"));
		// With the server stopped, the request fails, HttpAsyncTask gives null, and Unity is
		// expected to get code 4.
		server.stop(0);
		activity.pay("1001", 6, "金币", "60金币");
		assertEquals("4,,网络异常", last());
	}

	@Test
	public void channelLoginSavesUser() {
		// Drives a fresh stub channel directly; its guest login is expected to save 2001_guest.
		StubChannelSDK channel = new StubChannelSDK();
		channel.initSDK(activity, CKSDK.getInstance().getSDKParams(), null);
		channel.login();
		unity();
		assertEquals("2001_guest", userId());
		assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.equals("onLoginResult")));
	}

	@Test
	public void loginBranches() throws Exception {
		Channel channel = new Channel();
		// With sdkId 77 the server builds the uid as channelId_sdkId_user, here 2001_77_guest.
		channel.login("77", "guest");
		unity();
		assertEquals("2001_77_guest", userId());
		// An empty user gets resultCode -1, and its errMsg is expected both in the code 4 message
		// and in a toast.
		channel.login(null, "");
		assertEquals("4,,缺少渠道用户", last());
		assertEquals("缺少渠道用户", ShadowToast.getTextOfLatestToast());
		// A null failure message is expected to be reported with the fallback text asserted below.
		channel.fail(null);
		assertEquals("4,,登录失败", last());
		// Replaces the handler with one that always answers {}, a reply without resultCode that
		// the test expects to be reported as a parse error.
		server.removeContext("/");
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		channel.login(null, "guest");
		assertEquals("4,,数据解析异常", last());
		server.stop(0);
		channel.login(null, "guest");
		assertEquals("4,,网络异常", last());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitShowsDialogAndCancelKeepsGame() {
		// The stub channel's exit only calls showExit, which is expected to open this dialog. The
		// negative button closes the dialog and leaves the activity running.
		activity.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles so that the dismissal caused by the click runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreGameReachesChannel() {
		activity.MoreGame();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void channelIds() {
		assertEquals("kxzj_default", activity.getKXZJChannelId());
		assertEquals("2001", activity.getSDKChannelId());
	}

	@Test
	public void lifecycleReachesChannel() {
		// setup already ran create, start and resume, so the expected list opens with onStart and
		// onResume.
		controller.pause().stop().restart().resume();
		activity.onNewIntent(new Intent("kxzj.NEW"));
		// RESULT_OK is -1, hence "onActivityResult 7 -1" below.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		// ORIENTATION_LANDSCAPE is 2, matching "onConfigurationChanged 2" below.
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(config);
		controller.pause().stop().destroy();
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StubChannel")) {
			events.add(item.msg);
		}
		assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent kxzj.NEW", "onActivityResult 7 -1", "onConfigurationChanged 2", "onPause", "onStop",
				"onDestroy"), events);
	}
}
