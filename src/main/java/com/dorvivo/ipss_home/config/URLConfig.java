/*
 * Request paths for the server endpoints the app calls, grouped by feature: account, notices,
 * repairs, praise and complaints, messages, owner links, fees, topics and groups, parking and
 * cars, shop, cart, orders, addresses, invoices, leases, release passes, doors, visitors,
 * decoration and housing. Every value is a public static final string literal that starts with a
 * slash and carries no host or query. Because they are compile-time constants they are copied into
 * calling classes at compile time, so after editing a value every class that uses it must be
 * rebuilt.
 */
package com.dorvivo.ipss_home.config;

public class URLConfig {
    /**
     * 登陆
     */
    public static final String LOGIN_URL = "/web/login";
    /**
     * Logout sits under /web beside login, as do the registration and password paths that follow.
     */
    public static final String LOGINOUT_URL = "/web/logout";
    /**
     * 注册
     */
    public static final String REGISTER_SUBMIT_URL = "/web/register";
    /**
     * The phone check and the code request are separate requests, each with its own path apart
     * from the final submit in REGISTER_SUBMIT_URL.
     */
    public static final String REGISTER_VALIDATEPHONENO_URL = "/web/registerCheck";
    public static final String REGISTER_GETVALIDATECODE_URL = "/web/authCode";
    /**
     * web/fo 忘记密码的两个接口
     */
    public static final String FORGETPASSWORD_VALIDATEPHONENO_URL = "/web/codeCheck";
    /**
     * The pair for a forgotten password is codeCheck in FORGETPASSWORD_VALIDATEPHONENO_URL and
     * this forgetPwd submit; keep both in step if the /web prefix moves.
     */
    public static final String FORGETPASSWORD_SUBMIT_URL = "/web/forgetPwd";
    /**
     * 修改密码
     */
    public static final String MODIFYPASSWORD_SUBMIT_URL = "/web/modifyPwd";
    /**
     * 个人信息
     */
    public static final String PERSON_DATA_URL = "/systemApp/userInfo";
    /**
     * Reading and saving the profile use two different paths under /systemApp.
     */
    public static final String SAVE_PERSON_DATA_URL = "/systemApp/updateUser";
    /**
     * 用户业主认证
     */
    public static final String USER_APPLY_VALIDATE_URL = "/property/customerApply/apply";
    /**
     * Unlike its neighbours under /property/customerApply, the building lookup lives under
     * /comm/appInterface.
     */
    public static final String USER_COMMUNITY_LD = "/comm/appInterface/getBuilding";
    public static final String USER_RELATE = "/property/customerApply/customerTypes";
    /**
     * 第一次请求前置接口
     */
    public static final String FIRSTPAGE_SWITCHCOMMUNITY_URL = "/comm/appInterface/communityList";
    /**
     * 验证后联系物业 123
     */
    public static final String COMMUNITYAN_DATA = "/comm/appInterface/noticeList";
    public static final String COMMUNITYAN_TAG_DATA = "/comm/appInterface/noticeCategoryList";
    public static final String COMMUNITYAN_DETAIL = "/comm/appInterface/noticeDetail";
    public static final String MANAGELIST_URL = "/comm/appInterface/myHousekeeper";//我的管家
    /**
     * 首页
     */
    public static final String Get_appInterface_indexData = "/comm/appInterface/indexPage";
    /**
     * Banner and news share /comm/appInterface with indexPage; Get_HeadBanner further down is a
     * separate headBanner path.
     */
    public static final String Get_appInterface_getBanner = "/comm/appInterface/getBanner";
    public static final String Get_appInterface_communityNew = "/comm/appInterface/communityNews";
    /**
     * 报修
     */
    public static final String REPAIR_ITEM = "/maintainApp/maintainItemTree";
    /**
     * Listed with repairs but points at the /asset/app lease list, not /maintainApp.
     */
    public static final String GET_RELEASE = "/asset/app/appGetMyLeaseList";
    public static final String REPAIR_APPLY_COMMITE_URL = "/maintainApp/saveMaintain";
    public static final String REPAIR_MY_RECODE_URL = "/maintainApp/formList";
    public static final String REPAIR_MY_RECODE_DETAIL_URL = "/maintainApp/formDetail";
    public static final String REPAIR_EVALUATE = "/maintainApp/voteForm";
    /**
     * Day and time slot lists are two separate requests under /maintainApp.
     */
    public static final String GET_DAY_LIST = "/maintainApp/planDayList";
    public static final String GET_TIME_LIST = "/maintainApp/planTimeList";
    /**
     * 申请表扬
     */
    public static final String PRAISE_APPLY_URL = "/comm/appInterface/praiseSubmit";
    /**
     * Praise and complaints each use the same trio of submit, list and detail paths under
     * /comm/appInterface.
     */
    public static final String PRAISE_LIST_URL = "/comm/appInterface/myPraiseList";
    public static final String PRAISE_DETAIL_URL = "/comm/appInterface/praiseDetail";
    /**
     * 疑问反馈和投诉建议
     */
    public static final String COMPLAIN_APPLY_URL = "/comm/appInterface/complaintSubmit";
    public static final String COMPLAIN_LIST_URL = "/comm/appInterface/myComplaintList";
    public static final String COMPLAIN_DETAIL_URL = "/comm/appInterface/complaintDetail";
    /**
     * 房屋订正申请
     */
    public static final String RESET_COMMUNITY_ROOM = "/comm/appInterface/getHouse";
    /**
     * 公共设施收藏
     */
    public static final String COLLECTION_ROOM = "/comm/appInterface/getHouseNew";
    /**
     * 消息类型列表
     */
    public static final String MYMSG_TYPE = "/messageApp/appMessageType";
    /**
     * Message type list, messages by type and a message's detail share /messageApp with
     * APPUNREADCOUNT and GET_batchReaded further down.
     */
    public static final String MYMSG = "/messageApp/appAllMessageByType";
    public static final String MYMSG_DETAIL = "/messageApp/appMessageDetail";


