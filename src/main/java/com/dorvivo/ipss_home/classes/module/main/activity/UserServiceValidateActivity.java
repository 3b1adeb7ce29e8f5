/*
 * Runs an identity-verification form. The user enters a name, phone and ID number, picks an
 * identity type, and picks a main room through a chain of community, management area, building,
 * unit and room, with optional extra room rows added at runtime. Each level's choices come from
 * the presenter, which calls back into a fill method with the list plus the TextViews it was
 * given. The matching picker then writes either into the activity's own id fields (row id
 * TextViews passed as null) or into a row's TextViews. Picking a level clears every level below
 * it. Submitting checks the main fields in order and uploads the JSON from getJSonData; a "type"
 * extra of "1" sends back and submit outcomes to MainActivity.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorvivo.ipss_home.classes.genneral.utils.IDCardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IUserServiceValidateView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.EntityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.LdBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ListBean;
import com.dorvivo.ipss_home.classes.module.main.bean.OwnerBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UserRelateBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ZoneBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.UserServiceValidatePresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IUserServiceValidatePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RoomBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_user_validate)
public class UserServiceValidateActivity extends BaseActivity implements IUserServiceValidateView {
    //标题、编辑
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;//返回
    @Id(R.id.id_title)
    private TextView tvw_title;
    //业主认证
    @Id(R.id.edt_name)
    private EditText edt_name;//姓名
    @Id(R.id.tv_identification_type)
    private TextView tv_identification_type;//身份类型
    @Id(R.id.edt_phone)
    private EditText edt_phone;//手机号码
    @Id(R.id.edt_identification_code)
    private EditText edt_identification_code;//证件号码
    @Id(R.id.tv_community)
    private TextView tv_community;//认证小区
    @Id(R.id.tv_manage)
    private TextView tv_manage;//管理区
    @Id(R.id.tv_building)
    private TextView tv_building;//楼栋号
    @Id(R.id.tv_unit)
    private TextView tv_unit;//单元号
    @Id(R.id.tv_room)
    private TextView tv_room;//房间号
    @Id(R.id.tv_house_Owner)
    private TextView tv_house_Owner;//住宅/商铺业主
    /**
     * Created in initPresenterComple; every click handler and picker callback calls it, so they
     * assume that method has already run.
     */
    private IUserServiceValidatePresenter iUserServiceValidatePresenter;
    /**
     * Backing lists for the pickers: identity types, buildings, rooms, units and, below,
     * management areas. Each fill callback replaces its list and rebuilds its picker, so a picker
     * index always refers to the latest response. The main form and all rows share one list per
     * level.
     */
    private List<UserRelateBean> options1Items = new ArrayList<>();
    private List<LdBean> options2Items = new ArrayList<>();
    private List<RoomBean> options3Items = new ArrayList<>();
    private List<RoomBean> options4Items = new ArrayList<>();
    private List<ZoneBean> options5Items = new ArrayList<>();
    /**
     * A new picker is built each time a list arrives and stored here; onKeyDown reads pvOptions,
     * pvOptions2 and pvOptions3 to close one on back.
     */
    private OptionsPickerView pvOptions, pvOptions1, pvOptions2, pvOptions3, pvOptions4, pvOptions5;
    //身份类型
    private String relateIdString;
    //楼栋号
    private String ldIdString;
    //房间号
    private String roomIdString;
    //社区
    private String cid;
    //管理区
    private String manageIdString;
    //单元号
    private String uniString;
    //提交按钮
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    /**
     * Skip link, made visible only when type is "1"; tapping it opens MainActivity and closes this
     * screen.
     */
    @Click
    @Id(R.id.tv_no_authentication)
    TextView tv_no_authentication;
    @Click
    @Id(R.id.ll_community)
    private LinearLayout ll_community;//认证小区
    @Click
    @Id(R.id.ll_manage)
    private LinearLayout ll_manage;//管理区
    @Click
    @Id(R.id.ig_add_room)
    private ImageView ig_add_room;//增加房间
    @Click
    @Id(R.id.ll_add_house)
    private LinearLayout ll_add_house;//增加附属认证房间

    /**
     * Title-bar action that opens InviteAuthenticationActivity.
     */
    @Click
    @Id(R.id.id_over)
    TextView id_over;
    @Click
    @Id(R.id.ll_identification_type)
    private LinearLayout ll_identification_type;
    /**
     * Copy of the "type" intent extra, null when the intent has no extras; also handed to the
     * presenter. A value of "1" changes where back, skip and submit lead.
     */
    private String type;
    @Click
    @Id(R.id.ll_building)
    private LinearLayout ll_building;
    @Click
    @Id(R.id.ll_unit)
    private LinearLayout ll_unit;
    @Click
    @Id(R.id.ll_room)
    private LinearLayout ll_room;
    /**
     * Communities from the latest getCommunityList response, read by the main community picker and
     * by every extra row's community picker.
     */
    private ArrayList<CommunityBean> optionsItems = new ArrayList<>();
    private List<TextView> lv_cid = new ArrayList<>();//小区列表
    private List<TextView> lv_build = new ArrayList<>();//楼栋列表
    private List<TextView> lv_unit = new ArrayList<>();//单元列表
    private List<TextView> lv_house = new ArrayList<>();//房间列表
    /**
     * Root views of the extra room rows still in use. getJSonData reads them in this order, and a
     * row's delete button removes it from here so it is left out of the upload.
     */
    ArrayList<View> lv_room=new ArrayList<>();//房间列表
    ArrayList<ImageView>lv_room_delete=new ArrayList<>();//删除按钮列表
    /**
     * Index of the newest extra row, -1 when none; addLayout uses it to number each row's label.
     */
    private  int housePos=-1;
    @Override
    public void initView() {
        tvw_title.setText("身份认证");
        // The shared title bar has no word of its own for the link to M-16.
        id_over.setText("邀请认证");
    }

    /**
     * Reads type, shows or hides the skip link, builds the presenter with that type, and requests
     * communities at once so fillCommunity can preselect the first one.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        if ("1".equals(type)) {
            tv_no_authentication.setVisibility(View.VISIBLE);
        } else {
            tv_no_authentication.setVisibility(View.GONE);
        }
        // Adds an underline flag to the skip link's paint so it reads as a link.
        tv_no_authentication.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        iUserServiceValidatePresenter = new UserServiceValidatePresenter(UserServiceValidateActivity.this, UserServiceValidateActivity.this, type);
        iUserServiceValidatePresenter.getCommunityList();//小区列表
    }

    /**
     * Each main-form level checks the id of the level above before asking the presenter. It passes
     * null for the row id TextViews, so the picker that opens later writes into this activity's
     * fields instead of a row's.
     */
    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                //提交认证数据
                submit();
                break;
            case R.id.ll_room:
                //选择房间
                if (!StringUtil.isEmpty(ldIdString)) {
                    // Rooms are requested by community, building and unit; only the building is
                    // required here, so the unit id may still be unset.
                    iUserServiceValidatePresenter.getRoomNo(cid, ldIdString, uniString, tv_room, null, tv_house_Owner);
                } else {
                    showMession("请先选择楼栋");
                }
                break;
            case R.id.id_title_menu:
                // With type "1", the title back button opens MainActivity before finishing,
                // matching the hardware back key in onKeyDown.
                if ("1".equals(type)) {
                    //注册完进入首页
                    getToActivity(MainActivity.class, null);
                }
                finish();
                break;
            case R.id.id_over:
                getToActivity(InviteAuthenticationActivity.class, null);
                break;
            case R.id.tv_no_authentication:
                getToActivity(MainActivity.class, null);
                finish();
                break;
            case R.id.ll_identification_type:
                //选择身份类型
                iUserServiceValidatePresenter.getUserRelate();
                break;
            case R.id.ig_add_room:
                //增加附属房间
                addLayout();
                break;
            case R.id.ll_community:
                // With no communities loaded, the list is requested again and the user must tap
                // once more after it arrives.
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker(tv_community, null, null, null, null, null, null, null, null, null, tv_house_Owner);
                } else {
                    showMession("暂无数据");
                    iUserServiceValidatePresenter.getCommunityList();
                }

                break;
            case R.id.ll_manage:
                //选择管理区
                if (!StringUtil.isEmpty(cid)) {
                    // The zone list comes back through setZoneList, which opens the
                    // management-area picker for the TextViews passed here.
                    iUserServiceValidatePresenter.Get_zoneList(cid, tv_manage, null, null, null, null, null,
                            null, null, tv_house_Owner);
                } else {
                    showMession("请先选择社区");
                }
                break;
            case R.id.ll_building:
                //选择楼栋
                if (!StringUtil.isEmpty(manageIdString)) {
                    // Buildings are requested by management-area id; the answer arrives in
                    // fillLdList with these same TextViews.
                    iUserServiceValidatePresenter.getLd(manageIdString, tv_building, null, null, null, null, null, tv_house_Owner);
                } else {
                    showMession("请先选择管理区");
                }
                break;
            case R.id.ll_unit:
                //选择单元
                if (!StringUtil.isEmpty(ldIdString)) {
                    // Units are requested by building id; the answer arrives in fillUNInNoList.
                    iUserServiceValidatePresenter.getBuildingunitlis(ldIdString, tv_unit, null, null, null, tv_house_Owner);
                } else {
                    showMession("请先选择楼栋");
                }

                break;
        }
    }

    //提交认证数据
    private void submit() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String identification_code = edt_identification_code.getText().toString().trim();
        // Checks run in this order and only the first failure is shown. For example, an empty
        // identity type plus an empty name shows only "请选择身份类型". Management area, unit and extra
        // rows are not checked here.
        if (StringUtil.isEmpty(relateIdString)) {
            showMession("请选择身份类型");
        } else if (StringUtil.isEmpty(name)) {
            showMession("请输入姓名");
        } else if (StringUtil.isEmpty(phone)) {
            showMession("请输入手机号码");
        } else if (!(phone.length() == 11 && StringUtil.checkMobileNumber(phone))) {
            showMession("手机号码不合法");
        } else if (StringUtil.isEmpty(cid)) {
            showMession("请选择小区");
        } else if (StringUtil.isEmpty(ldIdString)) {
            showMession("请选择楼栋");
        } else if (StringUtil.isEmpty(roomIdString)) {
            showMession("请选择房间号");
        } else if (StringUtil.isEmpty(identification_code)) {
            showMession("请填写身份证号码");
        } else if (!StringUtil.isEmpty(identification_code) && !(identification_code.length() == 18 && IDCardUtil.isIDCard(identification_code))) {
            showMession("身份证号码不合法");
        } else {
            // Reached only when every check passes; the JSON from getJSonData goes to the
            // presenter's upload.
            iUserServiceValidatePresenter.uploadAuthMsg(getJSonData());
        }
    }

    //添加认证小区
    @Override
    public void fillCommunity(ArrayList<CommunityBean> list) {
        // The list is stored even when empty or null, so the community click handler's size check
        // sends a fresh request instead of opening an empty picker.
        optionsItems = list;
        if (list != null && list.size() > 0) {
            // Preselects the first community and clears the building and room tied to any earlier
            // one; management area and unit are left as they were.
            tv_community.setText(list.get(0).getName());
            cid = optionsItems.get(0).getId();
            tv_building.setText("");
            ldIdString = "";
            tv_room.setText("");
            roomIdString = "";
        }
    }

    //添加身份类型
    @Override
    public void fillUserRelateList(List<UserRelateBean> userRelateBeanList) {
        // The new list replaces the old one and the identity picker opens straight away.
        options1Items = userRelateBeanList;
        initOptionPicker1();
    }

    //添加楼栋列表
    @Override
    public void fillLdList(List<LdBean> userLdList, TextView tv_building, TextView tv_building_id, TextView tv_unit, TextView tv_unit_id,
                           TextView tv_room, TextView tv_room_id, TextView tv_house_Owner) {
        // The TextViews pass through so the picker updates the row that asked, or the main form
        // when tv_building_id is null.
        options2Items = userLdList;
        initOptionPicker2(tv_building, tv_building_id, tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
    }

    //添加房间号列表
    @Override
    public void fillRoomNoList(List<RoomBean> roomBeanList, TextView tv_room, TextView tv_room_id, TextView tv) {
        options3Items = roomBeanList;
        // The room picker gets the owner TextView passed in as tv.
        initOptionPicker3(tv_room, tv_room_id, tv);
    }

    //添加单元号列表
    @Override
    public void fillUNInNoList(ArrayList<RoomBean> roomArrayList, TextView tv_unit, TextView tv_unit_id, TextView tv_room,
                               TextView tv_room_id, TextView tv_house_Owner) {
        // Stores the unit list and opens the unit picker for the row or main form that made the
        // request.
        options4Items = roomArrayList;
        initOptionPicker4(tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
    }


    //选择小区
    private void initOptionPicker(final TextView tv_communitys, final TextView tv_communityId, final TextView tv_manage, final TextView tv_manage_id,
                                  final TextView tv_building, final TextView tv_building_id, final TextView tv_unit, final TextView tv_unit_id,
                                  final TextView tv_room, final TextView tv_room_id, final TextView tv_house_Owner) {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes optionsItems as it stands when the choice is confirmed.
                String tx = optionsItems.get(options1).getPickerViewText();
                // A null id TextView marks the main form. The choice goes to cid and the
                // activity's own views, reached through UserServiceValidateActivity.this because
                // the parameters shadow those fields, and every level below community is cleared.
                // The row branch writes the name and id into the row's TextViews and clears the
                // row's lower levels.
                if (tv_communityId == null) {
                    tv_community.setText(tx);
                    cid = optionsItems.get(options1).getId();
                    UserServiceValidateActivity.this.tv_building.setText("");
                    ldIdString = "";
                    UserServiceValidateActivity.this.tv_room.setText("");
                    roomIdString = "";
                    uniString = "";
                    UserServiceValidateActivity.this.tv_unit.setText("");
                    UserServiceValidateActivity.this.tv_house_Owner.setText("");
                    UserServiceValidateActivity.this.tv_manage.setText("");
                    manageIdString = "";
                    UserServiceValidateActivity.this.tv_house_Owner.setText("");

                } else {
                    tv_communitys.setText(tx);
                    tv_communityId.setText(optionsItems.get(options1).getId());
                    tv_building.setText("");
                    tv_building_id.setText("");
                    tv_unit.setText("");
                    tv_unit_id.setText("");
                    tv_room.setText("");
                    tv_room_id.setText("");
                    tv_manage.setText("");
                    tv_manage_id.setText("");
                    tv_house_Owner.setText("");
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setContentTextSize(24)//设置字体大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(optionsItems);//一级选择器
        pvOptions.show();
    }

    //选择身份类型
    private void initOptionPicker1() {
             /*实例化*/
        pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The shown text goes to the view, while getCode becomes relateIdString, which
                // submit requires and getJSonData sends as the customer type.
                String tx = options1Items.get(options1).getPickerViewText();
                tv_identification_type.setText(tx);
                relateIdString = options1Items.get(options1).getCode();
            }
        })
                .setTitleText("")//标题
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setContentTextSize(22)//字体大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions1.setPicker(options1Items);//一级选择器
        pvOptions1.show();
    }

    //选择楼栋
    private void initOptionPicker2(final TextView tv_building, final TextView tv_building_id, final TextView tv_unit,
                                   final TextView tv_unit_id, final TextView tv_room, final TextView tv_room_id, final TextView tv_house_Owner) {
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Main form: sets ldIdString and clears unit and room with their ids.
                // tv_house_Owner here is the parameter, the owner view handed through fillLdList.
                if (tv_building_id == null) {
                    String tx = options2Items.get(options1).getPickerViewText();
                    UserServiceValidateActivity.this.tv_building.setText(tx);
                    ldIdString = options2Items.get(options1).getId();
                    UserServiceValidateActivity.this.tv_room.setText("");
                    roomIdString = "";
                    uniString = "";
                    tv_house_Owner.setText("");
                    UserServiceValidateActivity.this.tv_unit.setText("");
                } else {
                    // Row branch: the building id is kept as text in the row so its unit and room
                    // requests and getJSonData can read it back.
                    String tx = options2Items.get(options1).getPickerViewText();
                    tv_building.setText(tx);
                    tv_building_id.setText(options2Items.get(options1).getId());
                    tv_unit.setText("");
                    tv_unit_id.setText("");
                    tv_room.setText("");
                    tv_room_id.setText("");
                    tv_house_Owner.setText("");
                }

            }
        })
                .setTitleText("请选择楼栋号")//标题
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setContentTextSize(22)//字体大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions2.setPicker(options2Items);//一级选择器
        pvOptions2.show();
    }

    //选择房号
    private void initOptionPicker3(final TextView tv_room, final TextView tv_room_id, final TextView tv_house_Owner) {
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // After a room is chosen, getOwnerName receives the room id and the owner TextView
                // to fill; setOwnerName writes a name into whichever TextView it is given.
                if (tv_room_id == null) {
                    String tx = options3Items.get(options1).getPickerViewText();
                    UserServiceValidateActivity.this.tv_room.setText(tx);
                    roomIdString = options3Items.get(options1).getId();
                    iUserServiceValidatePresenter.getOwnerName(roomIdString, tv_house_Owner);
                } else {
                    String tx = options3Items.get(options1).getPickerViewText();
                    tv_room.setText(tx);
                    tv_room_id.setText(options3Items.get(options1).getId());
                    // The id is read back from the TextView just set, so the request uses the same
                    // value getJSonData will later send for this row.
                    iUserServiceValidatePresenter.getOwnerName(tv_room_id.getText().toString().trim(), tv_house_Owner);
                }

            }
        })
                .setTitleText("请选择房间号")//标题
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setContentTextSize(22)//字体大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions3.setPicker(options3Items);//一级选择器
        pvOptions3.show();
    }

    //选择单元
    private void initOptionPicker4(final TextView tv_unit, final TextView tv_unit_id, final TextView tv_room, final TextView tv_room_id, final TextView tv_house_Owner) {
        pvOptions4 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Main form: sets uniString and clears room and owner, keeping the chosen building
                // and management area.
                if (tv_unit_id == null) {
                    String tx = options4Items.get(options1).getPickerViewText();
                    UserServiceValidateActivity.this.tv_unit.setText(tx);
                    uniString = options4Items.get(options1).getId();
                    UserServiceValidateActivity.this.tv_room.setText("");
                    roomIdString = "";
                    tv_house_Owner.setText("");
                } else {
                    String tx = options4Items.get(options1).getPickerViewText();
                    tv_unit.setText(tx);
                    tv_unit_id.setText(options4Items.get(options1).getId());
                    tv_room.setText("");
                    tv_room_id.setText("");
                    tv_house_Owner.setText("");
                }

            }
        })
                .setTitleText("请选择单元")//标题
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setContentTextSize(22)//字体大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions4.setPicker(options4Items);//一级选择器
        pvOptions4.show();
    }

    @Override
    public void showMession(String mession) {
        // Every message, validation errors included, re-enables the submit button before the toast
        // appears.
        bt_submit.setEnabled(true);
        ToastUtil.show(UserServiceValidateActivity.this, mession);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        // Progress dialog shown while a presenter request runs; onRequestEnd closes it.
        AlertDialogUtil.showProgressDlg(UserServiceValidateActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(UserServiceValidateActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open community, building or room picker and consumes the key.
        // Otherwise, with type "1", it opens MainActivity instead of returning to the previous
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvOptions != null && pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            } else if (pvOptions2 != null && pvOptions2.isShowing()) {
                pvOptions2.dismiss();
                return true;
            } else if (pvOptions3 != null && pvOptions3.isShowing()) {
                pvOptions3.dismiss();
                return true;
            }
            if ("1".equals(type)) {
                getToActivity(MainActivity.class, null);
                finish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds an OwnerBean whose entity holds the ID number, identity code, phone and name. Its
     * list starts with the main room, then one entry per row in lv_room; with two extra rows the
     * list has three entries. The main entry gets no zone id, while row entries take theirs from
     * tv_cmanage_id. Gson turns the bean into the returned JSON.
     */
    private String getJSonData() {
        OwnerBean ownerBean = new OwnerBean();
        EntityBean entityBean = new EntityBean();
        entityBean.setCertificateNo(edt_identification_code.getText().toString().trim());
        entityBean.setCustomerType(relateIdString);
        entityBean.setOwnerMobilePhone(edt_phone.getText().toString().trim());
        entityBean.setOwnerName(edt_name.getText().toString().trim());

        ownerBean.setEntity(entityBean);
        ArrayList<ListBean> list = new ArrayList<>();
        ListBean listBean = new ListBean();
        listBean.setCommunityId(cid);
        listBean.setBuildingId(ldIdString);
        listBean.setBuildingUnitId(uniString);
        listBean.setHouseId(roomIdString);
        list.add(listBean);

        if (lv_room != null && lv_room.size() > 0) {
            for (int i = 0; i < lv_room.size(); i++) {
                View view = lv_room.get(i);
                // Ids come from whatever text the row's id TextViews hold, as set by the pickers.
                TextView community_id = view.findViewById(R.id.tv_community_id);
                TextView building_id = view.findViewById(R.id.tv_building_id);
                TextView unit_id = view.findViewById(R.id.tv_unit_id);
                TextView room_id = view.findViewById(R.id.tv_room_id);
                TextView tv_cmanage_id = view.findViewById(R.id.tv_cmanage_id);

                ListBean bean = new ListBean();
                bean.setCommunityId(community_id.getText().toString().trim());
                bean.setBuildingId(building_id.getText().toString().trim());
                bean.setBuildingUnitId(unit_id.getText().toString().trim());
                bean.setHouseId(room_id.getText().toString().trim());
                bean.setZoneId(tv_cmanage_id.getText().toString().trim());

                list.add(bean);
            }
        }

        ownerBean.setList(list);
        Gson gson = new Gson();
        return gson.toJson(ownerBean);
    }
    //添加一条房间输入框
    public void addLayout() {
        housePos++;
        ImageView ig_delete;
        TextView view;
        // Inflated with no parent; the row joins the screen only at the final addView.
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_house_msg, null);
        ig_delete = convertView.findViewById(R.id.ig_delete);
        // These locals shadow the activity fields of the same names, so the listeners below act on
        // this row only.
        LinearLayout ll_community = convertView.findViewById(R.id.ll_community);
        LinearLayout ll_manage = convertView.findViewById(R.id.ll_manage);
        LinearLayout ll_building = convertView.findViewById(R.id.ll_building);
        LinearLayout ll_unit = convertView.findViewById(R.id.ll_unit);
        LinearLayout ll_room = convertView.findViewById(R.id.ll_room);


        TextView tv_community = convertView.findViewById(R.id.tv_community);
        TextView tv_community_id = convertView.findViewById(R.id.tv_community_id);
        TextView tv_manage = convertView.findViewById(R.id.tv_manage);
        TextView tv_cmanage_id = convertView.findViewById(R.id.tv_cmanage_id);
        TextView tv_building = convertView.findViewById(R.id.tv_building);
        TextView tv_building_id = convertView.findViewById(R.id.tv_building_id);
        TextView tv_unit = convertView.findViewById(R.id.tv_unit);
        TextView tv_unit_id = convertView.findViewById(R.id.tv_unit_id);
        TextView tv_room = convertView.findViewById(R.id.tv_room);
        TextView tv_room_id = convertView.findViewById(R.id.tv_room_id);

        TextView tv_room_txt = convertView.findViewById(R.id.tv_room_txt);

        view = convertView.findViewById(R.id.num);

        TextView tv_house_Owner = convertView.findViewById(R.id.tv_house_Owner);
        lv_room_delete.add(ig_delete);
        // Row labels start at 2 because the main room counts as 1: the first row has housePos 0
        // and reads "认证房间2", the second reads "认证房间3".
        tv_room_txt.setText("认证房间"+(housePos + 2));
        ll_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsItems != null && optionsItems.size() > 0) {
                    initOptionPicker(tv_community, tv_community_id, tv_manage, tv_cmanage_id, tv_building, tv_building_id,
                            tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
                } else {
                    showMession("暂无数据");
                    iUserServiceValidatePresenter.getCommunityList();
                }

            }
        });
        ll_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These row checks and requests use the row's own community and management-area ids.
                if (!StringUtil.isEmpty(tv_community_id.getText().toString().trim())) {
                    iUserServiceValidatePresenter.Get_zoneList(tv_community_id.getText().toString().trim(), tv_manage,
                            tv_cmanage_id, tv_building, tv_building_id, tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
                } else {
                    showMession("请先选择社区");
                }
            }
        });
        ll_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tv_cmanage_id.getText().toString().trim())) {
                    iUserServiceValidatePresenter.getLd(tv_cmanage_id.getText()
                            .toString().trim(), tv_building, tv_building_id, tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
                } else {
                    showMession("请先选择管理区");
                }
            }
        });
        ll_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tv_building_id.getText().toString().trim())) {
                    iUserServiceValidatePresenter.getBuildingunitlis(tv_building_id.getText().toString().trim(),
                            tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
                } else {
                    showMession("请先选择楼栋");
                }
            }
        });
        ll_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(tv_building_id.getText().toString().trim())) {
                    // The room request uses this row's community, building and unit ids.
                    iUserServiceValidatePresenter.getRoomNo(tv_community_id.getText().toString(), tv_building_id.getText().toString().trim(),
                            tv_unit_id.getText().toString().trim(), tv_room, tv_room_id, tv_house_Owner);
                } else {
                    showMession("请先选择楼栋");
                }
            }
        });

        ig_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting hides the row and drops it from lv_room so getJSonData skips it, while
                // the view itself stays in ll_add_house. Lowering housePos lets the next row reuse
                // the label: delete one of rows 2 and 3, and the next row added is labelled 3.
                convertView.setVisibility(View.GONE);
                lv_room.remove(convertView);
                housePos--;
            }
        });
        lv_room.add(convertView);
        ll_add_house.addView(convertView);
    }

    //提交成功
    @Override
    public void submitSuccess(final String str, final String type) {
        // The UI work is wrapped in runOnUiThread so this callback may be invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(UserServiceValidateActivity.this, str);
                // This type is the callback parameter, which shadows the field.
                if ("1".equals(type)) {
                    //注册完进入首页
                    Intent intent = new Intent(UserServiceValidateActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //主动提交认证，成功后返回上一个页面
                    if (str.equals("提交成功")) {
                        finish();
                    }
                }
            }
        });
    }

    //提交失败
    @Override
    public void submitDefeat(final String str, final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With type "1", even a failed submit opens MainActivity, and no toast is shown.
                if ("1".equals(type)) {
                    //注册完进入首页
                    Intent intent = new Intent(UserServiceValidateActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // An empty failure message falls back to a generic prompt to complete the
                    // form.
                    if (StringUtil.isEmpty(str)) {
                        ToastUtil.show(UserServiceValidateActivity.this, "请完善信息！");
                    } else {
                        ToastUtil.show(UserServiceValidateActivity.this, str);
                    }
                }
            }
        });
    }

    @Override
    public void setZoneList(ArrayList<ZoneBean> zoneArrayList, final TextView tv_manage, final TextView tv_manage_id,
                            final TextView tv_building, final TextView tv_building_id, final TextView tv_unit, final TextView tv_unit_id,
                            final TextView tv_room, final TextView tv_room_id, final TextView tv_house_Owner) {
        // The new list replaces options5Items and the management-area picker opens at once for the
        // TextViews passed through.
        options5Items = zoneArrayList;
        initOptionPicker5(tv_manage, tv_manage_id, tv_building, tv_building_id, tv_unit, tv_unit_id, tv_room, tv_room_id, tv_house_Owner);
    }

    @Override
    public void setOwnerName(String str, TextView tv_house_Owner) {
        // Writes the owner name into the owner view the room picker passed on, in the main form or
        // in a row.
        tv_house_Owner.setText(str);
    }


    //选择管理区
    private void initOptionPicker5(final TextView tv_manage, final TextView tv_manageId, final TextView tv_building, final TextView tv_building_id,
                                   final TextView tv_unit, final TextView tv_unit_id, final TextView tv_room, final TextView tv_room_id,
                                   final TextView tv_house_Owner) {
        pvOptions5 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Main form: sets manageIdString and clears building, unit and room with their
                // ids. The row branch clears the row's own lower-level TextViews instead.
                if (tv_manageId == null) {
                    String tx = options5Items.get(options1).getPickerViewText();
                    UserServiceValidateActivity.this.tv_manage.setText(tx);
                    manageIdString = options5Items.get(options1).getId();
                    UserServiceValidateActivity.this.tv_room.setText("");
                    roomIdString = "";
                    uniString = "";
                    UserServiceValidateActivity.this.tv_unit.setText("");
                    UserServiceValidateActivity.this.tv_building.setText("");
                    ldIdString = "";
                    tv_house_Owner.setText("");
                } else {
                    String tx = options5Items.get(options1).getPickerViewText();
                    tv_manage.setText(tx);
                    tv_manageId.setText(options5Items.get(options1).getId());
                    tv_unit.setText("");
                    tv_unit_id.setText("");
                    tv_room.setText("");
                    tv_room_id.setText("");
                    tv_building.setText("");
                    tv_building_id.setText("");
                    tv_house_Owner.setText("");
                }


            }
        })
                .setTitleText("请选择管理区")//标题
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)//设置选中项字体颜色
                .setContentTextSize(22)//字体大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        pvOptions5.setPicker(options5Items);//一级选择器
        pvOptions5.show();
    }
}
