/*
 * Collects a release-slip request (room, applicant, released person, time window, goods and
 * photos) and passes it to an AddReleaseBarPresenter. The presenter is created in
 * initPresenterComple and asked to load houses. updateData turns the received HouseInfoBean list
 * into house_list and preselects the first entry, and HouseSelectActivity can change that choice
 * through onActivityResult. Photos live in imgPaths, which is shared with the PhotoAdapter grid
 * and replaced as a whole whenever the picker or preview returns. submit validates the fields in a
 * fixed order, compresses the photos and hands everything to the presenter, while the
 * request-start and request-end callbacks show and hide a progress dialog.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.adapter.PhotoAdapter;
import com.dorvivo.ipss_home.classes.genneral.adapter.RecyclerItemClickListener;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.TimeSelectUtils;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IAddReleaseBarView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.AddReleaseBarPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IAddReleaseBarPresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_release_bar)
public class AddReleaseBarActivity extends BaseActivity implements IAddReleaseBarView {
    /**
     * Request code for HouseSelectActivity; onActivityResult accepts the house result only when it
     * comes back with this code.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * Custom result code the house selector must return; because it is not RESULT_OK, the photo
     * branch in onActivityResult never handles the house result.
     */
    private static final int RESULT_CODE = 1002;
    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tv_room)
    private TextView tv_room;
    @Id(R.id.edt_apply_name)
    private EditText edt_apply_name;
    @Id(R.id.edt_apply_phone)
    private EditText edt_apply_phone;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.tv_start_time)
    private TextView tv_start_time;
    @Id(R.id.tv_end_time)
    private TextView tv_end_time;
    @Id(R.id.tv_goods)
    private EditText tv_goods;
    private PhotoAdapter photoAdapter;
    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;
    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @Click
    @Id(R.id.ll_room)
    private LinearLayout ll_room;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * The same list object PhotoAdapter is built with, so it is cleared and refilled in place
     * rather than reassigned, and notifyDataSetChanged follows each change.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private IAddReleaseBarPresenter iAddReleaseBarPresenter;
    /**
     * HouseBean entries rebuilt by updateData; this list is sent to HouseSelectActivity and must
     * be non-empty for the selector to open.
     */
    private List<HouseBean> house_list = new ArrayList<>();
    private int house_select_index;//房间选择序列
    private HouseBean select_houseBean;//选择的房间
    /**
     * Stays null if loadCommunityInfo returns null, and is passed as is to addReleaseBar.
     */
    private String communityId;
    private String houseId;//房间ID

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, imgPaths);
        // Three-column vertical grid of thumbnails; recyclerView must already be bound here
        // because it is dereferenced directly.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // view type 1 is the "add photo" cell
                        if (photoAdapter.getItemViewType(position) == 1) {
                            // Opens the picker with the current paths preselected and a limit of
                            // PhotoAdapter.MAX photos; the result comes back through
                            // onActivityResult.
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(imgPaths)
                                    .start(AddReleaseBarActivity.this);
                        } else {
                            // Any other cell previews the photos, starting at the tapped position;
                            // the preview can also return an edited selection.
                            PhotoPreview.builder()
                                    .setPhotos(imgPaths)
                                    .setCurrentItem(position)
                                    .start(AddReleaseBarActivity.this);
                        }
                    }
                }));
    }

    @Override
    public void initView() {
        // Moves focus to the room row when the screen is set up.
        requestFocus(ll_room);
        tvw_title.setText("新增放行条");
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            communityId = communityBean.getId();
        }
    }

    @Override
    public void initPresenterComple() {
        // Prefills the applicant name and phone from the validated-person JSON saved under
        // "validateCommunityString"; if parsing gives null or a part is missing, that field is
        // left as it is.
        String info = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        Type classType = new TypeToken<ValidatePersonInfo>() {
        }.getType();
        ValidatePersonInfo info1 = new Gson().fromJson(info, classType);
        if (info1 != null) {
            if (info1.getNameJson() != null) {
                edt_apply_name.setText(info1.getNameJson().getName());
            }

            if (info1.getPhoneJson() != null) {
                edt_apply_phone.setText(info1.getPhoneJson().getPhone());
            }
        }
        // The presenter is created here, so submit and house loading depend on this method having
        // run first.
        iAddReleaseBarPresenter = new AddReleaseBarPresenter(this);
        iAddReleaseBarPresenter.loadHouseData();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Disabled to block repeat submits. Within this class only showErroeMsg enables it
                // again, so every failed validation re-enables it, while a passing one leaves it
                // disabled.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.ll_room:
                switchHouse();
                break;
            case R.id.ll_start_time:
                // The keyboard is hidden before each picker opens; each picker writes the chosen
                // time into the given TextView, which submit later reads back as text.
                hintKeyboard();
                TimeSelectUtils starttime = TimeSelectUtils.newInstance();
                starttime.showTimePicker(this, tv_start_time);
                break;
            case R.id.ll_end_time:
                hintKeyboard();
                TimeSelectUtils endtime = TimeSelectUtils.newInstance();
                endtime.showTimePicker(this, tv_end_time);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Reads every field trimmed and stops at the first failed check, showing that check's message
     * through showErroeMsg; for example, an empty goods field with everything else valid shows
     * only the goods message and sends nothing.
     */
    private void submit() {
        String room = tv_room.getText().toString().trim();
        String apply_name = edt_apply_name.getText().toString().trim();
        String apply_phone = edt_apply_phone.getText().toString().trim();
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String start_time = tv_start_time.getText().toString().trim();
        String end_time = tv_end_time.getText().toString().trim();
        String goods = tv_goods.getText().toString().trim();
        if (room.isEmpty()) {
            showErroeMsg("房间号不能为空");
        } else if (select_houseBean.getRelationType() != 1) {
            showErroeMsg("您不是业主，不能新增放行条");
        } else if (apply_name.isEmpty()) {
            showErroeMsg("申请人不能为空");
        } else if (apply_phone.isEmpty()) {
            showErroeMsg("申请人电话不能为空");
        } else if (name.isEmpty()) {
            showErroeMsg("被放行人不能为空");
        } else if (phone.isEmpty()) {
            showErroeMsg("被放行人电话不能为空");
        } else if (start_time.isEmpty()) {
            showErroeMsg("被放开始时段不能为空");
        } else if (end_time.isEmpty()) {
            showErroeMsg("被放结束时段不能为空");
        } else if (DateUtils.isDateBigger(start_time, end_time)) {
            showErroeMsg("被放开始时段不能晚于被放结束时段");
        } else if (goods.isEmpty()) {
            showErroeMsg("放行物品不能为空");
        } else {
            // ImgCompass receives the empty list and the selected paths, and the list it returns
            // is what gets uploaded.
            List<File> updateBitmaps = new ArrayList<>();
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
            iAddReleaseBarPresenter.addReleaseBar(communityId, houseId, room, apply_name, apply_phone, name, phone, start_time, end_time,
                    goods, updateBitmaps);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker or preview result replaces the whole selection: a missing Intent or missing
        // extra clears imgPaths, and two chosen photos leave exactly those two paths.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                imgPaths.clear();
                if (photos != null) {
                    imgPaths.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
        // House selection result: the returned bean and index replace the current choice, and the
        // room label and houseId are updated only when a bean came back.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            select_houseBean = (HouseBean) data.getSerializableExtra("house");
            house_select_index = data.getIntExtra("select_index", 0);
            if (select_houseBean != null) {
                tv_room.setText(select_houseBean.getHouseName());
                houseId = select_houseBean.getId();
            }

        }
    }

    /**
     * 房间选择
     */
    private void switchHouse() {
        // Opens the selector with the full list and the current index so it can mark the existing
        // choice; with an empty list only a toast is shown.
        if (house_list != null && house_list.size() > 0) {
            Intent intent = new Intent(this, HouseSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("house_list", (Serializable) house_list);
            bundle.putInt("select_index", house_select_index);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            ToastUtil.show(this, "房间暂无数据");
        }
    }

    @Override
    public void updateData(ArrayList<HouseInfoBean> house_list) {
        this.house_list.clear();
        for (HouseInfoBean bean : house_list) {
            String name = bean.getCommunity().getName() + bean.getBuilding().getName() + bean.getHouse().getName();
            String id = bean.getHouse().getId();
            HouseBean houseBean = new HouseBean();
            houseBean.setHouseName(name);
            houseBean.setId(id);
            houseBean.setRelationType(bean.getRelationType());
            this.house_list.add(houseBean);
        }
        // With no houses, the previous selection fields are kept and nothing is preselected;
        // otherwise the first house becomes the default.
        if (this.house_list.isEmpty()) {
            return;
        }
        select_houseBean = this.house_list.get(0);
        house_select_index = 0;
        houseId = select_houseBean.getId();
        tv_room.setText(select_houseBean.getHouseName());
    }

    @Override
    public void showErroeMsg(String err) {
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        // Shown while the presenter's request runs and closed by onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Makes the view focusable in touch mode first, since requestFocus has no effect on a view
     * that cannot take focus; null is ignored.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