    public static final String Complaint_Types = "/comm/appInterface/complaintTypes";//投诉受理类型
    public static final String suggestion_url = "/comm/appInterface/suggestion";//意见接口
    /**
     * 业主认证
     */
    public static final String get_myRelationship = "/comm/appInterface/myRelationship";//业主关系
    /**
     * The three relationship paths (query, audit, cancel) share myRelationship and differ only in
     * the suffix after it.
     */
    public static final String Audit_myRelationship = "/comm/appInterface/myRelationshipAudit";//业主审核
    public static final String Cancel_myRelationship = "/comm/appInterface/myRelationshipCancel";//业主解绑


    //商城 ...
    public static final String BUY_URL = "/merchantPay/orderPay";
    public static final String GET_CODE_LIST = "/web/org/list";//已开通物业公司
    /**
     * Holds the same string as GET_config further down; each is its own literal, so editing one
     * leaves the other unchanged.
     */
    public static final String getCode = "/web/config/get";

    /**
     * 新新 商城 ...
     */
    public static final String RESET_houseList2 = "/checkApp/houseList2";
    /**
     * Same string as GET_buildingUnitList further down.
     */
    public static final String GET_BUILDINGUNITLIS = "/checkApp/buildingUnitList";
    /**
     * Order list and detail share /web/orderMgt with COMMIT_ORDER_URL and Cancel_order in the shop
     * block.
     */
    public static final String GET_ORDER = "/web/orderMgt/myOrder";//获取订单列表
    public static final String GET_MY_ORDER_DETAIL_LIST = "/web/orderMgt/detail";//获取订单详情


