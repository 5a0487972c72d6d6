/*
 * Writes one string into the private ck_sdk shared preferences and saves it synchronously with
 * commit.
 */
package com.ck.sdk.utils.files;

import android.content.Context;

public class SPUtil {

	public static final String SP_NAME = "ck_sdk";

	public static void setString(Context context, String key, String value) {
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
