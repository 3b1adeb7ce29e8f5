package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.os.Bundle;

import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

/**
 * 商品详情: the mall's goods detail page for the product in the "id" extra, in the current
 * community. type "1" (a group-buy goods) opens its group-buy view.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_h5)
public class GoodsDetailActivity extends Shoph5Activity {

    @Override
    protected String getUrl(Bundle bundle) {
        CommunityBean communityBean = loadCommunityInfo();
        String cid = communityBean != null ? communityBean.getId() : "";
        String url = AppConfig.baseHURL + "/static/v/index.html#/goodsDetail?communityId=" + cid
                + "&id=" + bundle.getString("id");
        if ("1".equals(bundle.getString("type"))) {
            url += "&groupBuyStatus=0&groupBuyAudit=1";
        }
        return url;
    }
}