    public static final String CHECK_DOWNLOAD_URL = "/comm/appInterface/appUpdate";
    /**
     * 物业账单
     */
    public static final String MY_HOUSE_URL_ALL = "/property/fee/feeReceivedApp/appGetHouseListAll";
    /**
     * Identical to MY_HOUSE_URL_ALL except that the first segment is /ipss instead of /property.
     */
    public static final String MY_ipss_HOUSE_URL_ALL = "/ipss/fee/feeReceivedApp/appGetHouseListAll";
    /**
     * 物业缴费
     */
    public static final String PROPERTY_APPLY = "/property/fee/feeReceivedApp/appFee";
    /**
     * Every fee path, MY_HOUSE_URL_ALL included, sits under /property/fee/feeReceivedApp and
     * differs only in its last segment.
     */
    public static final String PAYMENT_RECODE_URL = "/property/fee/feeReceivedApp/appGetFeeReceivedList";
    public static final String PROPERTY_CONDITION_LIST = "/property/fee/feeReceivedApp/appGetFeeReceivableList";
    public static final String PROPERTY_CONDITION_DATA = "/property/fee/feeReceivedApp/appQueryFeeCondition";
    public static final String GET_FeeItem = "/property/fee/feeReceivedApp/appGetFeeItemList";
    public static final String Get_appGetFeeReceivedItem = "/property/fee/feeReceivedApp/appGetFeeReceivedItem";

    /**
     * Topic, comment and group paths all sit under /comm/topicApp, as do the two flea-market paths
     * near the end.
     */
    public static final String chatgroups = "/comm/topicApp/chatgroups";//物业公司下环信群组
    public static final String TOPICLIST_URL = "/comm/topicApp/applist";//话题列表
    public static final String TOPICJUBAO_URL = "/comm/topicApp/appreport";//话题举报
    public static final String TOPICZAN_URL = "/comm/topicApp/appThumbsUp";//话题点赞
    public static final String GROUP_DETAIL_URL = "/comm/topicApp/groupdetail";
    public static final String PUSHTOPIC_URL = "/comm/topicApp/appTopicsave";
    public static final String PUSHTOPIC_CATEGORY_URL = "/comm/topicApp/categoryList";
    public static final String PUSHCOMMENT_URL = "/comm/topicApp/appCommentsave";
    public static final String MY_TOPIC_LIST = "/comm/topicApp/appSelfTopic";
    public static final String MY_COMMUNITY_LIST = "/comm/topicApp/appSelfComment";
    public static final String TOPIC_COMMMENT_LIST = "/comm/topicApp/appCommentList";
    public static final String TOPIC_DETAIL = "/comm/topicApp/topicDetail";
    public static final String DEL_TOPIC = "/comm/topicApp/delTopic";
    public static final String DEL_COMMENT = "/comm/topicApp/delComment";
    public static final String mygroups = "/comm/topicApp/mygroups";//我的群组列表
    public static final String joingroup = "/comm/topicApp/joingroup";//加入群组
    public static final String quitgroup = "/comm/topicApp/quitgroup";//退出群组

    /**
     * The monthly car park paths share /monthlyMonthlyCarParkApplyApp; the two parking-space lists
     * among them are under /comm/appInterface.
     */
    public static final String getAreaInfo = "/monthlyMonthlyCarParkApplyApp/getAreaInfo";//查询区域信息
    public static final String queryMonthly = "/monthlyMonthlyCarParkApplyApp/queryMonthly";//月租车查询
    public static final String rechargeQuery = "/monthlyMonthlyCarParkApplyApp/rechargeQuery";//车辆充值，续费查询
    /**
     * Differs from get_my_parking only by the New suffix on the last segment.
     */
    public static final String appGetParkingListAllNew = "/comm/appInterface/appGetParkingListAllNew";//get停车位
    public static final String get_my_parking = "/comm/appInterface/appGetParkingListAll";//我的停车位
    public static final String monthlyReNewPay = "/monthlyMonthlyCarParkApplyApp/monthlyReNewPay";//业主申请月租车
    public static final String Get_monthlyMonthlyCarParkApplyApp = "/monthlyMonthlyCarParkApplyApp/applyById";//申请详情

