/*
 * Starts the payment sheet for a result and lets the caller recognise the answer. toPayActivity
 * launches with request code 307, and isPayBack and isPaySucess test for that same number in
 * onActivityResult, so these values must change together. The broadcast constants are the action
 * and extra keys the activity's receiver reads.
 */
package com.velnemex.base.user.pay;

import android.app.Activity;
import android.content.Intent;

import com.velnemex.base.R;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.tools.skip.SkipResult;

import java.util.ArrayList;

/**
 * 支付
 */
public class WannooPayHelper {

    // 在支付宝中标志支付结果的信息
    protected static final int SDK_PAY_AlIPAY = 1;

    protected static final WannooPayMode DEF_PAY_MODE = WannooPayMode.ALIPAY;

    public static final String BROADCAST_ACTION = "payAction";
    public static final String BROADCAST_RESULT_CODE = "resultCode";
    public static final String BROADCAST_RESULT_MSG = "resultMessage";

    public static void toPayActivity(Activity activity, WannooPayExtra payExtra, ArrayList<InfoPayList> payList) {
        Intent intent = new Intent(activity, WannooPayActivity.class);
        intent.putExtra("wannooData", payExtra);
        intent.putParcelableArrayListExtra("infoPayList", payList);
        activity.startActivityForResult(intent, 307);
        activity.overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /**
     * 判断会话是否是支付返回并且支付成功
     */
    public static boolean isPaySucess(int requestCode, int resultCode) {
        // Success also needs SkipResult to accept the result code; on success the activity sets
        // code 523.
        return isPayBack(requestCode) && SkipResult.isSuccess(resultCode);
    }

    /**
     * 判断会话是否是支付返回
     */
    public static boolean isPayBack(int requestCode) {
        return 307 == requestCode;
    }

}
