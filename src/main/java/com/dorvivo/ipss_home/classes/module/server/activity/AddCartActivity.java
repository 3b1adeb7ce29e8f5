/*
 * Collects a vehicle's plate, brand, model, colour, up to three photos and an optional parking
 * binding, then hands them to an AddCartPresenter for submission. On start the presenter loads the
 * user's houses and the community's parking options, and it answers through updateData, fillData
 * or noData, initRule, showErroeMsg, onRequestStart/onRequestEnd and back. The plate is typed on a
 * LicenseKeyboardUtil into eight TextView cells, and broadcasts switch the form between the empty
 * EditText and the cell row. The binding switch (check), the binding type (1 via ll_yuebao, 2 via
 * ll_property), the picked option (bean) and the picked seat (select_houseBean) decide which
 * arguments submit passes to addCart.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.LicenseKeyboardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.FixGridLayout;
import com.dorvivo.ipss_home.classes.genneral.view.PageJumpAnim;
import com.dorvivo.ipss_home.classes.module.main.activity.HouseSelectActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CartTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ViewPicActivity;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IAddCartView;
import com.dorvivo.ipss_home.classes.module.server.presenter.AddCartPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IAddCartPresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 添加车辆
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_cart)
public class AddCartActivity extends BaseActivity implements IAddCartView, View.OnFocusChangeListener {
    /**
     * 读取IntentFilter
     */
    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
    /**
     * 删除完成IntentFilter
     */
    public static final String SELETE_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.delete.comp";
    /**
     * 读取车牌号
     */
    public static final String INPUT_LICENSE_KEY = "LICENSE";
    /**
     * The Id and Click annotations bind these fields to layout views, and each Click field routes
     * its taps to onLick by view id.
     */
    @Id(R.id.id_title)
    private TextView tvw_title;//title
    /**
     * This EditText is only a tappable placeholder: onLick and the broadcast receiver swap it with
     * ll_number, the row of eight plate cells.
     */
    @Click
    @Id(R.id.edt_cart_code)
    private EditText edt_cart_code;
    @Click
    @Id(R.id.edt_brand)
    private EditText edt_brand;
    @Click
    @Id(R.id.edt_model)
    private EditText edt_model;
    @Click
    @Id(R.id.edt_color)
    private EditText edt_color;
    @Id(R.id.edt_count)
    private EditText edt_count;
    @Id(R.id.iv_yuebao)
    private ImageView iv_yuebao;
    @Click
    @Id(R.id.ll_yuebao)
    private LinearLayout ll_yuebao;
    @Id(R.id.iv_property)
    private ImageView iv_property;
    @Click
    @Id(R.id.ll_property)
    private LinearLayout ll_property;
    @Click
    @Id(R.id.ll_seat_number)
    private LinearLayout ll_seat_number;
    @Id(R.id.view_seat_number)
    private View view_seat_number;
    @Id(R.id.tv_seat_number)
    private TextView tv_seat_number;
    @Click
    @Id(R.id.ll_type)
    private LinearLayout ll_type;
    @Id(R.id.tv_type)
    private TextView tv_type;
    /**
     * 显示已选图片的控件
     */
    @Id(R.id.ll_add_img)
    private FixGridLayout ll_add_img;

    @Click
    @Id(R.id.iv_photo)
    private ImageView iv_photo; //添加图片

    @Id(R.id.ll_parking)
    private LinearLayout ll_parking;
    @Click
    @Id(R.id.iv_check)
    private ImageView iv_check;//切换是否绑定车位

    @Id(R.id.view)
    private View view;


    @Click //提交按钮
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.parking_view)
    private View parking_view;
    @Id(R.id.ll_count)
    private LinearLayout ll_count;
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
    @Click
    @Id(R.id.tv_agreement)
    private TextView tv_agreement;
    @Click
    @Id(R.id.ll_number)
    private LinearLayout ll_number;

    @Id(R.id.remember)
    private CheckBox remember;


    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private LicenseKeyboardUtil keyboardUtil;
    /**
     * Registered in initView and unregistered in onDestroy; it swaps the placeholder and the plate
     * cells as the license keyboard reports input or deletion.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(INPUT_LICENSE_COMPLETE)) {
                //收到读取完成的广播，显示读取的车牌号
                edt_cart_code.setVisibility(View.GONE);
                ll_number.setVisibility(View.VISIBLE);
                String license = intent.getStringExtra(INPUT_LICENSE_KEY);
                // The custom keyboard is hidden only when the extra carries a non-empty plate; a
                // null or empty extra leaves it open.
                if (license != null && license.length() > 0) {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }
            } else if (action.equals(SELETE_LICENSE_COMPLETE)) {
                //删除完成编辑框变为空并显示提示字体
                edt_cart_code.setVisibility(View.VISIBLE);
                ll_number.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Mirrors the "0"/"1" tag on iv_check, and initCheck, fillData and noData update both
     * together. When it is 0, submit skips the binding checks and sends type "0".
     */
    private int check = 0;//0:关 1:开
    /**
     * 1 means the ll_yuebao option, which needs a picked bean; 2 means ll_property, which needs a
     * picked seat. It starts at 1 to match the initial ll_yuebao selection.
     */
    private int type = 1;//绑定类型

    private String selectType;//判断是否有传递值


    private IAddCartPresenter iAddCartPresenter;
    /**
     * options1Items backs the option picker and is replaced by the presenter's list in fillData;
     * bean is the entry last picked and supplies the key sent by submit.
     */
    private ArrayList<CartTypeBean> list;

    private ArrayList<CartTypeBean> options1Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private CartTypeBean bean;
    /**
     * The seat sent for type 2, with its position in house_list so HouseSelectActivity can reopen
     * on the same entry.
     */
    private HouseBean select_houseBean;
    private int house_select_index;
    private List<HouseBean> house_list = new ArrayList<>();

    /**
     * Path of the agreement page, set by initRule; the agreement link does nothing while it is
     * empty.
     */
    private String rules;

    /**
     * The paths of the picked photos, in display order. The picker, the delete icons and the
     * full-screen viewer all read this one list.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    /**
     * cid is the current community's id, sent to getMonthtariffs and addCart. name is the first
     * option's name, and "hongmen" there makes the count field required.
     */
    private String cid;
    private String name;

    /**
     * Request code for HouseSelectActivity; a seat is read back only when that screen returns
     * RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1001; //请求码
    private static final int RESULT_CODE = 1002; //返回码


    @Override
    public void initView() {
        tvw_title.setText("添加车辆");
        iv_check.setTag("0");
        if ("1".equals(selectType)) {

        } else {

        }

        // Paired with unregisterReceiver in onDestroy, so the activity listens for plate
        // broadcasts for its whole lifetime.
        registerBoradcastReceiver();

        // Focus on any of these three fields hides the plate keyboard, so it and the system
        // keyboard are not shown together.
        edt_brand.setOnFocusChangeListener(this);
        edt_model.setOnFocusChangeListener(this);
        edt_color.setOnFocusChangeListener(this);

    }

    @Override
    public void initPresenterComple() {
        // selectType and cid are read before the presenter is created, because getMonthtariffs
        // needs cid at once. cid stays null when no community info is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectType = bundle.getString("type");
        }

        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            cid = communityBean.getId();
        }

        // Each photo tile in the grid is 65dp square, matching the size of the add button.
        ll_add_img.setmCellHeight(ScreenUtils.dp2px(65f));
        ll_add_img.setmCellWidth(ScreenUtils.dp2px(65f));

        iAddCartPresenter = new AddCartPresenter(this);
        iAddCartPresenter.loadHouseData();
        iAddCartPresenter.getMonthtariffs(cid);
    }


    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                ivw_add_img_onClick();
                break;
            case R.id.bt_submit:
                // Disabled here to block double submits and enabled again by showErroeMsg, which
                // each validation failure in submit calls.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.edt_cart_code:
                // Shows the cell row and stops the three text fields from taking focus, so the
                // plate keyboard alone receives input. setFocus gives focus back when one of them
                // is tapped.
                edt_cart_code.setVisibility(View.GONE);
                ll_number.setVisibility(View.VISIBLE);
                hintKeyboard();
                edt_brand.setFocusable(false);
                edt_model.setFocusable(false);
                edt_color.setFocusable(false);
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    // Created lazily on the first tap and reused afterwards. It writes into the
                    // eight cells in order, and submit reads them in the same order.
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{tv_number1, tv_number2, tv_number3, tv_number4, tv_number5, tv_number6, tv_number7, tv_number8});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.ll_number:
                hintKeyboard();
                edt_brand.setFocusable(false);
                edt_model.setFocusable(false);
                edt_color.setFocusable(false);
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{tv_number1, tv_number2, tv_number3, tv_number4, tv_number5, tv_number6, tv_number7, tv_number8});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.edt_brand:
                setFocus(edt_brand);
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                break;
            case R.id.edt_model:
                setFocus(edt_model);
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                break;
            case R.id.edt_color:
                setFocus(edt_color);
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                break;
            case R.id.iv_check:
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                initCheck();
                break;
            case R.id.ll_yuebao:
                // Switching to type 1 hides the seat row. The picked seat is kept but is not sent
                // unless type 2 is chosen again.
                type = 1;
                view_seat_number.setVisibility(View.GONE);
                ll_seat_number.setVisibility(View.GONE);
                iv_yuebao.setImageResource(R.drawable.select_blue);
                iv_property.setImageResource(R.drawable.login_ico_0ff);
                break;
            case R.id.ll_property:
                type = 2;
                view_seat_number.setVisibility(View.VISIBLE);
                ll_seat_number.setVisibility(View.VISIBLE);
                iv_property.setImageResource(R.drawable.select_blue);
                iv_yuebao.setImageResource(R.drawable.login_ico_0ff);
                break;
            case R.id.ll_seat_number://选择车位
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                switchHouse();
                break;
            case R.id.ll_type://停车月保类型
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                // The picker opens only after fillData has supplied options; otherwise an error
                // toast is shown, which also re-enables submit.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker();
                } else {
                    showErroeMsg("暂无数据");
                }
                break;
            case R.id.tv_agreement:
                if (!StringUtil.isEmpty(rules)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "条款协议");
                    // The stored rules path is turned into a URL by PicassoHelper.imgPath and
                    // opened in H5Activity under the agreement title.
                    bundle.putString("url", PicassoHelper.imgPath(rules));
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }

    }

    private void submit() {//提交车辆信息
        // The plate is the eight cells joined in order with spaces trimmed, so blank cells are
        // skipped. Seven filled cells and an empty eighth give a seven-character plate.
        String carNumber = tv_number1.getText().toString().trim() +
                tv_number2.getText().toString().trim() +
                tv_number3.getText().toString().trim() +
                tv_number4.getText().toString().trim() +
                tv_number5.getText().toString().trim() +
                tv_number6.getText().toString().trim() +
                tv_number7.getText().toString().trim() +
                tv_number8.getText().toString().trim();

        String brand = edt_brand.getText().toString().trim();
        String model = edt_model.getText().toString().trim();
        String color = edt_color.getText().toString().trim();
        String payCount = edt_count.getText().toString().trim();

        if (StringUtil.isEmpty(carNumber)) {
            showErroeMsg("请选择车牌号");
        } else {
            // Binding checks run only with the switch on. Type 2 needs a seat with a non-empty id,
            // type 1 needs a picked option, and a "hongmen" first option also needs a count.
            if (check == 1) {
                if (type == 2 && (select_houseBean == null || StringUtil.isEmpty(select_houseBean.getId()))) {
                    showErroeMsg("请选择车位号");
                    return;
                }
                if (type == 1 && bean == null) {
                    showErroeMsg("请选择月保类型");
                    return;
                }

                if (type == 1 && (StringUtil.isEmpty(payCount)) && "hongmen".equals(name)) {//hongmen类型的月保需填写申请数量
                    showErroeMsg("请输入申请数量");
                    return;
                }
            }

            List<File> updateBitmaps = new ArrayList<>();
            // The call takes the empty list and the photo paths, and its return value is the list
            // of files that addCart uploads.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);

            // Argument mapping for addCart: with the switch off, the house id, option key and
            // count are empty and type is "0". Type 1 sends the option key and count with no
            // house. Type 2 sends the seat id and the option key if one was picked.
            if (check == 0) {
                iAddCartPresenter.addCart(carNumber, brand, model, color, cid, "", "0", "", updateBitmaps, "");
            } else {
                if (type == 1) {
                    iAddCartPresenter.addCart(carNumber, brand, model, color, cid, "", type + "", bean.getKey(), updateBitmaps, payCount);
                } else if (type == 2) {
                    iAddCartPresenter.addCart(carNumber, brand, model, color, cid, select_houseBean.getId(), type + "", bean != null ? bean.getKey() : "", updateBitmaps, "");
                }
            }
        }
    }

    private void switchHouse() {//切换车位。
        // The whole list and the current index are passed so the chooser can mark the current
        // seat. The answer comes back in onActivityResult under REQUEST_CODE.
        if (house_list != null && house_list.size() > 0) {
            Intent intent = new Intent(this, HouseSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putSerializable("house_list", (Serializable) house_list);
            bundle.putInt("select_index", house_select_index);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            ToastUtil.show(this, "车位暂无数据");
        }
    }

    @Override
    public void updateData(ArrayList<HouseInfoBean> house_list) {//更新车位绑定.
        HouseBean houseBean;
        // Rebuilds house_list from the presenter's data. Each label joins community, building and
        // house names with no separator, so "A", "B3" and "101" become "AB3101".
        this.house_list.clear();
        for (HouseInfoBean bean : house_list) {
            String name = bean.getCommunity().getName() + bean.getBuilding().getName() + bean.getHouse().getName();
            String id = bean.getHouse().getId();
            houseBean = new HouseBean();
            houseBean.setHouseName(name);
            houseBean.setId(id);

            this.house_list.add(houseBean);
        }
        // An empty result keeps the previously selected seat and label. Otherwise the first house
        // becomes the default seat.
        if (this.house_list.isEmpty()) {
            return;
        }
        select_houseBean = this.house_list.get(0);
        house_select_index = 0;
        tv_seat_number.setText(select_houseBean.getHouseName());
    }

    private void initCheck() {//是否绑定车位
        // The image tag, not check, decides the direction of the toggle, and both are updated
        // together so they stay equal.
        String tag = (String) iv_check.getTag();
        if ("0".equals(tag)) {
            check = 1;
            ll_content.setVisibility(View.VISIBLE);
            iv_check.setTag("1");
            iv_check.setImageResource(R.drawable.mycar_switch_on);//开关都已经开启了。
        } else {
            check = 0;
            ll_content.setVisibility(View.GONE);
            iv_check.setTag("0");
            iv_check.setImageResource(R.drawable.mycar_switch_off);
        }
    }


    @Override
    public void fillData(ArrayList<CartTypeBean> list) {
        this.list = list;

        // Any options returned turn the binding switch on and show its section. An empty list
        // hides the parking area and turns the switch off.
        if (list.size() == 0) {
            ll_parking.setVisibility(View.GONE);
            parking_view.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);

            check = 0;
            iv_check.setTag("0");
            iv_check.setImageResource(R.drawable.mycar_switch_off);
        } else {
            ll_parking.setVisibility(View.VISIBLE);
            parking_view.setVisibility(View.VISIBLE);

            check = 1;
            ll_content.setVisibility(View.VISIBLE);
            iv_check.setTag("1");
            iv_check.setImageResource(R.drawable.mycar_switch_on);//开关都已经开启了。
        }

        // Clearing empties the previous list object before the field is pointed at the new one, so
        // the picker afterwards reads the presenter's list directly.
        options1Items.clear();
        options1Items = list;

        if (list != null && list.size() > 0) {
            // Only the first option's name is checked. It decides whether the count row shows and,
            // through name, whether submit requires a count, whichever option the user later
            // picks.
            name = list.get(0).getName();
            if ("hongmen".equals(list.get(0).getName())) {
                ll_count.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else {
                ll_count.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        } else {
            ll_count.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void noData() {
        ll_parking.setVisibility(View.GONE);
        parking_view.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);

        view.setVisibility(View.GONE);

        ll_parking.setVisibility(View.GONE);
        parking_view.setVisibility(View.GONE);

        ll_content.setVisibility(View.GONE);
        check = 0;
        ll_content.setVisibility(View.GONE);
        iv_check.setTag("0");
        iv_check.setImageResource(R.drawable.mycar_switch_off);
    }


    private void initOptionPicker() {//停车类型的选择
        hintKeyboard();

        // A new picker is built on each open. The selection listener fills tv_type and sets bean
        // from the same options1Items index.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText();
                tv_type.setText(tx);
                bean = options1Items.get(options1);
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)//选项的文字大小
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    private void ivw_add_img_onClick() { //添加图片
        // The current paths are passed as preselected, so the picker returns the full new set,
        // which replaces imgPaths in onActivityResult. At most 3 can be chosen.
        PhotoPicker.builder()
                .setPhotoCount(3)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(imgPaths)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 233: 图片选择返回, 666: 图片预览返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // The grid is rebuilt from scratch. The add button is hidden when exactly three paths
            // come back, the picker's limit.
            imgPaths.clear();
            ll_add_img.removeAllViews();
            if (photos != null) {
                imgPaths.addAll(photos);

            }

            for (int i = 0; i < imgPaths.size(); i++) {
                if (imgPaths.size() == 3) {
                    iv_photo.setVisibility(View.GONE);
                }

                ll_add_img.addView(
                        initDisplayImg(imgPaths.get(i), i)
                );
            }


        }

        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // The chosen seat and its index come back from HouseSelectActivity; the label changes
            // only if a seat was returned.
            select_houseBean = (HouseBean) data.getSerializableExtra("house");
            house_select_index = data.getIntExtra("select_index", 0);

            if (select_houseBean != null) {
                tv_seat_number.setText(select_houseBean.getHouseName());
            }
        }
    }

    /**
     * 创建显示已选图片的视图
     */
    private View initDisplayImg(String filePath, int index) {
        // Each tile is a photo with a delete icon, inflated without a parent and sized to wrap its
        // content.
        View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);
        // The delete icon and the photo both carry the file path. The photo's position is looked
        // up from the current paths when it is tapped.
        ivw_del.setTag(filePath);

        ivw_photo.setTag(filePath);
        ivw_photo.setOnClickListener(showLargeImg_onClick);
        PicassoHelper.loadPathImg(filePath, ivw_photo);

        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting removes the path by value and then the tile. The add button is shown
                // again because fewer than three photos remain. The view removed here is this
                // tile, not the field with the same name.
                String filePath = (String) v.getTag();
                if (!StringUtil.isEmpty(filePath)) {
                    imgPaths.remove(filePath);
                }
                iv_photo.setVisibility(View.VISIBLE);
                ll_add_img.removeView(view);
            }
        });
        return view;
    }

    private View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the file path, whose current position is shown. All current paths are
            // passed so the viewer can page between them.
            int showIndex = imgPaths.indexOf((String) v.getTag());
            Bundle bundle = new Bundle();
            // Bundle takes an array, so the current paths are copied into one in display order.
            String[] imgPath = new String[imgPaths.size()];
            for (int i = 0; i < imgPaths.size(); i++) {
                imgPath[i] = imgPaths.get(i);
            }
            bundle.putStringArray("imgPath", imgPath);
            // The "location" type tells ViewPicActivity that the paths are local files.
            bundle.putString("picPathType", "location");
            bundle.putInt("showIndex", showIndex);

            PageJumpAnim.startActivity_scale(AddCartActivity.this, ViewPicActivity.class, bundle);
        }
    };

    @Override
    public void showErroeMsg(String err) {
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void initRule(String rules) {
        this.rules = rules;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        // A loading dialog shown while a presenter request runs, and dismissed again in
        // onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 动态注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(INPUT_LICENSE_COMPLETE);
        myIntentFilter.addAction(SELETE_LICENSE_COMPLETE);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 释放广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters, and the plate keyboard is hidden so it never covers a field
        // typed with the system keyboard.
        if (hasFocus) {
            if (keyboardUtil != null) {
                keyboardUtil.hideKeyboard();
            }
        }
    }

    public void setFocus(EditText et) {
        // Undoes the setFocusable(false) applied when the plate keyboard opened, then requests
        // focus and shows the system soft keyboard for this field.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回按钮时
            if (keyboardUtil != null) {
                // While the plate keyboard is open, the first back press only hides it and returns
                // false, so the activity stays. A later press falls through to the default back
                // handling.
                if (keyboardUtil.isShow()) {
                    //如果显示则隐藏键盘
                    keyboardUtil.hideKeyboard();
                    result = false;
                } else {
                    //退出该Activity
                    result = super.onKeyDown(keyCode, event);
                }
            } else {
                //退出该Activity
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            //其他keyCode交给super处理
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