    /**
     * Car-move apply and its list share /carMoveApplyApp.
     */
    public static final String CARMOVEAPPLYAPP = "/carMoveApplyApp/apply";//挪车申请
    public static final String CARMOVEAPPLYAPP_LIST = "/carMoveApplyApp/applyList";//挪车申请列表

    /**
     * Most shop paths start with /avoidLogin/appShop; Get_shoppingCartProductCount, Confirm_order,
     * Evaluate_order and AddChange_order use /appShop without that prefix.
     */
    public static final String Get_GroupBuyIndex = "/avoidLogin/appShop/groupBuyIndex";//获取拼单页面顶部团购专区
    public static final String GET_PRODUCTLIST = "/avoidLogin/appShop/productList";//获取商品列表
    /**
     * Same string as GET_PRODUCTLIST, so either name yields the same request path.
     */
    public static final String GET_productList = "/avoidLogin/appShop/productList";//获取商品列表
    public static final String Get_shoppingCartProductCount = "/appShop/shoppingCartProductCount";//获取购物车商品数量
    public static final String GET_GOODS_DETAIL = "/avoidLogin/appShop/productDetails";//获取商品详情
    public static final String ENTER_SHOP_CART_URL = "/web/cartMgt/addgoods";//加入购物车
    public static final String BusinessShopDetail_URL = "/avoidLogin/appShop/shopDetail";//商店商品
    public static final String GET_Category = "/avoidLogin/appShop/getShopProductCategory";//商店分类
    public static final String Findcart_List = "/web/cartMgt/findcarts";//拿购物车商品列表
    /**
     * Same string as ENTER_SHOP_CART_URL, so adding an item and changing a quantity go to one
     * path.
     */
    public static final String Modify_Goods = "/web/cartMgt/addgoods";//购物车加减商品数量
    public static final String Delete_Goods = "/web/cartMgt/deletegoods";//清楚购物车商品
    public static final String COMMIT_ORDER_URL = "/web/orderMgt/saveNo";//订单提交
    public static final String Cancel_order = "/web/orderMgt/cancleOrder";//取消订单
    public static final String Confirm_order = "/appShop/confirmReceipt";//确认收货
    public static final String Evaluate_order = "/appShop/addUserEvaluate";//用户评价
    /**
     * Address list, add, edit and delete all share /web/addrMgt and differ only in the last
     * segment.
     */
    public static final String AddrList_URL = "/web/addrMgt/addrList";//暂定地址列表
    public static final String AddAddr_URL = "/web/addrMgt/addAddrInfo";//添加收货地址
    public static final String EditAddr_URL = "/web/addrMgt/editAddrInfo";//修改收货地址
    public static final String DelAddr_URL = "/web/addrMgt/deleteAddrInfo";//删除收货地址
    public static final String Image_Resource = "/imageresource/images";//static
    public static final String Jpush = "/messageJpush/jpushSave";//id 跟 极光推送id 绑定
    public static final String AddChange_order = "/appShop/addChangeOrders";//退货
    /**
     * Invoice list, detail, delete and save all share /property/invoiceInfo/app.
     */
    public static final String GET_InvoiceInfo_List = "/property/invoiceInfo/app/list";//获取发票列表数据。
    public static final String GET_InvoiceInfo_Detail = "/property/invoiceInfo/app/get";//获取发票详情，用于修改发票数据或查看发票详情时使用。
    public static final String DELETE_InvoiceInfo = "/property/invoiceInfo/app/delete";//删除指定id的发票数据。
    public static final String SAVE_InvoiceInfo = "/property/invoiceInfo/app/save";//保存发票数据，如果id为空则为新增，不为空则为更新数据。

