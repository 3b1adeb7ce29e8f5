/*
 * Receives WeChat callbacks through WXCallbackActivity. Its request and response handlers take no
 * action for any request type or error code, so all handling is left to the superclass.
 */
package com.rensatia.xj_home.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
	
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 1) {
        }
        switch (resp.errCode) {
                default:
                
                break;
        }
    }
}
