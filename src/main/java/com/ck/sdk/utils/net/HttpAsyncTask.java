/*
 * Sends a RequestBean's parameters as a form POST on a background thread and returns the parsed
 * reply cast to T. No failure leaves doInBackground as an exception, since the catch turns each
 * one into a null result. If the task is built with showDialog, a progress dialog is shown in
 * onPreExecute and dismissed in onPostExecute. A subclass that overrides onPostExecute has to call
 * super, or the dialog stays open.
 */
package com.ck.sdk.utils.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.bean.RequestBean;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * POST请求的参数（UTF-8表单），把回复解析为JSONObject；无回复或非JSON时为null
 *
 * */
public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {

	protected Context mContext;
	private ProgressDialog dialog;

	public HttpAsyncTask(Context context) {
		mContext = context;
	}

	public HttpAsyncTask(Context context, boolean showDialog, boolean cancelable) {
		this(context);
		if (showDialog) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(cancelable);
		}
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T doInBackground(RequestBean... requestBeans) {
		try {
			StringBuilder body = new StringBuilder();
			// Only the first RequestBean is read. Entries are joined as encoded key=value pairs
			// separated by &, so a value "x y" becomes x+y. HashMap iteration order decides the
			// order of the pairs, and a null value makes URLEncoder throw, which ends in null.
			for (Map.Entry<String, String> param : requestBeans[0].getParams().entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// An error status of 400 or above makes getInputStream throw, so that also ends in
			// null.
			HttpURLConnection conn = (HttpURLConnection) new URL(requestBeans[0].getUrl()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// With the \A delimiter, next() reads the whole stream as one token.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String reply = in.hasNext() ? in.next() : "";
			in.close();
			// The cast is unchecked, so T has to be JSONObject or a supertype; otherwise the
			// caller fails when it uses the result.
			return (T) new JSONObject(reply);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