    /**
     * Lease paths sit under /asset/app, like GET_RELEASE in the repair block.
     */
    public static final String RELEASE_LIST = "/asset/app/appGetCreateHouse";//获取租客和编辑的租客list
    public static final String Save_Lease = "/asset/app/appSaveLease";//保存租客
    public static final String Lease_Detail = "/asset/app/appGetLeaseDetail";//获取租客详情
    public static final String CANCEL_RELEASE = "/asset/app/appGiveUp";//取消租赁
    public static final String Create_Data = "/asset/app/appGetCreateData";//租赁详情数据
    public static final String Get_LeaseDetailURL = "/asset/app/getLeaseDetailURL";//充值缴费
    public static final String AppGetLeaseList_URL = "/asset/app/appGetLeaseList";//租赁列表

    /**
     * 放行证
     */
    public static final String RELEASEPASS = "/releasepass/api/ajaxSave";//保存放行证
    /**
     * The release-pass paths share /releasepass/api; ID holds ID_RELEASEPASS_LIST and
     * ID_RELEASEPASS_DETAIL under matching names.
     */
    public static final String RELEASEPASS_LIST = "/releasepass/api/datas";//放行证列表
    public static final String RELEASEPASS_DETAIL = "/releasepass/api/detail";//放行证详情
    public static final String DELETE_RELEASE = "/releasepass/api/cancelSave";//取消放行证

    /**
     * Adding and unbinding a door card share /app/doorCard.
     */
    public static final String Get_addDoorCard = "/app/doorCard/addDoorCard";

    public static final String Get_releasebind = "/app/doorCard/releasebind";


    /**
     * Uses applyAuto under /property/customerApply, the same prefix as USER_APPLY_VALIDATE_URL.
     */
    public static final String Get_customerApply = "/property/customerApply/applyAuto";
    /**
     * 车位
     */
    public static final String Get_car_lock = "/carInfo/lock";//锁车
    /**
     * Lock, unlock, monthly tariff and add-car share /carInfo; the car list itself is
     * Get_myCarInfoList under /comm/appInterface.
     */
    public static final String Get_car_unlock = "/carInfo/unlock";//解车
    public static final String Get_monthtariffs = "/carInfo/monthtariffs";//微信支付,月租费
    public static final String Get_addCar = "/carInfo/addCar";


    /**
     * Three similar door-list names lead to different paths: this doorList, getDoorList further
     * down, and Get_doorsList under /comm/appInterface.
     */
    public static final String Get_doorList = "/app/door/doorList";
    public static final String Get_myDoorCardList = "/comm/appInterface/myDoorCardList";
    /**
     * Parking rules, query, fee history, pay and car codes all share /parking/app.
     */
    public static final String Get_car_rules = "/parking/app/rules";//停车规则
    public static final String Get_payment_query = "/parking/app/query";//停车缴费查询
    public static final String Get_payment_history = "/parking/app/feeList";//停车缴费历史账单
    public static final String Get_parking_pay = "/parking/app/pay";//停车缴费结账
    public static final String Get_code_history = "/parking/app/carCodes";//临时车辆开锁码列表
    public static final String Get_myCarInfoList = "/comm/appInterface/carInfo/myCarInfoList";//我的车辆
    public static final String Get_ownerName = "/checkApp/ownerName";//获取业主
    public static final String Get_listAppDate = "/comm/car/carType/listAppDate";//获取车位类型


    /**
     * Visitor paths share /comm/visitorApply/app and differ only in the last segment.
     */
    public static final String Get_cancel = "/comm/visitorApply/app/cancel";//取消来访审批
    public static final String Get_visitorApply_list = "/comm/visitorApply/app/list";//app物业业主访客申请列表
    public static final String Get_visitorApply_detail = "/comm/visitorApply/app/get";//访客申请详情
    public static final String Get_visitorApply_submit = "/comm/visitorApply/app/submit";//来访申请审批订单
    public static final String Get_visitorApply_confirm = "/comm/visitorApply/app/confirm";//用户是否允许此访客访问
    public static final String Get_visitorApply_houselist = "/comm/visitorApply/app/houselist";//物业公司房子列表
    public static final String Get_HouseListByPhone = "/comm/visitorApply/app/queryHouseListByPhone";//查询访客电话号码所在房子


