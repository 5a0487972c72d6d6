/*
 * Bridges a Unity game to the CK SDK. The activity registers itself as the SDK listener, starts
 * SDK init in onCreate, and forwards lifecycle, configuration, intent and activity-result events
 * to CKSDK. Unity-facing methods such as pay, MoreGame and exitGame post work to the UI thread or
 * hand an exit listener to the SDK. SDK callbacks set the mInit flag and report outcomes to the
 * Unity object Game through its AndroidNotification message, as a comma-joined status, product id
 * and message. Payments start only after onInitResult has set mInit.
 */
package com.pririnor.kxzj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKPay;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity implements ICKSDKListener {

    public static final String TAG = "KXZJ";
    private static final String UnityGameObject = "Game";
    /**
     * Set by onInitResult and cleared by init-failure code 2. onStartIap refuses to pay while it
     * is false.
     */
    private boolean mInit = false;
    private Activity mContext;
    /**
     * Status codes sent to Unity as the first comma field. They are separate from the SDK result
     * codes that onResult handles.
     */
    public static final int PAY_SUC = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAY_ERROR = 2;
    public static final int SDK_INIT_ERROR = 3;
    public static final int OTHER_ERROR = 4;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Crash reporting starts before the SDK is initialised.
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", true);
        // The listener is registered before init so that the init callbacks, onInitResult or
        // onResult code 2, reach this activity.
        CKSDK.getInstance().setSDKListener(this);
        CKSDK.getInstance().init(mContext);
    }

    /**
     * Builds a single-unit order in which ex becomes the product description. Without a successful
     * init, the player gets a toast and Unity gets PAY_ERROR, for example "2,,初始化失败,不能购买".
     */
    public void onStartIap(String pid, int price, String productName, String ex) {
        PayParams pay = new PayParams();
        pay.setProductId(pid); // 商品ID
        pay.setBuyNum(1);
        pay.setPrice(price); // 价格
        pay.setProductName(productName);
        pay.setProductDesc(ex);

        if (mInit) {
            CKPay.getInstance().pay(pay);
        } else {

            toastShow("不能支付,请联系客服。");
            sendMsgToUnity(PAY_ERROR + "", "", "初始化失败,不能购买");

        }
    }

    @Override
    public void onAuthResult(boolean bl, int code, String token, String msg) {
        Log.d(TAG, "onAuthResult");

    }

    @Override
    public void onInitResult(InitResult result) {
        // Any init-success callback enables payments. The InitResult content is not checked.
        mInit = true;
        Log.d(TAG, "Init finish & Succ ");

    }

    @Override
    public void onLoginResult(LoginResult result) {
        Log.d(TAG, "onLoginResult");

    }

    @Override
    public void onLogout() {
        Log.d(TAG, "onLogout");

    }

    @Override
    public void onPayResult(PayResult result) {
        Log.d(TAG, "SDK pay succ, msg : " + result);
        toastShow("支付成功...");
        // The second field carries the product ID.
        sendMsgToUnity(PAY_SUC + "", result.getProductID(), "购买成功");

    }

    @Override
    public void onResult(int code, String msg) {
        // Maps SDK codes to Unity statuses. Code 2 disables payments and sends SDK_INIT_ERROR,
        // code 11 sends PAY_FAIL with a toast, and code 5 and all other codes send OTHER_ERROR.
        // The product field is left empty in every case.
        switch (code) {
        case 2:
            mInit = false;
            Log.e(TAG, "SDK Init failed, msg : " + msg);
            sendMsgToUnity(SDK_INIT_ERROR + "", "", "" + msg);
            break;
        case 5: // 登录失败
            Log.e(TAG, "login falied code  " + code + "msg " + msg);
            sendMsgToUnity(OTHER_ERROR + "", "", "" + msg);
            break;
        case 11:// 支付失败
            Log.e(TAG, "pay falied code  " + code + "msg " + msg);
            toastShow("支付失败...");
            sendMsgToUnity(PAY_FAIL + "", "", "" + msg);
            break;
        default:
            Log.e(TAG, "code  " + code + "msg " + msg);
            sendMsgToUnity(OTHER_ERROR + "", "", "" + msg);
            break;
        }

    }

    @Override
    public void onSwitchAccount() {
        Log.d(TAG, "onSwitchAccount");

    }

    @Override
    public void onSwitchAccount(LoginResult result) {
        Log.d(TAG, "onSwitchAccount");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CKSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CKSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void toastShow(final String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins exactly the first three arguments with commas, so callers must pass at least three and
     * any extra arguments are dropped. A message that contains a comma arrives at Unity as more
     * than three fields.
     */
    private String buildParams(String... arg) {
        return arg[0] + "," + arg[1] + "," + arg[2];
    }

    /**
     * Every Unity notification goes to the AndroidNotification method of the Game object. For
     * example, PAY_SUC with product "p1" arrives as "0,p1,购买成功".
     */
    public void sendMsgToUnity(String... arg) {
        UnityPlayer.UnitySendMessage(UnityGameObject, "AndroidNotification", buildParams(arg));
    }

    public String getKXZJChannelId() {
        String channelId = null;
        try {
            // Reads DC_CHANNEL from the application meta-data. If the package is not found, the
            // method returns null.
            channelId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("DC_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return channelId;
    }

    public String getSDKChannelId() {
        // Returns an empty string rather than null when the SDK parameters are not loaded.
        if (CKSDK.getInstance().getSDKParams() != null) {
            return CKSDK.getInstance().getSDKParams().getString("CK_CHANNELID");
        } else {
            return "";
        }
    }

    public void pay(final String productId, final int price, final String productName, final String productDesc) {
        // Posts the purchase to the UI thread, where onStartIap's toasts and the SDK payment run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onStartIap(productId, price, productName, productDesc);
            }
        });

    }

    public void MoreGame() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CKSDK.getInstance().moreGame();
            }
        });

    }

    /**
     * Confirmation dialog used when the SDK calls showExit. Confirming finishes the activity and
     * ends the process, and cancelling does nothing.
     */
    public void showExitDialog() {
        AlertDialog alert = new AlertDialog.Builder(this).setMessage("退出游戏").setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();// 退出整个应用程序
                System.exit(0);
            }
        }).create();
        alert.show();
    }

    public void exitGame() {
        // The SDK decides the exit flow. onFinish ends the process directly, showExit defers to
        // showExitDialog, and onCancle keeps the game running.
        CKSDK.getInstance().exitGame(new ExitIAPListener() {

            @Override
            public void onFinish() {
                // 退出游戏
                finish();
                System.exit(0);

            }

            @Override
            public void onCancle() {

            }

            @Override
            public void showExit() {
                showExitDialog();
            }
        });
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to CKSDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CKSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CKSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CKSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CKSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CKSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CKSDK.getInstance().onDestroy();
    }
}
