/*
 * Collects a house listing for sale or rent and passes it to a presenter to save. The Intent's
 * "type" extra sets the mode: 0 is sale and any other value is rent. The mode decides which price
 * rows are shown and which lease style is sent. The presenter loads option data into initData and
 * reports house-type and floor choices through initHouseType and initFloor. Local wheel pickers
 * fill decoration, orientation and house category from that data. Photos come back from the photo
 * picker into the shared selectedPhotos list, and submit validates every field, compresses the
 * photos and calls saveLease.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dorvivo.ipss_home.classes.genneral.adapter.PhotoAdapter;
import com.dorvivo.ipss_home.classes.genneral.adapter.RecyclerItemClickListener;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseHouseView;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseSellBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.ReleaseHousePresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseHousePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.WebViewActivity;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_house)
public class ReleaseHouseActivity extends BaseActivity implements IReleaseHouseView {
    /**
     * Agreement checkbox: checking it reveals ll_content, and submit refuses to save while it is
     * unchecked.
     */
    @Id(R.id.remember)
    CheckBox remember;

    /**
     * Created in initPresenterComple, so the click handlers that use it depend on that step having
     * run.
     */
    IReleaseHousePresenter iReleaseHousePresenter;
    //标题
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    //标题
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(R.id.edt_tittle)
    private EditText edt_tittle;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Click
    @Id(R.id.ll_type)
    private LinearLayout ll_type;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Click
    @Id(R.id.ll_renovation)
    private LinearLayout ll_renovation;
    @Id(R.id.tv_renovation)
    private TextView tv_renovation;
    @Click
    @Id(R.id.ll_house_type)
    private LinearLayout ll_house_type;
    @Id(R.id.tv_house_type)
    private TextView tv_house_type;
    @Click
    @Id(R.id.ll_area)
    private LinearLayout ll_area;
    @Id(R.id.edt_area)
    private EditText edt_area;
    @Click
    @Id(R.id.ll_orientation)
    private LinearLayout ll_orientation;
    @Id(R.id.tv_orientation)
    private TextView tv_orientation;
    @Click
    @Id(R.id.ll_floor)
    private LinearLayout ll_floor;
    @Id(R.id.tv_floor)
    private TextView tv_floor;
    @Click
    @Id(R.id.ll_rent)
    private LinearLayout ll_rent;
    @Id(R.id.edt_rent)
    private EditText edt_rent;
    @Id(R.id.edt_deposit_method)
    private EditText edt_deposit_method;
    @Id(R.id.edt_total_price)
    private EditText edt_total_price;
    @Id(R.id.edt_address)
    private EditText edt_address;
    @Id(R.id.edt_explain)
    private EditText edt_explain;
    @Id(R.id.tv_price)
    private TextView tv_price;
    @Click
    @Id(R.id.ll_price)
    private LinearLayout ll_price;
    @Id(R.id.ll_total_price)
    private LinearLayout ll_total_price;
    @Id(R.id.ll_deposit_method)
    private LinearLayout ll_deposit_method;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.ll_configure)
    private LinearLayout ll_configure;
    @Click
    @Id(R.id.is_key)
    private ImageView is_key;


    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is given to PhotoAdapter, so it is always cleared and refilled in
     * place and the adapter is then notified, never replaced.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Rebuilt by initOptionPicker each time a picker is opened.
     */
    OptionsPickerView pvOptions;
    /**
     * Backing list for picker mode 1 (decoration), copied from bean each time that picker opens.
     */
    private ArrayList<ReleaseSellBean.DecorationStandardList> options1Items = new ArrayList<>();
    /**
     * Backing list for picker mode 2 (orientation).
     */
    private ArrayList<ReleaseSellBean.OrientList> options2Items = new ArrayList<>();
    /**
     * Backing list for picker mode 3; choosing from it sets tv_type and typeId.
     */
    private ArrayList<ReleaseSellBean.HouseTypeHomeList> options3Items = new ArrayList<>();
    /**
     * Read from the Intent in initPresenterComple, with 0 when absent. The visibility logic and
     * the saveLease call treat any non-zero value as rent, while submit's rent-only checks run
     * only for exactly 1.
     */
    private int type = 0;//0卖房　1租房
    /**
     * Option data from the presenter, null until initData runs; the picker click handlers check
     * for that.
     */
    private ReleaseSellBean bean;
    /**
     * Set only by the mode-3 picker; submit requires it.
     */
    private String typeId;
    private String renovationId;
    /**
     * Comma-joined room, sitting-room and toilet counts such as "3,2,1", set by initData or
     * initHouseType.
     */
    private String house_type_id;
    private String orientationId;
    /**
     * floor and totalFloor come from initFloor and are sent separately with the listing.
     */
    private String floor;
    private String totalFloor;
    private String floors;
    /**
     * Stays empty when the Intent has no extras; otherwise it takes the "id" extra, which Bundle
     * returns as null when missing.
     */
    private String houseId = "";
    /**
     * "2" for sale and "1" for rent, chosen in initPresenterComple.
     */
    private String leaseStyle;
    /**
     * "0"/"1" flag toggled by taps on is_key and sent with the listing.
     */
    private String isKey = "0";
    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Click
    @Id(R.id.tv_zc)
    private TextView tv_zc;
    /**
     * Agreement page title and content supplied by the presenter; tapping tv_zc does nothing until
     * this arrives.
     */
    private UrlBean urlBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Photos are shown as a five-column vertical grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // The add cell opens the picker with up to 9 photos, pre-selecting the current ones. Any
        // other cell opens a preview at the tapped position. Both results return through
        // onActivityResult.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(ReleaseHouseActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ReleaseHouseActivity.this);
                }
            }
        }));

    }

    @Override
    public void updateUrl(UrlBean bean) {
        urlBean = bean;
    }

    /**
     * Pre-fills the phone from cached user info only when both the info and its phone object
     * exist, then wires the agreement checkbox and the two unit-price watchers.
     */
    @Override
    public void initView() {
        // Called before the listener is attached, so this does not change ll_content's visibility.
        remember.setChecked(false);
        id_title.setText("发布");
        ValidatePersonInfo validatePersonInfo = getUserInfoDetail();
        if (validatePersonInfo != null) {
            if (validatePersonInfo.getPhoneJson() != null) {
                edt_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
            }
        }
        remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_content.setVisibility(View.VISIBLE);
                } else {
                    ll_content.setVisibility(View.GONE);
                }
            }
        });
        // Unit price is total price divided by area, shown via formate2; for example, total 150
        // and area 100 give 1.5. Unparsable input or an ArithmeticException clears tv_price, and
        // an empty total leaves it unchanged.
        edt_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty area clears the unit price.
                if (s.length() > 0) {
                    String total = edt_total_price.getText().toString();
                    if (!StringUtil.isEmpty(total)) {
                        try {
                            double price = ArithUtil.div(Double.valueOf(total), Double.valueOf(s.toString()));
                            tv_price.setText(ArithUtil.formate2(price));
                        } catch (NumberFormatException | ArithmeticException e) {
                            tv_price.setText("");
                        }
                    }
                } else {
                    tv_price.setText("");
                }
            }
        });
        // Mirrors the area watcher so the unit price follows whichever of the two fields was
        // edited last.
        edt_total_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String area = edt_area.getText().toString();
                    if (!StringUtil.isEmpty(area)) {
                        try {
                            double price = ArithUtil.div(Double.valueOf(s.toString()), Double.valueOf(area));
                            tv_price.setText(ArithUtil.formate2(price));
                        } catch (NumberFormatException | ArithmeticException e) {
                            tv_price.setText("");
                        }
                    }
                } else {
                    tv_price.setText("");
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {

        // Mode and house id must be read before the presenter is built, because createData
        // receives houseId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseId = bundle.getString("id");
            type = bundle.getInt("type");
        }
        // Sale shows the unit and total price rows and hides rent and deposit; rent does the
        // reverse.
        if (type == 0) {
            ll_price.setVisibility(View.VISIBLE);
            ll_total_price.setVisibility(View.VISIBLE);
            ll_rent.setVisibility(View.GONE);
            ll_deposit_method.setVisibility(View.GONE);
            leaseStyle = "2";
        } else {
            ll_price.setVisibility(View.GONE);
            ll_total_price.setVisibility(View.GONE);
            ll_rent.setVisibility(View.VISIBLE);
            ll_deposit_method.setVisibility(View.VISIBLE);
            leaseStyle = "1";
        }
        // The presenter gets ll_configure to render into, then loads the option data for houseId.
        iReleaseHousePresenter = new ReleaseHousePresenter(this, this, ll_configure);
        iReleaseHousePresenter.createData(houseId);
    }


    /**
     * submit disables the button first, and each of its validation failures reports through here,
     * which enables the button again.
     */
    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
        bt_submit.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The progress dialog appears only when requested, while onRequestEnd cancels it either
        // way.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    /**
     * Pre-fills the form from the loaded house; typeId and floor are not set here. The gross area
     * must parse as a double. Setting edt_area triggers the area watcher, which recomputes the
     * unit price.
     */
    @Override
    public void initData(ReleaseSellBean bean) {
        this.bean = bean;
        if (bean != null) {
            edt_area.setText(ArithUtil.formate2(Double.valueOf(bean.getHouseObj().getGrossArea())));
            tv_orientation.setText(bean.getHouseObj().getOrient().getName());
            orientationId = bean.getHouseObj().getOrient().getId();
            tv_renovation.setText(bean.getHouseObj().getDecorationStandard().getName());
            renovationId = bean.getHouseObj().getDecorationStandard().getId();
            edt_address.setText(bean.getHouseObj().getCommunity().getAddress());
            // Missing counts default to "0": room 3, sitting null and toilet 1 give the id "3,0,1"
            // and the label 3室0厅1卫.
            String room = bean.getHouseObj().getRoomNum() != null ? bean.getHouseObj().getRoomNum() : "0";
            String sitting = bean.getHouseObj().getSittingNum() != null ? bean.getHouseObj().getSittingNum() : "0";
            String toilet = bean.getHouseObj().getToiletNum() != null ? bean.getHouseObj().getToiletNum() : "0";
            house_type_id = room + "," + sitting + "," + toilet;
            tv_house_type.setText(room + "室" + sitting + "厅" + toilet + "卫");

        }
    }

    @Override
    public void initHouseType(String type, String typeId) {
        tv_house_type.setText(type);
        house_type_id = typeId;
    }

    @Override
    public void initFloor(String floors, String floor, String totalFloor) {
        this.floor = floor;
        this.totalFloor = totalFloor;
        tv_floor.setText(floors);
    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The decoration, orientation and category pickers need loaded data with a non-empty list;
        // otherwise a "no data" message is shown.
        switch (view.getId()) {
            case R.id.ll_type:
                if (bean != null && bean.getHouseTypeHomeList().size() > 0) {
                    fillHouseTypeHomeList(bean.getHouseTypeHomeList());
                } else {
                    showMessage("暂无数据");
                }
                break;
            case R.id.ll_renovation:
                if (bean != null && bean.getDecorationStandardList().size() > 0) {
                    fillDecorationStandardList(bean.getDecorationStandardList());
                } else {
                    showMessage("暂无数据");
                }
                break;
            case R.id.ll_house_type:
                iReleaseHousePresenter.showHouseTypeDialog();
                break;
            case R.id.ll_orientation:
                if (bean != null && bean.getOrientList().size() > 0) {
                    fillOrientList(bean.getOrientList());
                } else {
                    showMessage("暂无数据");
                }
                break;
            case R.id.ll_floor:
                iReleaseHousePresenter.showFloorDialog();
                break;
            case R.id.bt_submit:
                // Disabled before submitting so repeated taps do not send twice; showMessage turns
                // it back on.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.add_iv:
                addPictures();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.is_key:
                isKey();
                break;
            case R.id.tv_zc:
                // Opens the agreement page in WebViewActivity with type "1", once updateUrl has
                // supplied it.
                if (null != urlBean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", urlBean.title);
                    bundle.putString("type", "1");
                    bundle.putString("content", urlBean.content);
                    getToActivity(WebViewActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Toggles between "0" and "1" and swaps the icon to match.
     */
    private void isKey() {
        if ("0".equals(isKey)) {
            isKey = "1";
            is_key.setImageResource(R.drawable.ad_pay_ico_sel_no);
        } else {
            isKey = "0";
            is_key.setImageResource(R.drawable.ad_pay_ico_sel_off);
        }
    }

    /**
     * Checks the shared required fields in a fixed order and stops at the first empty one. Then it
     * checks the mode's price fields, then the agreement box. Only when everything passes are the
     * photos compressed and saveLease called.
     */
    private void submit() {
        String tittle = edt_tittle.getText().toString();
        String phone = edt_phone.getText().toString();
        String rent = edt_rent.getText().toString();
        String area = edt_area.getText().toString();
        String total_price = edt_total_price.getText().toString().trim();
        String address = edt_address.getText().toString();
        String deposit_method = edt_deposit_method.getText().toString();
        String explain = edt_explain.getText().toString();
        if (StringUtil.isEmpty(tittle)) {
            showMessage("标题不能为空");
        } else if (StringUtil.isEmpty(phone)) {
            showMessage("电话不能为空");
        } else if (StringUtil.isEmpty(typeId)) {
            showMessage("房屋类型不能为空");
        } else if (StringUtil.isEmpty(renovationId)) {
            showMessage("装修不能为空");
        } else if (StringUtil.isEmpty(house_type_id)) {
            showMessage("户型不能为空");
        } else if (StringUtil.isEmpty(area)) {
            showMessage("面积不能为空");
        } else if (StringUtil.isEmpty(orientationId)) {
            showMessage("朝向不能为空");
        } else if (StringUtil.isEmpty(floor)) {
            showMessage("楼层不能为空");
        } else if (StringUtil.isEmpty(address)) {
            showMessage("具体地址不能为空");
        } else {
            if (type == 1) { //租房
                if (StringUtil.isEmpty(rent)) {
                    showMessage("租金不能为空");
                    return;
                } else if (StringUtil.isEmpty(deposit_method)) {
                    showMessage("押金方式不能为空");
                    return;
                }
            } else { //卖房
                if (StringUtil.isEmpty(total_price)) {
                    showMessage("总价不能为空");
                    return;
                }
            }
            if (!remember.isChecked()) {
                showMessage("请同意线上管理协议");
            } else {
                // comparssImg receives the new list and the selected paths, and its return value
                // is what gets uploaded.
                List<File> updateBitmaps = new ArrayList<>();
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                // Sale sends the total price with empty rent and deposit; otherwise rent and
                // deposit are sent with an empty total price.
                if (type == 0) {
                    iReleaseHousePresenter.saveLease(houseId, tittle, phone, typeId, area, leaseStyle, address,
                            renovationId, house_type_id, floor, totalFloor, orientationId, "", total_price, explain,
                            updateBitmaps, "", isKey);
                } else {
                    iReleaseHousePresenter.saveLease(houseId, tittle, phone, typeId, area, leaseStyle, address,
                            renovationId, house_type_id, floor, totalFloor, orientationId, rent, "", explain,
                            updateBitmaps, deposit_method, isKey);
                }
            }
        }
    }


    /**
     * 加载图片
     */
    public void addPictures() {
        // Opens the picker with a 9-photo limit and 3 columns, without pre-selecting the current
        // photos. The grid replaces the add icon immediately, before any result arrives.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setGridColumnCount(3)
                .start(this);
        recyclerView.setVisibility(View.VISIBLE);
        add_iv.setVisibility(View.GONE);
    }

    /**
     * Replaces selectedPhotos with whatever the picker or preview returned; a missing Intent or
     * list leaves it empty.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 233: photo picker, 666: photo preview
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Cleared in place because photoAdapter reads this same list.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Copies the category list into its backing list and opens picker mode 3.
     */
    private void fillHouseTypeHomeList(List<ReleaseSellBean.HouseTypeHomeList> houseTypeHomeLists) {
        options3Items.clear();
        options3Items.addAll(houseTypeHomeLists);
        initOptionPicker(3);
    }

    /**
     * Copies the decoration list into its backing list and opens picker mode 1.
     */
    private void fillDecorationStandardList(List<ReleaseSellBean.DecorationStandardList> decorationStandardList) {
        options1Items.clear();
        options1Items.addAll(decorationStandardList);
        initOptionPicker(1);
    }

    /**
     * Copies the orientation list into its backing list and opens picker mode 2.
     */
    private void fillOrientList(List<ReleaseSellBean.OrientList> orientList) {
        options2Items.clear();
        options2Items.addAll(orientList);
        initOptionPicker(2);
    }

    /**
     * Hides the keyboard and builds a single-column picker. The mode captured here selects which
     * backing list feeds it and which label and id the selection writes.
     */
    private void initOptionPicker(final int type) {
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used, so options1 indexes the chosen item.
                String tx = "";
                if (type == 1) {
                    tx = options1Items.get(options1).getPickerViewText();
                    tv_renovation.setText(tx);
                    renovationId = options1Items.get(options1).getId();
                } else if (type == 2) {
                    tx = options2Items.get(options1).getPickerViewText();
                    tv_orientation.setText(tx);
                    orientationId = options2Items.get(options1).getId();
                } else if (type == 3) {
                    tx = options3Items.get(options1).getPickerViewText();
                    tv_type.setText(tx);
                    typeId = options3Items.get(options1).getId();
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // The data is attached after build, matching the mode the listener was created with.
        if (type == 1) {
            pvOptions.setPicker(options1Items);
        } else if (type == 2) {
            pvOptions.setPicker(options2Items);
        } else if (type == 3) {
            pvOptions.setPicker(options3Items);
        }
        pvOptions.show();
    }
}
