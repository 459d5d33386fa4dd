// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (old WeChat SDK, not served): WeChat counts as not installed unless a test sets installed; sent requests are kept in sent; a sign-in request is granted when a test sets grant (WeChat opens the app's WXEntryActivity with a new code).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static boolean installed;
    public static int supportApi = 0x22100001;
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();
    /** Whether the user grants a sign-in; each grant hands the app a new code "wxgrant-...". */
    public static boolean grant;

    /** Extras of the callback intent WeChat would start the app's WXEntryActivity with. */
    public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) { return installed; }

            public boolean isWXAppInstalled() { return installed; }

            public int getWXAppSupportAPI() { return installed ? supportApi : 0; }

            public boolean sendReq(BaseReq req) {
                if (!installed) return false;
                sent.add(req);
                if (grant && req instanceof SendAuth.Req) {
                    context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_ERRCODE, 0)
                            .putExtra(EXTRA_AUTH_CODE, "wxgrant-" + System.nanoTime()));
                }
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) return false;
                BaseResp resp;
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.token = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
