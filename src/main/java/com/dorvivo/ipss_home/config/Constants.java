/*
 * Central strings for locally stored settings and user data, entry keys for home and service
 * menus, first-run flags, media folders under external storage and an app id. Every field except
 * isFirst is final. Key strings must stay unique and unchanged across releases, because anything
 * saved under an old string is not found under a new one. The final String fields with literal
 * values are compile-time constants and get copied into callers, so reading them does not
 * initialize this class; reading IMG_PATH, the other paths or isFirst does.
 */
package com.dorvivo.ipss_home.config;

import android.os.Environment;

public class Constants {
    /**
     * sp_baseURL and spFirstRun store their own field name as the string, unlike the sp_-prefixed
     * keys further down.
     */
    public static final String sp_baseURL = "sp_baseURL";
    public static final String spFirstRun = "spFirstRun";

    public static final String rentalPriceString = "rentalPriceString";
    public static final String rentalStatusListString = "rentalStatusListString";
    public static final String sp_currentSelectCommunityString = "sp_currentSelectCommunityString";
    public static final String validateCommunityString = "validateCommunityString";
    public static final String sp_currentSelectHchString = "sp_currentSelectHchString";

    /**
     * isFirst is the only non-final field: one static flag shared by all code in the process,
     * starting true each time the class is loaded in a new process.
     */
    public static boolean isFirst=true;

    /** SP 存储 */
    public static final String spOneKeyOpen="sponekeyopen";
    public static final String spBlueToothOpen="spbluetoothopen";
    public static final String spCodeOpen="spcodeopen";
    /**
     * spOpenSuccess and spOpenDefeat hold the plain words success and defeat rather than a
     * key-style name like their neighbours.
     */
    public static final String spOpenSuccess="success";
    public static final String spOpenDefeat ="defeat";


    /** SP 存储 */
    public static final String userIsValidate="sp_userIsValidate";
    public static final String isFirstLogin = "sp_isFirstLogin";
    public static final String token_key = "sp_token_key";
    public static final String isDoorLoginSuccess = "sp_Door_token_key";
    public static final String userinfo = "sp_userinfo";
    public static final String sp_memberId = "sp_memberId";
    public static final String sp_memberState = "sp_memberState";
    public static final String sp_phone = "sp_phone";
    public static final String sp_userInfo_detail = "sp_userInfo_detail";
    public static final String door_code = "sp_door_code";
    public static final String door_card_list = "sp_door_card_list";
    public static final String accountInfo="sp_accountinfo";
    public static final String defaultAddr="sp_addrinfo";
    public static final String maintainId="sp_maintainId";
    public static final String imageResouce="sp_imageResouce";
    public static final String financialImageResouce="sp_financialImageResouce";
    public static final String level_financialImageResouce="sp_level_financialImageResouce";


    /**
     * The field is called company but the stored string is sp_companyId; search saved data by the
     * string.
     */
    public static final String company="sp_companyId";

    /** SP 存储 */
    public static final String main_rent = "main_rent";//租售
    public static final String main_repair_manage = "main_repair_manage";//报修
    public static final String main_propery_payment = "main_propery_payment";//物业缴费
    public static final String main_housekeeping = "main_housekeeping";//管家
    public static final String main_property_free = "main_property_free";//物业减免
    public static final String main_parking_free = "main_parking_free";//车位减免
    public static final String main_authentication = "main_authentication";//业主认证
    public static final String main_house_certification = "main_house_certification";//房屋认证
    public static final String main_complaint_proposal = "main_complaint_proposal";//投诉建议
    public static final String main_contact_manager = "main_contact_manager";//联系管家
    public static final String main_Praise = "main_Praise";//申请表扬
    public static final String main_ques = "main_ques";//疑问反馈
    public static final String main_proery_settle_down = "main_proery_settle_down";//入住申请
    public static final String main_notice_info = "main_notice_info";//公告快讯
    /**
     * The stored string is more_service, without the main_ prefix, so a search for
     * main_more_service in saved data finds nothing.
     */
    public static final String main_more_service = "more_service";//更多服务
    /**
     * Shares its label with main_authentication but is a separate string, so data under one key is
     * not seen under the other.
     */
    public static final String main_owner_apply = "main_owner_apply";//业主认证


    /** SP 存储 */
    public static final String service_access_control = "service_access_control";//门禁
    public static final String service_my_car = "service_my_car";//我的车
    public static final String service_invite_visitor = "service_invite_visitor";//邀请访客
    public static final String service_repair = "service_repair";//报修
    public static final String service_praise_complaint = "service_praise_complaint";//表扬投诉
    public static final String service_community_notice = "service_community_notice";//公告
    public static final String service_call_houseKeeper = "service_call_houseKeeper";//呼叫管家
    public static final String service_common_phone = "service_common_phone";//常用电话
    public static final String service_phone = "service_phone";//电话

    /** SP 存储 */
    public static final String service_apply_fix = "service_apply_fix";//申请维修
    public static final String service_house_moving_release = "service_house_moving_release";//搬家发布
    public static final String service_flea_market = "service_flea_market";//二手市场
    public static final String service_moving_car = "service_moving_car";//搬车
    public static final String service_convenient_collection = "service_convenient_collection";//便民缴费
    /**
     * Shares its label with service_house_moving_release but is a distinct string and so a
     * distinct key.
     */
    public static final String service_settle_rent = "service_settle_rent";//搬家发布
    public static final String server_anjia_hotel = "server_anjia_hotel";

    /** SP 存储 主页*/
    public static final String index_apply_door = "index_apply_door";//申请门卡
    public static final String index_parking_pay = "index_parking_pay";//停车缴费
    /**
     * The stored string is idex_neighborhood, which is the text a search of saved data must use.
     */
    public static final String index_neighborhood = "idex_neighborhood";//邻里交流




    /** SP 存储 */
    public static final String refreshMain="refresh_main";


    /**
     * The strings sp_isFirstRun and spFirstRun differ, so this first-run flag is stored apart from
     * spFirstRun.
     */
    public static final String spISFirstRun = "sp_isFirstRun";
    /**
     * Built once at class initialization from the external storage root plus a fixed suffix; with
     * a root of /storage/emulated/0 this gives /storage/emulated/0/DCIM/IPSS/pic. The folder is
     * not created here.
     */
    public static final String IMG_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/IPSS/pic";
    /**
     * Sits beside pic under the same DCIM/IPSS folder, as VIDEO_PATH does below.
     */
    public static final String VOIC_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/IPSS/voic";
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/DCIM/IPSS/video";
    /**
     * Uses lowercase ipss directly under the root, not under DCIM, so downloads land in a
     * different tree from the three media paths.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/ipss/download";

    /** 微信APPID */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
