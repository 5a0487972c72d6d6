/*
 * Appends one row for each successful payment to the pay_success table in ck_event.db and creates
 * that table on first use.
 */
package com.ck.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ck.sdk.CKSDK;

/**
 * SDK事件记录（SQLite）
 *
 * */
public class CkEventTool {

	public static final String DB_NAME = "ck_event.db";

	/**
	 * 记录支付成功事件
	 * 
	 * */
	public static void setPaySuccess(String paySdk, long productId, int count) {
		// Needs an earlier CKSDK.init call to have stored the activity; the database is opened and
		// closed on every call.
		SQLiteDatabase db = CKSDK.getInstance().getContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS pay_success (pay_sdk TEXT, product_id INTEGER, count INTEGER)");
		db.execSQL("INSERT INTO pay_success VALUES (?, ?, ?)", new Object[] { paySdk, productId, count });
		db.close();
	}
}
