/*
 * Builds the screen for listing a parking space, either for transfer or for lease, chosen by the
 * type extra read in initPresenterComple. A type of 0 shows the total-price row and sets
 * leaseStyle to "2"; any other value shows the rent and lease-way rows and sets "1". The presenter
 * then loads data for houseId into initData, which fills area and house name and supplies the
 * parking-type list the picker shows, while updateUrl can store a terms page for the terms link.
 * Submit disables the button, checks the shared fields and then those of the chosen mode, and
 * calls saveLease with compressed photos. Errors reach the user through showMessage, which
 * re-enables submit.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseParkingView;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleaseSellBean;
import com.dorvivo.ipss_home.classes.module.main.bean.UrlBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.ReleaseParkingPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseParkingPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.WebViewActivity;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 发布车位
 */
@Layout(R.layout.activity_release_parking)
@Head(R.layout.activity_head)
public class ReleaseParkingActivity extends BaseActivity implements IReleaseParkingView {
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.tv_parking_type)
    private TextView tv_parking_type;
    @Id(R.id.tv_number)
    private TextView tv_number;
    @Id(R.id.edt_total_price)
    private EditText edt_total_price;
    @Id(R.id.edt_title)
    private EditText edt_title;
    @Id(R.id.edt_free)
    private EditText edt_free;
    @Id(R.id.edt_area)
    private EditText edt_area;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_explain)
    private EditText edt_explain;
    @Id(R.id.tv_address)
    private EditText tv_address;
    @Id(R.id.lease_way)
    private EditText lease_way;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.ll_total_price)
    private LinearLayout ll_total_price;
    @Id(R.id.ll_lease_way)
    private LinearLayout ll_lease_way;
    @Click
    @Id(R.id.ll_free)
    private LinearLayout ll_free;

    @Click
    @Id(R.id.tv_zc)
    private TextView tv_zc;

    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;

    @Click
    @Id(R.id.ll_area)
    private LinearLayout ll_area;
    @Click
    @Id(R.id.ll_parking_type)
    private LinearLayout ll_parking_type;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;//提交
    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    /**
     * Agreement checkbox: it starts unchecked, shows ll_content while checked, and submit refuses
     * to save until it is checked.
     */
    @Id(R.id.remember)
    CheckBox remember;

    private PhotoAdapter photoAdapter;//上传图片适配器
    private ArrayList<String> selectedPhotos = new ArrayList<>();//选择照片
    /**
     * Null until initData runs; the parking-type row reads its list from here.
     */
    private ReleaseSellBean bean;//所有信息
    private IReleaseParkingPresenter iReleaseParkingPresenter;
    /**
     * Set only by choosing an entry in the parking-type picker, so submit stops at the
     * parking-type check until the user has picked one.
     */
    private String parking_type_id;
    private OptionsPickerView pvOptions;

    /**
     * Copy of the bean's parking types that the picker indexes by the selected position.
     */
    private ArrayList<ReleaseSellBean.HouseTypeParkList> options1Items = new ArrayList<>();
    /**
     * Stays empty unless the starting intent carries an id extra; it goes to createData and to
     * every saveLease call.
     */
    private String houseId = "";
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also yields 0 for a missing key, so
     * transfer is the fallback mode.
     */
    private int type = 0;//0可转让  1可租赁
    private String leaseStyle;//1出租 2转让
    /**
     * Null until updateUrl runs; until then tapping the terms text does nothing.
     */
    private UrlBean urlBean;

    /**********************************************************************************************
     *                                       创建生命周期
     **********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上传图片列表
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns per row; the add tile inside the grid lets the user select up to nine
        // photos.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //类型1为添加图片项
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Passing the current selection means the picker returns the whole new list,
                    // which onActivityResult then swaps in.
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(ReleaseParkingActivity.this);
                } else {
                    // The adapter position is used directly as the index into selectedPhotos for
                    // the preview.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ReleaseParkingActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Unchecked before the listener is attached, so this call does not trigger it; ll_content
        // keeps its layout visibility until the user toggles the box.
        remember.setChecked(false);
        id_title.setText("发布");

        remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    ll_content.setVisibility(View.VISIBLE);
                }else {
                    ll_content.setVisibility(View.GONE);
                }
            }
        });

        //登录信息
        ValidatePersonInfo validatePersonInfo =getUserInfoDetail();

        if (validatePersonInfo!=null){
            if (validatePersonInfo.getPhoneJson()!=null){//电话
                edt_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
            }
        }
    }

    @Override
    public void updateUrl(UrlBean urlBean) {
        this.urlBean=urlBean;
    }

    @Override
    public void initPresenterComple() {
        // Mode and house id must be read before the presenter loads data, since the visible rows
        // and leaseStyle depend on type and the request needs houseId.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            houseId = b.getString("id");
            type = b.getInt("type");
        }
        if (type == 0) {//可转让
            ll_free.setVisibility(View.GONE);
            ll_lease_way.setVisibility(View.GONE);
            ll_total_price.setVisibility(View.VISIBLE);
            leaseStyle = "2";
        } else {//可出租
            ll_free.setVisibility(View.VISIBLE);
            ll_lease_way.setVisibility(View.VISIBLE);
            ll_total_price.setVisibility(View.GONE);
            leaseStyle = "1";
        }

        // createData loads the house for houseId; results come back through this view's methods,
        // such as initData.
        iReleaseParkingPresenter = new ReleaseParkingPresenter(this,this);
        iReleaseParkingPresenter.createData(houseId);
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
        // Every validation failure, and the no-data message on the parking-type row, passes
        // through here, so the submit button is enabled again after each.
        bt_submit.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The dialog appears only when asked for, while onRequestEnd always tries to cancel it.
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initData(ReleaseSellBean bean) {
        this.bean = bean;
        if (bean!=null){
            // Expects the bean to carry a house object. The gross area, formatted by
            // ArithUtil.formate2, prefills the editable area field, and the house name fills
            // tv_number.
            edt_area.setText(ArithUtil.formate2(Double.valueOf(bean.getHouseObj().getGrossArea())));//面积
            tv_number.setText(bean.getHouseObj().getName());
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_submit:
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.add_iv:
                addPictures();
                break;
            case R.id.tv_zc://条款
                // The terms page opens only after updateUrl has supplied a title and content,
                // which WebViewActivity receives along with type "1".
                if (urlBean!=null){
                    Bundle b=new Bundle();
                    b.putString("title", urlBean.title);
                    b.putString("type", "1");
                    b.putString("content", urlBean.content);
                    getToActivity(WebViewActivity.class,b);
                }

                break;
            case R.id.ll_parking_type:
            // The picker opens only after initData delivered a bean with at least one parking
            // type; otherwise a no-data message is shown instead.
            if (bean!=null&&bean.getHouseTypeParkList().size()>0){
                fillParkingTypeList(bean.getHouseTypeParkList());
            }else {
                showMessage("暂无数据");
            }
                break;
        }
    }

    /**********************************************************************************************
     *                                       自己方法
     **********************************************************************************************/
    private void submit() {
        String title=edt_title.getText().toString();//标题
        String phone=edt_phone.getText().toString();//电话
        String free=edt_free.getText().toString();//租金
        String area=edt_area.getText().toString();//面积
        String totalPrice=edt_total_price.getText().toString();//总价
        String address=tv_address.getText().toString();//地址
        String way=lease_way.getText().toString();//方式
        String explain=edt_explain.getText().toString();//说明
        // Shared checks run in the order title, phone, parking type, address, and only the first
        // failure is shown.
        if (StringUtil.isEmpty(title)){
            showMessage("标题不能为空");
        }else if (StringUtil.isEmpty(phone)){
            showMessage("电话不能为空");
        }
        else if (StringUtil.isEmpty(parking_type_id)){
            showMessage("车位类型不能为空");
        }

        else if (StringUtil.isEmpty(address)){
            showMessage("具体地址不能为空");
        }
        else {//租赁
            // Lease mode then requires rent, lease way and area, followed by the agreement box, in
            // that order.
            if (type==1){
                if (StringUtil.isEmpty(free)){
                    showMessage("租金不能为空");
                }
                else if (StringUtil.isEmpty(way)){
                    showMessage("押金方式不能为空");
                }
                else if (StringUtil.isEmpty(area)){
                    showMessage("面积不能为空");
                }
                else if(!remember.isChecked()){
                    showMessage("请同意线上管理协议");
                }
                else {//保存租赁
                    // The list returned by comparssImg is the one uploaded.
                    List<File> updateBitmaps=new ArrayList<>();
                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                    // In lease mode the rent fills the slot after address, the total-price slot is
                    // left empty, and the lease way goes last.
                    iReleaseParkingPresenter.saveLease(houseId, title, phone, parking_type_id, area, leaseStyle,address, free,"",explain, updateBitmaps,way);
                }
            }
            else {//转让
                // Transfer mode requires total price and area, followed by the agreement box, in
                // that order.
                if (StringUtil.isEmpty(totalPrice)){
                    showMessage("总价不能为空");
                }
                else if (StringUtil.isEmpty(area)){
                    showMessage("面积不能为空");
                }
                else if(!remember.isChecked()){
                    showMessage("请同意线上管理协议");
                }
                else {//保存转让
                    List<File> updateBitmaps=new ArrayList<>();
                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                    // For type 0 the rent and lease-way slots are empty and totalPrice fills its
                    // slot, mirroring the lease call with the roles swapped.
                    if (type == 0) {
                        iReleaseParkingPresenter.saveLease(houseId, title, phone, parking_type_id, area, leaseStyle,address, "",totalPrice,explain, updateBitmaps,"");
                    } else {
                        iReleaseParkingPresenter.saveLease(houseId, title, phone, parking_type_id, area, leaseStyle,address, free,"",explain, updateBitmaps,way);
                    }
                }
            }
        }
    }

    /**
     * Opens the picker without the current selection, then swaps the add image for the photo grid
     * at once, before any result comes back.
     */
    public void addPictures() {
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setGridColumnCount(3)
                .start(this);
        recyclerView.setVisibility(View.VISIBLE);
        add_iv.setVisibility(View.GONE);
    }
    /**********************************************************************************************
     *                                       重写返回
     **********************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //233为选择图片返回，666为预览图片返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Cleared and refilled in place because the adapter and the photo builders were handed
            // this same object; a result without a list leaves the selection empty.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**********************************************************************************************
     *                                       initPickerView
     **********************************************************************************************/
    /**
     * 车位类型列表
     *
     * @param typeParkList
     */
    private void fillParkingTypeList(List<ReleaseSellBean.HouseTypeParkList> typeParkList) {
        // Replaced rather than appended, so reopening the picker does not duplicate entries.
        options1Items.clear();
        options1Items.addAll(typeParkList);
        initOptionPicker(1);

    }

    /**
     * 条件选择器
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        // The keyboard is hidden first so it is not left open under the picker.
        hintKeyboard();
        // A new picker replaces pvOptions on each call. The type argument is captured so the
        // callback knows which list it indexes, and only type 1 is handled.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 1) {//车位
                    String tx = options1Items.get(options1)
                            .getPickerViewText();
                    tv_parking_type.setText(tx);
                    // The id that submit sends comes from the same entry as the label shown.
                    parking_type_id = options1Items.get(options1).getId();
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        if (type == 1) {//车位类型
            pvOptions.setPicker(options1Items);
        }

        pvOptions.show();
    }

}
