/*
 * Drives a four-step intake form for a property: owner details with ID photos, housing selection,
 * household members, then up to two cars. A tab bar shows one section at a time, and a later tab
 * opens only after the earlier steps have been saved. Each save button validates its section and
 * copies the values into one shared CollectionBean. The presenter performs every network request
 * and calls back into the fill, init and submit methods, which move the form on. Owner photos are
 * posted first and their returned ids are stored. The car step chains up to two photo uploads
 * before the whole bean is sent as JSON.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XScrollView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.IDCardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.LicenseKeyboardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IConvenientCollectionView;
import com.dorvivo.ipss_home.classes.module.main.bean.CollectionBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseSourceBean;
import com.dorvivo.ipss_home.classes.module.main.bean.LdBean;
import com.dorvivo.ipss_home.classes.module.main.bean.StoreRoomBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ConvenientCollectionPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IConvenientCollectionPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RoomBean;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_convenient_collection)
public class ConvenientCollectionActivity extends BaseActivity implements IConvenientCollectionView {
    /**
     * Created in initPresenterComple. Every click path that loads or uploads data goes through it,
     * so no such path can run before that method.
     */
    private IConvenientCollectionPresenter convenientCollectionPresenter;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.edt_owner_name)
    private TextView edt_owner_name; // 业主姓名
    @Id(R.id.edt_card_code)
    private TextView edt_card_code;//身份证号码
    @Id(R.id.edt_phone)
    private TextView edt_phone;//电话号码

    @Id(R.id.ll1)
    private LinearLayout ll1;

    @Id(R.id.ll2)
    private LinearLayout ll2;

    @Id(R.id.ll_room_info)
    private LinearLayout ll_room_info;
    @Click
    @Id(R.id.ig_positive)
    private ImageView ig_positive;  // 正面

    @Click
    @Id(R.id.ig_positive1)
    private ImageView ig_positive1;  // 正面

    @Click
    @Id(R.id.ig_the_ther_side)
    private ImageView ig_the_ther_side;  // 反面

    @Click
    @Id(R.id.ig_add)
    private ImageView ig_add;  // 添加

    @Click
    @Id(R.id.ig_add_room)
    private ImageView ig_add_room;  // 添加房间信息

    @Click
    @Id(R.id.tv_room_source)
    private TextView tv_room_source;// 房屋来源

    @Click
    @Id(R.id.ll_room_source)
    private LinearLayout ll_room_source;// 房屋来源

    @Click
    @Id(R.id.layout_owner_msg)
    private XScrollView layout_owner_msg; //业主信息

    @Click
    @Id(R.id.layout_house_msg)
    private LinearLayout layout_house_msg;  //住房信息

    @Id(R.id.layout_room_msg)
    private XScrollView layout_room_msg;    //房屋信息

    @Id(R.id.layout_car)
    private LinearLayout layout_car;        //车辆信息

    @Id(R.id.layout_car_msg)
    private RelativeLayout layout_car_msg;        //车辆信息

    @Click
    @Id(R.id.ll_community)
    private LinearLayout ll_community;  //社区list
    @Click
    @Id(R.id.tv_community)
    private TextView tv_community;
    @Click
    @Id(R.id.ll_building)
    private LinearLayout ll_building; //楼栋list
    @Click
    @Id(R.id.tv_building)
    private TextView tv_building;
    @Click
    @Id(R.id.ivw_de3)
    private ImageView ivw_de3;
    @Click
    @Id(R.id.ivw_del4)
    private ImageView ivw_del4;
    @Click
    @Id(R.id.ll_number)
    private LinearLayout ll_number;
    @Click
    @Id(R.id.car_positive)
    private ImageView car_positive; //车辆信息_正面

    @Click
    @Id(R.id.ll_number1)
    private LinearLayout ll_number1;

    @Click
    @Id(R.id.edt_car_name)
    private EditText edt_car_name;

    @Click
    @Id(R.id.edt_car_number)
    private EditText edt_car_number;

    @Click
    @Id(R.id.edt_car_name1)
    private EditText edt_car_name1;

    @Click
    @Id(R.id.edt_car_number1)
    private EditText edt_car_number1;

    @Click
    @Id(R.id.ivw_car_del1)
    private ImageView ivw_car_del1;

    @Click
    @Id(R.id.ivw_car_del2)
    private ImageView ivw_car_del2;

    @Click
    @Id(R.id.car_side)
    private ImageView car_side; //车辆信息_反面

    @Click
    @Id(R.id.bt_save_car_msg)
    private Button bt_save_car_msg;

    /**
     * 逻辑参数
     */
    public final static String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
    /**
     * Extra key on the broadcast that reports a finished plate; the receiver in initView reads the
     * plate text from it.
     */
    public final static String INPUT_LICENSE_KEY = "LICENSE";
    /**
     * Step flags set by the save paths: isSaveMsg by initImage after the owner photos upload,
     * isHouseMsg by saveHouse, isRoomMsg by saveRoom. The tab listener reads them to decide which
     * section a tapped tab may show.
     */
    private boolean isSaveMsg = false;
    private boolean isHouseMsg = false;
    private boolean isRoomMsg = false;
    /**
     * Id of the tab last selected, taken from tab_state_list and passed to the presenter's
     * loadData.
     */
    private String tab_id = "1";

    @Click
    @Id(R.id.bt_save_owner_msg)
    private Button bt_save_owner_msg; //保存业主信息

    @Click
    @Id(R.id.bt_save_house_msg)
    private Button bt_save_house_msg;//保存住房信息

    @Click
    @Id(R.id.bt_save_room_msg)
    private Button bt_save_room_msg; //保存房屋信息

    /**
     * Photo paths for the four image slots of each owner card. Each outer list holds one inner
     * list per card, indexed by that card's tag. The inner list is the same object the picker
     * result is written into.
     */
    ArrayList<ArrayList<String>> lists = new ArrayList<>();
    ArrayList<ArrayList<String>> lists2 = new ArrayList<>();
    ArrayList<ArrayList<String>> lists3 = new ArrayList<>();
    ArrayList<ArrayList<String>> lists4 = new ArrayList<>();

    /**
     * Single-photo path lists for the car images: lv_car1 and lv_car2 hold the front and back of
     * the first car, lv_car3 and lv_car4 those of the second. Each is emptied by its delete icon.
     */
    ArrayList<String> lv_car1 = new ArrayList<>();
    ArrayList<String> lv_car2 = new ArrayList<>();
    ArrayList<String> lv_car3 = new ArrayList<>();
    ArrayList<String> lv_car4 = new ArrayList<>();
    /**
     * Member views that have not been deleted. saveRoom reads only these, so a deleted member is
     * dropped from the payload.
     */
    ArrayList<View> lv_room = new ArrayList<>();
    ArrayList<RelativeLayout> lv_room_delete = new ArrayList<>();

    /**
     * Which owner-card slot (1 to 4) the pending photo pick is for. onActivityResult uses it to
     * reveal the matching delete icon from de1 to de4.
     */
    private int type;
    /**
     * Which car image (1 to 4) the pending photo pick is for, used the same way for the car delete
     * icons.
     */
    private int carType;
    /**
     * Index of the last added owner card. It starts at -1, so the first addCardView makes it 0,
     * and that card's delete control stays hidden.
     */
    private int pos = -1;

    /**
     * Count of member views minus one. It rises in addRoomView and falls when a member is deleted,
     * and a value of 0 at add time hides that view's delete control.
     */
    private int housePos = -1;
    @Id(R.id.tv_number1)
    private TextView tv_number1;
    @Id(R.id.tv_number2)
    private TextView tv_number2;

    @Id(R.id.tv_number3)
    private TextView tv_number3;
    @Id(R.id.tv_number4)
    private TextView tv_number4;

    @Id(R.id.tv_number5)
    private TextView tv_number5;

    @Id(R.id.tv_number6)
    private TextView tv_number6;

    @Id(R.id.tv_number7)
    private TextView tv_number7;

    @Id(R.id.tv_number8)
    private TextView tv_number8;

    @Id(R.id.tv_number11)
    private TextView tv_number11;

    @Id(R.id.tv_number21)
    private TextView tv_number21;
    @Id(R.id.tv_number31)
    private TextView tv_number31;

    @Id(R.id.tv_number41)
    private TextView tv_number41;

    @Id(R.id.tv_number51)
    private TextView tv_number51;

    @Id(R.id.tv_number61)
    private TextView tv_number61;

    @Id(R.id.tv_number71)
    private TextView tv_number71;

    @Id(R.id.tv_number81)
    private TextView tv_number81;

    //车牌
    @Id(R.id.tv_car_numbere)
    private EditText tvCarNumber;

    @Click
    @Id(R.id.car_positive1)
    private ImageView car_positive1;

    @Click
    @Id(R.id.car_side1)
    private ImageView car_side1;

    @Click
    @Id(R.id.tv_carroom)
    private TextView tv_carroom;

    @Click
    @Id(R.id.tv_storeroom)
    private TextView tv_storeroom;

    @Click
    @Id(R.id.ll_storeroom)
    private LinearLayout ll_storeroom;

    @Click
    @Id(R.id.ll_carroom)
    private LinearLayout ll_carroom;

    @Click
    @Id(R.id.tv_room)
    private TextView tv_room;

    @Click
    @Id(R.id.ll_room)
    private LinearLayout ll_room;

    @Click
    @Id(R.id.tv_area)
    private TextView tv_area;

    @Click
    @Id(R.id.tv_fund)
    private TextView tv_fund;

    /**
     * Picker data sources filled by the presenter callbacks: communities, buildings, rooms, and
     * storerooms or car rooms. options5Items is filled locally by fillHouseRoome.
     */
    private ArrayList<CommunityBean> optionsItems = new ArrayList<>();
    private List<LdBean> options2Items = new ArrayList<>();
    private List<RoomBean> options3Items = new ArrayList<>();
    private List<StoreRoomBean> options4Items = new ArrayList<>();
    private List<HouseSourceBean> options5Items = new ArrayList<>();

    /**
     * 参数
     */

    private String cId;// 社区id
    /**
     * Ids of the chosen building and room. They are reset to "" whenever a parent selection
     * changes, and saveHouse refuses to continue while either is empty.
     */
    private String ldIdString; //楼栋id
    private String roomIdString; //房间id

    private String storeroomId;//储藏室id

    private String carroomId;//车棚id

    /**
     * Tells the storeroom/car-room picker which field to fill. onLick sets it to "10" before
     * requesting the storeroom list and to "05" before requesting the car-room list.
     */
    private String chooseType ="0";
    private OptionsPickerView pvOptions; //社区
    private OptionsPickerView pvOptions2; //楼栋
    private OptionsPickerView pvOptions3; //房间
    private OptionsPickerView pvOptions4; //储藏室、车库
    private OptionsPickerView pvOptions5; //房源来源
    /**
     * Selects which delete icons onActivityResult reveals. It is true while the owner tab is in
     * use and set false when the car tab is reached, so a photo pick from the car section does not
     * touch the owner-card icons.
     */
    private boolean isOwnerMsg = true;
    /**
     * Comma-joined owner photo paths built by getImagePaht. The owner save button resets it to ""
     * first, because getImagePaht only appends.
     */
    private String pathids = "";
    ArrayList<View> viewArrayList = new ArrayList<>();
    /**
     * 业主信息图片上传
     **/
    ArrayList<ImageView> posImage = new ArrayList<>();
    /**
     * posImage, posSideImage, posImage1 and posSideImage1 hold each card's four image views,
     * indexed by card tag like the path lists, so a picked photo can be drawn into the right slot.
     */
    ArrayList<ImageView> posSideImage = new ArrayList<>();
    ArrayList<ImageView> posImage1 = new ArrayList<>();
    ArrayList<ImageView> posSideImage1 = new ArrayList<>();
    /**
     * Target of the pending photo pick. ivw_add_img_onClick or ivw_add_carimg_onClick sets the
     * path list and the image view before the picker starts, and onActivityResult writes into
     * them.
     */
    private ArrayList<String> imgList;
    private ArrayList<String> imgPaths;
    private ArrayList<String> imgPaths1;
    CollectionBean collectionBean; //整体数据实体类
    /**
     * Card index of the pending owner photo pick, used to find that card's delete icon.
     */
    private int tag;
    ImageView imageView;

    /**
     * 删除标记位
     **/
    ArrayList<ImageView> de1 = new ArrayList<>();  //正面图片删除
    /**
     * de1 to de4 hold each card's delete icons for the four slots, indexed by card tag. An icon is
     * shown after a photo is picked and hidden again when its photo is removed.
     */
    ArrayList<ImageView> de2 = new ArrayList<>();  //反面图片删除
    ArrayList<ImageView> de3 = new ArrayList<>();
    ArrayList<ImageView> de4 = new ArrayList<>();
    /**
     * 车辆信息
     **/
    private LicenseKeyboardUtil keyboardUtil;
    /**
     * Created lazily on the first tap of each plate row and reused afterwards. keyboardUtil fills
     * tv_number1 to tv_number8, and keyboardUtil1 fills tv_number11 to tv_number81.
     */
    private LicenseKeyboardUtil keyboardUtil1;

    private List<String> tab_state_list;
    private List<String> tab_str_list;
    private Dialog dialog;
    private BroadcastReceiver receiver;

    /**
     * Entries for the first and second car. saveCarMsg recreates them on each save, and the upload
     * callbacks add them to car_list once their photo ids are known.
     */
    CollectionBean.CarList carList;
    CollectionBean.CarList carList1;
    ArrayList<CollectionBean.CarList> car_list;

    /**
     * Runs setup that needs the bound views. The presenter must exist before the community request
     * below, and the first owner card and first member view are added here so the form never
     * starts empty.
     */
    @Override
    public void initPresenterComple() {
        //全局设置不顶起组件
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The activity is passed both as the context and as the view that receives the presenter
        // callbacks.
        convenientCollectionPresenter = new ConvenientCollectionPresenter(this, this);

        layout_owner_msg.setVisibility(View.VISIBLE);
        // Both counters start at -1, so these first additions get index 0 and no delete control.
        addCardView();
        addRoomView();

        // The payload must exist before any save path writes into it.
        collectionBean = new CollectionBean();
        convenientCollectionPresenter.getCommunityList();

        /**加载房屋来源数据**/
        fillHouseRoome();
    }

    /**
     * Sets the title and the four tabs, and registers a one-shot receiver that hides the plate
     * keyboards when a plate has been completed.
     */
    @Override
    public void initView() {
        tvw_title.setText("便捷收房");

        // Tab ids line up with the tab titles by position: position 0 maps to "1" and position 3
        // to "4".
        tab_state_list = new ArrayList<String>() {
            {
                add("1");
                add("2");
                add("3");
                add("4");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("业主信息");
                add("住房信息");
                add("房屋信息");
                add("车辆信息");
            }
        };

        // The listener is set before initView so that tab changes are handled from the start.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setTabNumShow(4);

        //一个车牌完成之后注销广播接收者
        IntentFilter finishFilter = new IntentFilter(INPUT_LICENSE_COMPLETE);
        // Hides both plate keyboards only when a non-empty plate arrives. It then unregisters
        // itself whatever the content, so it handles a single completion.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String license = intent.getStringExtra(INPUT_LICENSE_KEY);

                // 这里可以得到车牌号的值
                if (null != license && license.length() > 0) {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                    if (keyboardUtil1 != null) {
                        keyboardUtil1.hideKeyboard();
                    }
                }

                // 完成之后注销自己
                unregisterReceiver(this);
                // Nulling the field tells onDestroy that the receiver is already unregistered, so
                // it is not unregistered twice.
                receiver = null;
            }
        };

        // Registered here and removed either by the receiver itself or in onDestroy.
        registerReceiver(receiver, finishFilter);

    }


    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            // The system keyboard is hidden first so it does not cover the custom plate keyboard.
            // The keyboard instance is then created once and reused.
            case R.id.ll_number:
                hideSoftKeyboard(this);
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{tv_number1, tv_number2,
                            tv_number3, tv_number4, tv_number5, tv_number6, tv_number7, tv_number8});
                    keyboardUtil.showKeyboard();
                }
                break;

            // Rooms can only be requested for a chosen building. The presenter answers through
            // fillRoomNoList, which opens the room picker.
            case R.id.tv_room:
            case R.id.ll_room:
                if (!StringUtil.isEmpty(ldIdString)){
                    convenientCollectionPresenter.getRoomNo(ldIdString);
                }else {
                    showMsg("请先选择楼栋");
                }
                break;

            case R.id.id_title_menu:
                showExitDialog();
                break;

            // Uses the loaded community list if there is one. Otherwise it reports that there is
            // no data and requests the list again, so a later tap can succeed.
            case R.id.tv_community:
            case R.id.ll_community: //选择社区
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker();
                } else {
                    showMsg("暂无数据");
                    convenientCollectionPresenter.getCommunityList();
                }
                break;

            // Appends another member view below the existing ones.
            case R.id.ig_add_room:
                addRoomView();
                break;

            // A building list needs a community id. fillLdList opens the picker once the reply
            // arrives.
            case R.id.ll_building:
            case R.id.tv_building: //选择楼栋
                if (!StringUtil.isEmpty(cId)) {//请求楼栋
                    convenientCollectionPresenter.getLd(cId);
                } else {
                    showMsg("请先选择社区");
                }
                break;
            // carType is set before the picker starts so the result can reveal the matching delete
            // icon.
            case R.id.car_positive:    //车辆信息正面
                carType = 1;
                ivw_add_carimg_onClick(lv_car1, car_positive);
                break;
            // Restores the placeholder image and empties the path list, so saveCarMsg no longer
            // sees a photo for this slot.
            case R.id.ivw_car_del1://车辆信息正面删除
                car_positive.setImageResource(R.mipmap.icon_sfz);
                lv_car1.clear();
                ivw_car_del1.setVisibility(View.GONE);
                break;
            case R.id.car_side:    //车辆信息反面
                carType = 2;
                ivw_add_carimg_onClick(lv_car2, car_side);
                break;
            case R.id.ivw_car_del2://车辆信息反面删除
                car_side.setImageResource(R.mipmap.icon_sfz);
                lv_car2.clear();
                ivw_car_del2.setVisibility(View.GONE);
                break;
            // Same as the first plate row, but bound to the second car's eight plate cells.
            case R.id.ll_number1:
                hideSoftKeyboard(this);
                if (keyboardUtil1 != null) {
                    keyboardUtil1.showKeyboard();
                } else {
                    keyboardUtil1 = new LicenseKeyboardUtil(this,
                            new TextView[]{tv_number11, tv_number21, tv_number31, tv_number41,
                                    tv_number51, tv_number61, tv_number71, tv_number81});
                    keyboardUtil1.showKeyboard();
                }
                break;
            case R.id.car_positive1:   //车辆信息正面
                carType = 3;
                ivw_add_carimg_onClick(lv_car3, car_positive1);
                break;
            case R.id.ivw_de3://车辆信息正面删除
                car_positive1.setImageResource(R.mipmap.icon_sfz);
                lv_car3.clear();
                ivw_de3.setVisibility(View.GONE);
                break;
            case R.id.car_side1:    //车辆信息反面
                carType = 4;
                ivw_add_carimg_onClick(lv_car4, car_side1);
                break;
            case R.id.ivw_del4://车辆信息反面删除
                car_side1.setImageResource(R.mipmap.icon_sfz);
                lv_car4.clear();
                ivw_del4.setVisibility(View.GONE);
                break;
            case R.id.bt_save_car_msg://保存车辆信息
                saveCarMsg();
                break;
            // Storeroom and car-room lists come from the same presenter call and differ only by
            // the code passed; chooseType records which field the picker should fill.
            case R.id.ll_storeroom:
            case R.id.tv_storeroom:
                chooseType= "10";
                convenientCollectionPresenter.getStoreRoom(cId,"10","");
                break;

            // Same request for the car-room list, with "05" as both the chooseType and the request
            // code.
            case R.id.ll_carroom:
            case R.id.tv_carroom:
                chooseType= "05";
                convenientCollectionPresenter.getStoreRoom(cId,"05","");
                break;

            case R.id.ll_room_source:
            case R.id.tv_room_source:
                initOptionPicker5();
                break;
            case R.id.bt_save_house_msg: //保存住房信息
                saveHouse();
                break;
            case R.id.bt_save_room_msg:  //保存房间信息
                saveRoom();
                break;
            case R.id.ig_positive://正面
                type = 0;
                break;
            case R.id.ig_the_ther_side://反面
                type = 1;
                break;
            case R.id.ig_add:
                addCardView();
                break;
            // pathids is cleared so that paths from an earlier attempt are not appended again.
            case R.id.bt_save_owner_msg:
                pathids = "";
                saveData();
                break;
        }
    }

    LinearLayout linearLayout;

    /**
     * Inflates one owner card with four photo slots and their delete icons, and registers each
     * into the parallel lists at index pos. Every listener reads the card's tag instead of
     * capturing pos, because pos keeps changing as more cards are added.
     */
    private void addCardView() {
        // The new card's index. For example, the third card gets 2 and uses lists.get(2),
        // de1.get(2) and so on.
        pos++;
        final View convertView = LayoutInflater.from(this).inflate(R.layout.item_card, null);
        final ImageView ig_positive = (ImageView) convertView.findViewById(R.id.ig_positive);
        final ImageView ig_the_ther_side = (ImageView) convertView.findViewById(R.id.ig_the_ther_side);
        final ImageView ig_positive1 = (ImageView) convertView.findViewById(R.id.ig_positive1);
        final ImageView ig_the_ther_side1 = (ImageView) convertView.findViewById(R.id.ig_the_ther_side1);
        final RelativeLayout rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
        final ImageView ivw_del1 = (ImageView) convertView.findViewById(R.id.ivw_del1);    //正面删除
        final ImageView ivw_del2 = (ImageView) convertView.findViewById(R.id.ivw_del2);    //反面删除
        final ImageView ivw_del3 = (ImageView) convertView.findViewById(R.id.ivw_del3);    //代理人正面删除
        final ImageView ivw_del4 = (ImageView) convertView.findViewById(R.id.ivw_del4);    //代理人反面删除

        // The tag is read back in every listener to find this card's entries in the shared lists.
        convertView.setTag(pos);
        // The first card cannot be deleted, so at least one card stays in the form.
        rl_delete.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        posImage.add(ig_positive);
        posSideImage.add(ig_the_ther_side);
        posImage1.add(ig_positive1);
        posSideImage1.add(ig_the_ther_side1);

        de1.add(ivw_del1);    //正面删除
        de2.add(ivw_del2);     //反面删除
        de3.add(ivw_del3);      //代理人正面删除
        de4.add(ivw_del4);      //代理人反面删除

        ArrayList<String> list1 = new ArrayList<>();
        ArrayList<String> list2 = new ArrayList<>();
        ArrayList<String> list3 = new ArrayList<>();
        ArrayList<String> list4 = new ArrayList<>();
        // One empty path list per slot is added for this card, keeping the four path lists the
        // same length as the view lists.
        lists.add(list1);
        lists2.add(list2);
        lists3.add(list3);
        lists4.add(list4);

        // Each slot sets type 1 to 4 before opening the picker, so onActivityResult knows which
        // delete icon to reveal.
        ig_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                int tag = (int) convertView.getTag();
                ivw_add_img_onClick(lists.get(tag), posImage.get(tag), tag);

            }
        });

        ig_the_ther_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                int tag = (int) convertView.getTag();
                ivw_add_img_onClick(lists2.get(tag), posSideImage.get(tag), tag);

            }
        });
        ig_positive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                int tag = (int) convertView.getTag();
                ivw_add_img_onClick(lists3.get(tag), posImage1.get(tag), tag);

            }
        });
        ig_the_ther_side1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 4;
                int tag = (int) convertView.getTag();
                ivw_add_img_onClick(lists4.get(tag), posSideImage1.get(tag), tag);
            }
        });

        // Each delete icon resets its slot's image to the placeholder, empties its path list and
        // hides itself. The entry stays in the list, so the indexes of the other cards do not
        // shift.
        ivw_del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) convertView.getTag();
                posImage.get(tag).setImageResource(R.mipmap.icon_sfz);
                lists.get(tag).clear();
                de1.get(tag).setVisibility(View.GONE);
            }
        });
        ivw_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) convertView.getTag();
                posSideImage.get(tag).setImageResource(R.mipmap.icon_sfz);
                lists2.get(tag).clear();
                de2.get(tag).setVisibility(View.GONE);
            }
        });
        ivw_del3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) convertView.getTag();
                posImage1.get(tag).setImageResource(R.mipmap.icon_sfz);
                lists3.get(tag).clear();
                de3.get(tag).setVisibility(View.GONE);
            }
        });
        ivw_del4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) convertView.getTag();
                posSideImage1.get(tag).setImageResource(R.mipmap.icon_sfz);
                lists4.get(tag).clear();
                de4.get(tag).setVisibility(View.GONE);
            }
        });

        // Deleting a card hides its view and empties its four path lists without removing the
        // entries, so the tag-based indexing of the other cards stays aligned. A hidden card then
        // contributes no photos.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) convertView.getTag();
                layout_car.getChildAt(tag).setVisibility(View.GONE);
                lists.get(tag).clear();
                lists2.get(tag).clear();
                lists3.get(tag).clear();
                lists4.get(tag).clear();
            }
        });
        // Cards are added to layout_car in creation order.
        layout_car.addView(convertView);
    }


    /**
     * Inflates one household-member view. saveRoom later reads its name, relation, phone and ID
     * fields.
     */
    private void addRoomView() {
        housePos++;
        final View convertView = LayoutInflater.from(this).inflate(R.layout.item_room, null);

        final RelativeLayout rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
        final ImageView ig_delete_room = (ImageView) convertView.findViewById(R.id.ig_delete_room);

        lv_room.add(convertView);
        lv_room_delete.add(rl_delete);
        // Deleting hides the view and removes it from lv_room so saveRoom skips it. housePos is
        // reduced to keep the count in step.
        ig_delete_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = convertView;
                view.setVisibility(View.GONE);
                lv_room.remove(view);
                housePos--;
            }
        });

        // The delete control is shown on every member view except the first one added.
        if (housePos == 0) {
            rl_delete.setVisibility(View.GONE);
        }else {
            rl_delete.setVisibility(View.VISIBLE);
        }
        ll_room_info.addView(convertView);

    }

    /**
     * tab选择监听
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        // Shows the tapped section only if the steps before it have been saved. Otherwise the tab
        // bar is moved to the earliest unsaved step and that section is shown. For example,
        // tapping the car tab after only the owner step was saved opens the housing tab.
        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
                layout_owner_msg.setVisibility(View.VISIBLE);
                layout_house_msg.setVisibility(View.GONE);
                layout_room_msg.setVisibility(View.GONE);
                layout_car_msg.setVisibility(View.GONE);
                isOwnerMsg =true;
            } else if (position == 1) {
                // isSaveMsg is either true or false, so this tab either opens or falls back to the
                // owner section.
                if (isSaveMsg) {
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.VISIBLE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                } else if (!isSaveMsg) {
                    select_tag_view.setShowTab(0);
                    layout_owner_msg.setVisibility(View.VISIBLE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                }else if (!isHouseMsg) {
                    select_tag_view.setShowTab(1);
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.VISIBLE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                } else if (!isRoomMsg) {
                    select_tag_view.setShowTab(2);
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.VISIBLE);
                    layout_car_msg.setVisibility(View.GONE);
                }
            } else if (position == 2) {
                // The room tab needs the housing step saved. Without it, the owner section is
                // shown if that step is also unsaved, and the housing section otherwise.
                if (isHouseMsg) {
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.VISIBLE);
                    layout_car_msg.setVisibility(View.GONE);
                }else if (!isSaveMsg) {
                    select_tag_view.setShowTab(0);
                    layout_owner_msg.setVisibility(View.VISIBLE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                } else if (!isHouseMsg) {
                    select_tag_view.setShowTab(1);
                    layout_house_msg.setVisibility(View.VISIBLE);
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                } else if (!isRoomMsg) {
                    select_tag_view.setShowTab(2);
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.VISIBLE);
                    layout_car_msg.setVisibility(View.GONE);
                }
            } else if (position == 3) {
                // The car tab needs the member step saved. Reaching it switches photo-result
                // handling to the car icons through isOwnerMsg.
                if (isRoomMsg) {
                    isOwnerMsg =false;
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.VISIBLE);
                } else if (!isSaveMsg) {
                    select_tag_view.setShowTab(0);
                    layout_owner_msg.setVisibility(View.VISIBLE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                }else if (!isHouseMsg) {
                    select_tag_view.setShowTab(1);
                    layout_house_msg.setVisibility(View.VISIBLE);
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.GONE);
                    layout_car_msg.setVisibility(View.GONE);
                }else if (!isRoomMsg) {
                    select_tag_view.setShowTab(2);
                    layout_owner_msg.setVisibility(View.GONE);
                    layout_house_msg.setVisibility(View.GONE);
                    layout_room_msg.setVisibility(View.VISIBLE);
                    layout_car_msg.setVisibility(View.GONE);
                }
            }
            // Uses the tapped position, so position 2 sends "3" to loadData.
            tab_id = tab_state_list.get(position);
            //加载对应数据
            convenientCollectionPresenter.loadData(tab_id);
        }

    };

    /***
     * 保存图片数据,业主信息
     *
     **/
    private void saveData() {
        // Validates the owner section in order and stops at the first failure with a message:
        // name, ID number, phone, then at least one photo in each of the four slot groups. Only
        // then does it collect the paths and start the upload.
        String ownerName = edt_owner_name.getText().toString().trim();
        String card_code = edt_card_code.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        if (StringUtil.isEmpty(ownerName)) {
            showMsg("请完善业主姓名");
            return;
        }
        if (StringUtil.isEmpty(card_code)) {
            showMsg("请完善身份证号码");
            return;
        }

        // An ID number must be 18 characters long and also pass IDCardUtil.
        if (!StringUtil.isEmpty(card_code))    //验证身份证号码格式
            if (card_code.length() != 18 || !IDCardUtil.isIDCard(card_code)) {
                showMsg("身份证号码格式不正确");
                return;
            }

        if (StringUtil.isEmpty(phone)) {
            showMsg("请完善电话号码");
            return;
        }

        // A phone number must be 11 characters long and also pass checkMobileNumber.
        if (phone.length() != 11 || !StringUtil.checkMobileNumber(phone)) {
            showMsg("手机号码格式不正确");
            return;
        }

        // Each slot group passes if any card has a photo in it. For example, two cards with a
        // front photo only on the second card still pass the front check.
        if (!isUpLoadPhoto(lists)) {
            showMsg("请完善图片信息");
            return;
        }

        if (!isUpLoadPhoto(lists2)) {
            showMsg("请完善图片信息");
            return;
        }

        if (!isUpLoadPhoto(lists3)) {
            showMsg("请完善图片信息");
            return;
        }

        if (!isUpLoadPhoto(lists4)) {
            showMsg("请完善图片信息");
            return;
        }

        // Starts the photo upload. The move to the housing tab happens in initImage once the
        // presenter returns the ids.
        getOwnerMsg();

    }

    /**
     * 保存住房信息
     * **/
    private void saveHouse(){
        // Requires a community, building, room and house source before marking the housing step
        // saved. Storeroom and car room are optional and may stay null.
        String tvArea= tv_area.getText().toString().trim();
        if (StringUtil.isEmpty(cId)){
            showMsg("请选择社区");
            return;
        }
        if (StringUtil.isEmpty(ldIdString)){
            showMsg("请选择楼栋");
            return;
        }
        if (StringUtil.isEmpty(roomIdString)){
            showMsg("请选择房间");
            return;
        }

        String room_source =tv_room_source.getText().toString().trim();
        if (StringUtil.isEmpty(room_source)){
            showMsg("请选择房屋来源");
            return;
        }

        // Unlike the owner step, this step is saved locally at once with no network call, and the
        // form moves straight to the member tab.
        isHouseMsg =  true;
        select_tag_view.setShowTab(2);
        layout_owner_msg.setVisibility(View.GONE);
        layout_house_msg.setVisibility(View.GONE);
        layout_room_msg.setVisibility(View.VISIBLE);
        getHouseMsg();

    }

    /**
     * 保存房间信息
     * **/
    private void saveRoom(){
        // Builds the member list from every remaining member view. Blank fields are allowed, but a
        // non-empty phone or ID number must pass the same format checks as the owner's, and one
        // bad entry stops the whole save.
        ArrayList<CollectionBean.MemberList> lists = new ArrayList<>();
        if (lv_room!=null&&lv_room.size()>0){
            for (int i = 0; i <lv_room.size(); i++) {
                CollectionBean.MemberList memberBean = new CollectionBean.MemberList();
                View convertView =lv_room.get(i);

                TextView edt_owner_name = (TextView)convertView.findViewById(R.id.edt_owner_name);           //业主姓名
                TextView edt_householder = (TextView) convertView.findViewById(R.id.edt_householder);                //与户主关系
                TextView edt_contact = (TextView) convertView.findViewById(R.id.edt_contact);                //联系方式
                TextView edt_house_card = (TextView) convertView.findViewById(R.id.edt_house_card);                //身份证号

                String owner_name = edt_owner_name.getText().toString().trim();                                         //业主姓名
                String householder = edt_householder.getText().toString().trim();                                // 与户主关系
                String contact = edt_contact.getText().toString().trim();                                //联系方式
                String house_card = edt_house_card.getText().toString().trim();                                // 身份证号

                // The phone check runs only when a phone number was entered, so an empty contact
                // is accepted.
                if (!StringUtil.isEmpty(contact)) {    //验证手机号码格式
                    if(contact.length() != 11 || !StringUtil.checkMobileNumber(contact)) {
                        showMsg("手机号码格式不正确");
                        return;
                    }
                }
                if (!StringUtil.isEmpty(house_card)) {    //验证身份证号码格式
                    if (!StringUtil.isEmpty(house_card)) {    //验证身份证号码格式
                        if(house_card.length() != 18 || !IDCardUtil.isIDCard(house_card)) {
                            showMsg("身份证号码格式不正确");
                            return;
                        }
                    }
                }

                // Fields are read again rather than reusing the trimmed strings above; the values
                // are the same.
                memberBean.setName(edt_owner_name.getText().toString().trim());
                memberBean.setRelation(edt_householder.getText().toString().trim());
                memberBean.setPhone(edt_contact.getText().toString().trim());
                memberBean.setCardNo(edt_house_card.getText().toString().trim());
                lists.add(memberBean);
            }
        }
        // Replaces any member list from an earlier save, so saving twice does not duplicate
        // members.
        collectionBean.setMemberList(lists);
        isRoomMsg =true;
        isOwnerMsg =false;
        select_tag_view.setShowTab(3);
        layout_owner_msg.setVisibility(View.GONE);
        layout_house_msg.setVisibility(View.GONE);
        layout_room_msg.setVisibility(View.GONE);
        layout_car_msg.setVisibility(View.VISIBLE);
    }

    /**
     * 保存车辆信息
     */
    private void saveCarMsg() {

        // Builds entries for both cars from their name, eight-cell plate and up to two photos,
        // then sends the form. Photos are uploaded first so their returned ids can go into the
        // entries, and the upload callbacks finish the chain. In every case both entries end up in
        // car_list, first car first, before uploadHouse runs.
        String name = "";
        String numberPlate = "";

        String name1 = "";
        String numberPlate1 = "";

        String path = "";
        String path1 = "";

        name = edt_car_name.getText().toString().trim();    //车辆信息_车主姓名
        // The plate is the eight trimmed cells joined in order. With seven cells filled and the
        // eighth empty, the result has seven characters.
        numberPlate = tv_number1.getText().toString().trim()
                + tv_number2.getText().toString().trim()
                + tv_number3.getText().toString().trim()
                + tv_number4.getText().toString().trim()
                + tv_number5.getText().toString().trim()
                + tv_number6.getText().toString().trim()
                + tv_number7.getText().toString().trim()
                + tv_number8.getText().toString().trim();    //车辆信息_车牌号

        name1 = edt_car_name1.getText().toString().trim();    //车辆信息_车主姓名
        numberPlate1 = tv_number11.getText().toString().trim()
                + tv_number21.getText().toString().trim()
                + tv_number31.getText().toString().trim()
                + tv_number41.getText().toString().trim()
                + tv_number51.getText().toString().trim()
                + tv_number61.getText().toString().trim()
                + tv_number71.getText().toString().trim()
                + tv_number81.getText().toString().trim();    //车辆信息_车牌号

        // A new list on each save, so a repeated save does not keep entries from an earlier
        // attempt.
        car_list = new ArrayList<>();
        carList = new CollectionBean.CarList();
        // Name and plate are set only when present, so empty values are left unset on the entry.
        if (!StringUtil.isEmpty(name)){
            carList.setName(name);
        }

        if (!StringUtil.isEmpty(numberPlate)){
            carList.setNumberPlate(numberPlate);
        }

        // Each photo list holds at most one path. The front and back are joined with a comma, for
        // example "front.jpg,back.jpg", or just one path when only one photo exists.
        if (lv_car1 != null && lv_car1.size() > 0) {
            path = lv_car1.get(0);
        }

        // If only the back photo exists, path becomes that single path with no leading comma.
        if (lv_car2 != null && lv_car2.size() > 0) {
            if (!StringUtil.isEmpty(path)) {
                path = path + "," + lv_car2.get(0);
            } else {
                path = lv_car2.get(0);
            }
        }
        carList1 = new CollectionBean.CarList();
        if (!StringUtil.isEmpty(name1)){
            carList1.setName(name1);
        }

        if (!StringUtil.isEmpty(numberPlate1)){
            carList1.setNumberPlate(numberPlate1);
        }
        if (lv_car3 != null && lv_car3.size() > 0) {
            path1 = lv_car3.get(0);
        }

        if (lv_car4 != null && lv_car4.size() > 0) {
            if (!StringUtil.isEmpty(path1)) {
                path1 = path1 + "," + lv_car4.get(0);
            } else {
                path1 = lv_car4.get(0);
            }
        }
        // files1 is kept in a field because the first car's upload callback (initImage with type
        // 0) posts it after the first upload finishes.
        ArrayList<File> files = new ArrayList<>();
        files1 = new ArrayList<>();
        // The first car's photos are posted with type 0, and the rest of the chain continues in
        // initImage.
        if (!StringUtil.isEmpty(path)){
            String[] split = path.split(",");
            for (int i =0 ; i < split.length;i++){
                files.add(new File(split[i]));
            }
            convenientCollectionPresenter.post_car_file(files,0);//车辆
        }

        // When the first car has no photos, the first entry is added now and the second car's
        // photos are posted directly with type 1.
        if (!StringUtil.isEmpty(path1)){
            String[] split = path1.split(",");
            for (int i =0 ; i < split.length;i++){
                files1.add(new File(split[i]));
            }
            // 第一辆车有图片时，由其上传回调继续上传第二辆
            if (StringUtil.isEmpty(path)){
                car_list.add(carList);
                convenientCollectionPresenter.post_car_file(files1,1);//车辆
            }
        }else {
            isNUll = true;
        }

        // With no photos for either car, nothing is uploaded first, so both entries are added and
        // the form is sent at once.
        if (StringUtil.isEmpty(path1)&&StringUtil.isEmpty(path)){
            car_list.add(carList);
            car_list.add(carList1);
            collectionBean.setCarList(car_list);
            String rent = new Gson().toJson(collectionBean);
            convenientCollectionPresenter.uploadHouse(rent);
        }
    }


    /**
     * Second car's photo files, read by initImage with type 0 to decide whether a second upload is
     * needed.
     */
    ArrayList<File> files1;
    private boolean isNUll = false;
    /**
     * 业主信息----->发布订单
     */
    public void getOwnerMsg() {
        // 业主
        collectionBean.setName(edt_owner_name.getText().toString().trim());
        // The owner fields are copied into the bean. The photo ids stored here are replaced later
        // by initImage with the ids returned from the upload.
        collectionBean.setCardNo(edt_card_code.getText().toString().trim());
        collectionBean.setTelephone(edt_phone.getText().toString().trim());
        // 图片id
        collectionBean.setPathIds(pathids);
        // Appends every stored path from all four slot groups onto pathids. With one card holding
        // four photos the result is "a,b,c,d," with a trailing comma.
        getImagePaht(lists);
        getImagePaht(lists2);
        getImagePaht(lists3);
        getImagePaht(lists4);
        ArrayList<File> allFile = new ArrayList<>();
        // String.split drops trailing empty strings, so "a,b,c,d," yields four File objects and no
        // empty one.
        if (!StringUtil.isEmpty(pathids)){
            String[] split = pathids.split(",");
            for (int i =0 ; i < split.length;i++){
                allFile.add(new File(split[i]));
            }
        }
        convenientCollectionPresenter.post_file(allFile);
    }

    /**
     * 住房信息
     */
    public void getHouseMsg() {
        // Copies the housing selection into the bean. The storeroom and car-room ids may be null
        // if they were not picked, or if a new community was chosen after picking them.
        collectionBean.setStoreroomId(storeroomId);
        collectionBean.setCarbarnId(carroomId);
        collectionBean.setHouseType(tv_room_source_type);
        collectionBean.setHouseId(roomIdString);
    }


    /**
     * 查找图片路径
     */
    public String getImagePaht(ArrayList<ArrayList<String>> list) {
        // Appends each path followed by a comma onto the pathids field and returns the field.
        // Calling it again without clearing pathids repeats earlier paths, so the owner save path
        // resets it first.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> lv_itme = list.get(i);

            if (lv_itme != null && lv_itme.size() > 0) {
                for (int j = 0; j < lv_itme.size(); j++) {

                    pathids = pathids + lv_itme.get(j) + ",";
                }
            }
        }
        return pathids;
    }

    /**
     * 是否添加图片
     */
    public boolean isUpLoadPhoto(ArrayList<ArrayList<String>> list) {
        // Returns true as soon as any inner list has a path, and false for an empty outer list or
        // when every card's list is empty.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> lv_itme = list.get(i);

            if (lv_itme != null && lv_itme.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 验证非空
     */
    public void isNUll(ArrayList<TextView> list) {
        // Shows a message at the first empty text and stops. It returns nothing, so a caller
        // cannot tell from it whether the check failed.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String tv_people = list.get(i).getText().toString().trim();
                if (StringUtil.isEmpty(tv_people)) {
                    showMsg("请完善信息");
                    return;
                }
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void fillCommunity(final ArrayList<CommunityBean> list) {
        // Pre-selects the first community and clears the building, room, area and fund, because
        // those depend on the community. An empty or null list leaves the current selection as it
        // is.
        this.optionsItems = list;
        if (list != null && list.size() > 0) {
            // Called after each community request, including the retry from a tap, so a reply
            // resets any lower-level choices made before it.
            tv_community.setText(list.get(0).getName());
            cId = optionsItems.get(0).getId();

            tv_building.setText("");
            ldIdString = "";
            tv_room.setText("");
            roomIdString = "";
            tv_area.setText("");
            tv_fund.setText("");

        }
    }

    @Override
    public void fillLdList(ArrayList<LdBean> ldArrayList) {
        // Stores the buildings and opens the picker at once, so tapping the building row shows the
        // picker only once the reply has arrived.
        this.options2Items = ldArrayList;
        initOptionPicker2();
    }

    @Override
    public void fillRoomNoList(ArrayList<RoomBean> roomArrayList) {
        // Stores the rooms and opens the room picker, which also fills area and fund.
        this.options3Items = roomArrayList;
        initOptionPicker3();
    }

    @Override
    public void fillStoreNoList(ArrayList<StoreRoomBean> StoreRoomList) {
        // Shared by the storeroom and car-room requests; chooseType decides which field the
        // selection fills.
        this.options4Items = StoreRoomList;
        initOptionPicker4();
    }

    @Override
    public void submitSuccess(final String message) {
        // Posted to the UI thread so the message and finish run there whatever thread the
        // presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(ConvenientCollectionActivity.this, message);
                // Closes the screen only when the message is exactly "提交成功"; any other message is
                // just shown.
                if (message.equals("提交成功")){
                    finish();
                }
            }
        });
    }

    @Override
    public void submitDefeat(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(ConvenientCollectionActivity.this, message);
            }
        });
    }

    /**填充房屋来源数据**/
    public void fillHouseRoome() {
        // Builds the two house-source options locally. Their type values, "0" and "1", become the
        // house type through tv_room_source_type.
        ArrayList<HouseSourceBean> list = new ArrayList<>();

        HouseSourceBean houseSourceBean = new HouseSourceBean();
        houseSourceBean.setType("0");
        houseSourceBean.setName("拆迁安置房");
        list.add(houseSourceBean);
        HouseSourceBean houseSourceBean1 = new HouseSourceBean();
        houseSourceBean1.setType("1");
        houseSourceBean1.setName("二手交易房");
        list.add(houseSourceBean1);

        for (int i = 0; i < list.size(); i++) {
            options5Items.add(list.get(i));
        }
    }

    private void ivw_add_img_onClick(ArrayList<String> imgPaths, ImageView imageView, int tag) {
        // Records the card index, path list and image view for the result handler, then opens a
        // single-photo picker with the current path preselected.
        this.tag = tag;
        this.imgList = imgPaths;
        this.imageView = imageView;
        // The photo count of 1 keeps each slot to one path, which saveCarMsg and the owner checks
        // rely on.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(imgList)
                .start(this);
    }

    /**
     * 添加车辆信息图片
     **/
    private void ivw_add_carimg_onClick(ArrayList<String> imgPaths, ImageView imageView) {
        // Same as the owner picker but without a card index, because each car image has its own
        // fixed view and delete icon.
        this.imgList = imgPaths;
        this.imageView = imageView;
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(imgList)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results only from the picker or preview with a positive result, so a cancelled
        // pick leaves the slot unchanged.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // imgList is the same list object kept in lists or lv_car, so replacing its contents
            // here stores the new path for the later save.
            imgList.clear();
            if (photos != null) {
                imgList.addAll(photos);
            }

            // Draws the first path into the image view that was recorded when the picker was
            // opened.
            PicassoHelper.loadPathImg(imgList.get(0), imageView);

            // isOwnerMsg picks the owner-card icons (by type and card tag) or the car icons (by
            // carType).
            if (isOwnerMsg){
                switch (type) {
                    case 1:
                        de1.get(tag).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        de2.get(tag).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        de3.get(tag).setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        de4.get(tag).setVisibility(View.VISIBLE);
                        break;
                }
            }else {
                switch (carType) {
                    case 1:
                        ivw_car_del1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ivw_car_del2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ivw_de3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ivw_del4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 社区联动选择器
     **/
    private void initOptionPicker() {//条件选择器初始化
        // Builds and shows the community picker over optionsItems. A choice sets cId and clears
        // everything that depends on it.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();

                tv_community.setText(tx);
                //请求楼栋
                cId = optionsItems.get(options1).getId();

                // Building, room, area, fund, storeroom and car room all belong to the old
                // community, so they are reset. The ids are set to "" or null so saveHouse and
                // getHouseMsg do not send stale values.
                tv_building.setText("");
                ldIdString = "";
                tv_room.setText("");
                roomIdString = "";
                tv_area.setText("");
                tv_fund.setText("");
                tv_storeroom.setText("");
                tv_carroom.setText("");
                storeroomId = null;
                carroomId = null;
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(optionsItems);//添加数据源
        pvOptions.show();
    }

    /**
     * 楼栋联动选择器
     **/
    private void initOptionPicker2() {//条件选择器初始化
        // Building picker. A choice sets ldIdString and clears the room details, which depend on
        // the building.
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).getPickerViewText();
                tv_building.setText(tx);
                ldIdString = options2Items.get(options1).getId();  //楼栋id
                // The room belongs to the old building, so its text, id, area and fund are
                // cleared.
                tv_room.setText("");
                roomIdString = "";
                tv_area.setText("");
                tv_fund.setText("");

            }
        })
                .setTitleText("请选择楼栋号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions2.setPicker(options2Items);//添加数据源
        pvOptions2.show();
    }

    /**
     * 房间联动选择器
     **/
    private void initOptionPicker3() {//条件选择器初始化
        // Room picker. A choice sets the room id and shows the room's gross area and fund from the
        // same entry.
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options3Items.get(options1).getPickerViewText();
                tv_room.setText(tx);
                roomIdString = options3Items.get(options1).getId(); //房间id
                // Area and fund are display-only here; saveHouse does not read them.
                tv_area.setText(options3Items.get(options1).getGrossArea());    //建筑面积
                tv_fund.setText(options3Items.get(options1).getFund());            //住房公积
            }
        })
                .setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions3.setPicker(options3Items);//添加数据源
        pvOptions3.show();
    }

    /**
     * 储藏室、车库选择器
     **/
    private void initOptionPicker4() {//条件选择器初始化
        // One picker serves both storerooms and car rooms, and the choice is routed by chooseType.
        pvOptions4 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options4Items.get(options1).getPickerViewText();

                // A chooseType other than "10" or "05" would leave both fields unchanged; onLick
                // sets only those two values.
                switch (chooseType){
                    case "10":
                        tv_storeroom.setText(tx);
                        storeroomId = options4Items.get(options1).id; //储藏室id
                        break;
                    case "05":
                        tv_carroom.setText(tx);
                        carroomId = options4Items.get(options1).id; //车库id
                        break;
                }
            }
        })
                .setTitleText("请选择")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions4.setPicker(options4Items);//添加数据源
        pvOptions4.show();
    }

    /**
     * Type of the chosen house source, "0" or "1" from fillHouseRoome. getHouseMsg writes it into
     * the bean.
     */
    private String tv_room_source_type;

    /**
     * 房屋来源选择器
     **/
    private void initOptionPicker5() {//条件选择器初始化
        // House-source picker over the two local options. It sets the text that saveHouse checks
        // and the type that getHouseMsg stores.
        pvOptions5 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options5Items.get(options1).getPickerViewText();
                tv_room_source.setText(tx);
                tv_room_source_type = options5Items.get(options1).getType(); //房屋来源类型
            }
        })
                .setTitleText("请选择")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions5.setPicker(options5Items);//添加数据源
        pvOptions5.show();
    }

    /**
     * 显示加载框
     */
    @Override
    public void onRequestStart(final boolean isShowDilalog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A progress dialog is shown only when the presenter asks for one; a false value
                // does nothing.
                if (isShowDilalog) {
                    AlertDialogUtil.showProgressDlg(ConvenientCollectionActivity.this, R.drawable.frame_loading, true,
                            "请稍后...", isShowDilalog);
                }
            }
        });
    }


    @Override
    public void showUpLoadMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(ConvenientCollectionActivity.this, message);
                // Shows the message and then dismisses the progress dialog.
                onRequestEnd(ConvenientCollectionActivity.this);
            }
        });
    }

    /***
     * 业主信息图片Ids
     ***/
    @Override
    public void initImage(final String pathIds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Called after the owner photos upload. It stores the returned ids, which replace
                // the value set in getOwnerMsg, and marks the owner step saved.
                collectionBean.setPathIds(pathIds);

                // Setting isSaveMsg before moving to the housing tab lets later taps on that tab
                // through the check in the tab listener.
                isSaveMsg = true;
                select_tag_view.setShowTab(1);
                layout_owner_msg.setVisibility(View.GONE);
                layout_house_msg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRequestEnd(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses whatever progress dialog AlertDialogUtil is showing for this activity.
                AlertDialogUtil.cancelDlg(ConvenientCollectionActivity.this);
            }
        });
    }

    /**
     * Second step of the car upload chain. Type 0 is the first car: its ids are stored, then the
     * second car's files are posted if there are any. Otherwise the payload is sent with both
     * cars' entries. Type 1 is the second car and always ends the chain by sending the
     * payload.
     */
    @Override
    public void initImage(String carIds,int type) {
        switch (type){
            case 0:
                carList.setCarIds(carIds);
                car_list.add(carList);
                // For example, with photos for both cars: saveCarMsg posts car one, this branch
                // adds carList and posts files1, and type 1 adds carList1 and sends the form.
                if (files1 != null && files1.size() >0){
                    convenientCollectionPresenter.post_car_file(files1,1);//车辆
                }else {
                    car_list.add(carList1);
                    collectionBean.setCarList(car_list);
                    String rent = new Gson().toJson(collectionBean);
                    convenientCollectionPresenter.uploadHouse(rent);
                }

                break;
            case 1:
                // carList1 reaches car_list on this branch, on type 0 when it has no photos, or in
                // saveCarMsg when neither car has photos.
                carList1.setCarIds(carIds);
                car_list.add(carList1);
                collectionBean.setCarList(car_list);
                String rent = new Gson().toJson(collectionBean);
                convenientCollectionPresenter.uploadHouse(rent);
                break;
        }
    }

    /**
     * @param paht 车辆图片ids
     */
    @Override
    public void initImage1(String paht) {
        // Adds only the first car's entry with the given ids and sends the form, without the
        // second car's entry.
        carList.setCarIds(paht);
        car_list.add(carList);
        collectionBean.setCarList(car_list);
        String rent = new Gson().toJson(collectionBean);
        convenientCollectionPresenter.uploadHouse(rent);
    }


    /**
     * dialog的取消按钮
     **/
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the reference makes the next showExitDialog build a new dialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    /**
     * dialog的确定按钮
     **/
    View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming closes the dialog and leaves the screen, dropping any unsent data.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                finish();
                dialog = null;
            }
        }
    };


    /**
     * 退出显示提示框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key, since handled is only set from super for other keys.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first plate keyboard is checked. When it is showing, back hides it instead
            // of asking to leave.
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                showExitDialog();
            }
        } else {
            // All other keys get the default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // The receiver may already have unregistered itself after a completed plate; in that case
        // the field is null and it is skipped here.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // The keyboard is closed through the focused view's window token. If nothing has focus
        // there is no token, and the method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示对话框
     */
    public void showExitDialog() {
        // Reuses the dialog while the field still holds it; both button listeners null the field
        // after closing it.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(ConvenientCollectionActivity.this, "温馨提示",
                    "信息暂未提交，确定退出吗？", "取消",
                    "确定", cancelClickListener,
                    sureClickListener);
        }
        showDialog(dialog);
    }

    /**
     * 显示Dialog
     *
     * @param dialog
     */
    public void showDialog(Dialog dialog) {
        // Skips showing when the dialog is already visible, so repeated back presses do not stack
        // it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