    /**
     * Listed as a door action, yet it shares the /decorationApp prefix with the decoration block
     * below.
     */
    public static final String Get_spotApply = "/decorationApp/spotApply";//临时开门

    public static final String APPUNREADCOUNT="/messageApp/appUnreadCount";;
    public static final String GET_batchReaded="/messageApp/batchReaded";//消息批量已读
    /**
     * Repeats the string held by getCode near the shop block.
     */
    public static final String GET_config="/web/config/get";
    public static final String Get_DeviceNames="/app/door/getDeviceNames";
    /**
     * Device names and the QR code are further /app/door paths beside Get_doorList.
     */
    public static final String Get_DoorQrCode="/app/door/getDoorQrCode";//门禁二维码
    public static final String Get_comprehensive="/comm/appInterface/comprehensive";
    public static final String Get_doorsList= "/comm/appInterface/doorsList";

    public static final String get_activityApp_sign = "/comm/activityApp/sign";//活动报名

    /**
     * Zone, house and building lookups, with getHouseList, buildingList and buildingList2 further
     * down, all live under /checkApp.
     */
    public static final String Get_zoneList = "/checkApp/zoneList";//通道列表

    /**
     * The three home pages share /houseSaleApp.
     */
    public static final String get_floorBookHome="/houseSaleApp/floorBookHome";
    public static final String get_houseSaleHome="/houseSaleApp/houseSaleHome";
    public static final String get_magazineCBDHome="/houseSaleApp/magazineCBDHome";
    public static final String Get_HeadBanner="/comm/appInterface/headBanner";

    public static final String Get_service_page="/comm/appInterface/servicePage";



    /**
     * getHouseList and RESET_houseList2 differ only by the trailing 2, as do buildingList and
     * buildingList2 below; each is a separate path.
     */
    public static final String getHouseList="/checkApp/houseList";//房子列表
    public static final String GET_buildingUnitList="/checkApp/buildingUnitList";//楼栋

    public static final String Get_fleaMarketGetList="/comm/topicApp/fleaMarketGetList";//二手房列表
    public static final String fleaMarketGetCategory="/comm/topicApp/fleaMarketGetCategory";//二手房类型列表

    public static final String buildingList="/checkApp/buildingList";//楼栋
    public static final String getDoorList="/app/door/getDoorList";
    /**
     * getDoorList and openDoor share /app/door with Get_doorList, Get_DeviceNames and
     * Get_DoorQrCode.
     */
    public static final String openDoor="/app/door/openDoor";

    public static final String buildingList2="/checkApp/buildingList2";//楼栋

    /**
     * Member list, apply, notes, apply list, detail and the dictionary lookup all share
     * /decorationApp.
     */
    public static final String get_decorationMemberList="/decorationApp/decorationMemberList";//装修申请——人员信息
    public static final String apply_Renovation="/decorationApp/apply";//装修申请-保存
    public static final String decoration_Notes="/decorationApp/decorationNotes";//装修注意事项

    public static final String apply_Renovation_list="/decorationApp/applyList";//装修申请列表

    public static final String apply_Renovation_detail="/decorationApp/applyDetail";//装修申请详情

    public static final String get_DictionaryByParentCode="/decorationApp/getDictionaryByParentCode";//查询装修集团化信息

    public static final String GET_minjinUrl="/comm/appInterface/minjinUrl";//获取H5域名

    /**
     * Both closing paths sit under /comm, the second under /comm/h5 rather than
     * /comm/appInterface.
     */
    public static final String Get_tip = "/comm/appInterface/doc";//公共余额tip
    public static final String Get_tbjx="/comm/h5/tbjx";//toobaohtml

}
