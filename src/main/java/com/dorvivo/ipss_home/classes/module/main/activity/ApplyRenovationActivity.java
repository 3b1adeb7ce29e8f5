/*
 * Collects a home renovation application and hands it to an IApplyRenovationPresenter for
 * submission. The form has the house, applicant, dates, company type and company details, content
 * text, a worker list, attached files and a photo grid. initPresenterComple prefills the applicant
 * from shared preferences and asks the presenter for houses, which come back through updateData;
 * tapping the type row asks for types, which come back through initType. The house picker, the
 * worker editor, the file chooser and the photo picker all report back through onActivityResult,
 * keyed by request code. The worker and file lists are static, so they outlive the activity and
 * are cleared on every exit path here.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.adapter.PhotoAdapter;
import com.dorvivo.ipss_home.classes.genneral.adapter.RecyclerItemClickListener;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.FileUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.TimeSelectUtils;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IApplyRenovationView;
import com.dorvivo.ipss_home.classes.module.main.bean.AddRenovationBean;
import com.dorvivo.ipss_home.classes.module.main.bean.FileBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.SortBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.ApplyRenovationPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IApplyRenovationPresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_renovation_apply)
public class ApplyRenovationActivity extends BaseActivity implements IApplyRenovationView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.tv_room)
    private TextView tv_room;
    @Id(R.id.ll_room)
    @Click
    private LinearLayout ll_room;
    @Id(R.id.ll_start_time)
    @Click
    private LinearLayout ll_start_time;
    @Id(R.id.tv_start_time)
    private TextView tv_start_time;
    @Id(R.id.ll_end_time)
    @Click
    private LinearLayout ll_end_time;
    @Id(R.id.tv_end_time)
    private TextView tv_end_time;
    @Id(R.id.ll_type)
    @Click
    private LinearLayout ll_type;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Id(R.id.ll_add_member)
    private LinearLayout ll_add_member;
    @Id(R.id.rl_member)
    private RelativeLayout rl_member;
    @Click
    @Id(R.id.add_member)
    private Button add_member;
    @Click
    @Id(R.id.tv_add_member)
    private TextView tv_add_member;
    @Id(R.id.ll_add_file)
    private LinearLayout ll_add_file;
    @Id(R.id.rl_file)
    private RelativeLayout rl_file;
    @Click
    @Id(R.id.add_file)
    private Button add_file;
    @Click
    @Id(R.id.tv_add_file)
    private TextView tv_add_file;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.tv_company_name)
    private EditText tv_company_name;
    @Id(R.id.tv_charge_phone)
    private EditText tv_charge_phone;

    /**
     * Built in onCreate around imgPaths; onActivityResult refills imgPaths in place and then
     * notifies this adapter.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Request code for HouseSelectActivity; its result is accepted only when the result code
     * equals RESULT_CODE, not RESULT_OK.
     */
    private static final int REQUEST_CODE = 1001;
    private static final int RESULT_CODE = 1002;
    private static final int FILE_SELECT_CODE = 0;

    /**
     * The house that submit sends; it stays null until updateData or the house picker sets it.
     */
    private HouseBean select_houseBean;
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    private String typeId;
    private IApplyRenovationPresenter iApplyRenovationPresenter;
    private List<HouseBean> house_list = new ArrayList<>();
    /**
     * Index of the chosen house, passed back to HouseSelectActivity so it can show the current
     * choice.
     */
    private int house_select_index;
    /**
     * Static, so entries survive a recreated activity; the title menu, back() and the back key
     * clear both lists.
     */
    public static List<AddRenovationBean> msgList = new ArrayList<>();
    public static List<FileBean> fileList = new ArrayList<>();
    private static final int ADDMEMBER= 4;
    private static final int EDITMEMBER= 5;
    /**
     * Paths of the photos chosen in the grid; submit turns each one into a FileBean.
     */
    private ArrayList<String> imgPaths= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used right after this call, so the view fields must already be bound
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, imgPaths);
        // Three-column vertical grid of photo cells.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if(photoAdapter.getItemViewType(position) == 1){
                    // Opens the picker with the current paths preselected and at most
                    // PhotoAdapter.MAX photos; the full new selection comes back in
                    // onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(imgPaths)
                            .start(ApplyRenovationActivity.this);
                } else {
                    // The tapped position is passed as the start item, so the preview opens on
                    // that photo.
                    PhotoPreview.builder()
                            .setPhotos(imgPaths)
                            .setCurrentItem(position)
                            .start(ApplyRenovationActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Gives the room row the initial focus, so that no text field holds it when the screen
        // opens.
        requestFocus(ll_room);
        tvw_title.setText("装修申请");
    }

    @Override
    public void initPresenterComple() {
        // The stored JSON is parsed with Gson, which yields null for a missing string; each nested
        // part is checked before its name or phone is copied in.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        Type validateBeanType = new TypeToken<ValidatePersonInfo>(){}.getType();
        ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str,validateBeanType);
        if(validatePersonInfo!=null){
            if(validatePersonInfo.getNameJson()!=null){
                edt_name.setText(validatePersonInfo.getNameJson().getName());
            }
            if(validatePersonInfo.getPhoneJson()!=null){
                edt_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
            }
        }
        // The presenter is created only here, and the type row and submit both use it;
        // loadHouseData answers through updateData.
        iApplyRenovationPresenter = new ApplyRenovationPresenter(this);
        iApplyRenovationPresenter.loadHouseData();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Disabled first so a second tap can't submit twice; showErroeMsg turns it back
                // on, so every failed check re-enables it.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.ll_type:
                hintKeyboard();
                // The types arrive later through initType, which opens the picker.
                iApplyRenovationPresenter.getType();
                break;
            case R.id.ll_room:
                switchHouse();
                break;
            case R.id.ll_start_time:
                hintKeyboard();
                // Each tap makes a new picker that writes the chosen date into the TextView;
                // submit reads the dates back from these views' text.
                TimeSelectUtils starttime = TimeSelectUtils.newInstance();
                starttime.showCustomTimePicker(this, tv_start_time);
                break;
            case R.id.ll_end_time:
                hintKeyboard();
                TimeSelectUtils endtime = TimeSelectUtils.newInstance();
                endtime.showCustomTimePicker(this, tv_end_time);
                break;
            case R.id.id_title_menu:
                // The static worker and file lists are cleared before finishing, so a later form
                // starts empty.
                msgList.clear();
                fileList.clear();
                finish();
                break;
            case R.id.add_file:
            case R.id.tv_add_file:
                // The chooser opens only when storage permission is held; otherwise permission is
                // requested, and the user has to tap again after granting it.
                if (hasPersimmions(FILE) == true) {
                    showFileChooser();
                } else {
                    getPersimmions(FILE);
                }
                break;
            case R.id.add_member:
            case R.id.tv_add_member:
                // The "add" type tells the member screen to start blank; its result returns under
                // ADDMEMBER.
                Bundle mbundle=new Bundle();
                Intent intent2=new Intent(this,AddRenovationMemberActivity.class);
                mbundle.putString("type","add");
                intent2.putExtras(mbundle);
                startActivityForResult(intent2,ADDMEMBER);
                break;
        }
    }

    private void showFileChooser() {
        // Any MIME type, limited to openable content; the chosen Uri returns under
        // FILE_SELECT_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException e) {
            // showErroeMsg also re-enables the submit button, which does no harm here.
            showErroeMsg("Please install a File Manager");
        }

    }

    /**
     * Checks run in a fixed order and only the first failure is reported, for example an empty
     * name is reported before a bad phone number. The request goes out only when every check
     * passes.
     */
    private void submit() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String content = edt_content.getText().toString().trim();
        String startTime = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        String companyName = tv_company_name.getText().toString().trim();
        String chargePhone = tv_charge_phone.getText().toString().trim();
        if (select_houseBean == null) {
            showErroeMsg("请选择房间号");
        } else {
            String house_id = select_houseBean.getId();
            if (StringUtil.isEmpty(house_id)) {
                showErroeMsg("请选择房间号");
            } else if (StringUtil.isEmpty(name)) {
                showErroeMsg("请填写申请人姓名");
            }else if (StringUtil.isEmpty(phone)) {
                showErroeMsg("请填写申请人联系方式");
            }else if (!StringUtil.checkMobileNumber(phone)) {
                showErroeMsg("请输入正确申请人电话");
            } else if (StringUtil.isEmpty(startTime)) {
                showErroeMsg("请选择开始日期");
            } else if (StringUtil.isEmpty(endTime)) {
                showErroeMsg("请选择结束日期");
            } else if (DateUtils.isDateOneBigger(startTime, endTime)) {
                showErroeMsg("装修开始日期不能晚于结束日期");
            }else if (StringUtil.isEmpty(typeId)) {
                showErroeMsg("请选择公司类型");
            }else if (StringUtil.isEmpty(companyName)) {
                showErroeMsg("请输入装修单位名称");
            }else if (StringUtil.isEmpty(chargePhone)) {
                showErroeMsg("请输入负责人电话");
            }else if (!StringUtil.checkMobileNumber(chargePhone)) {
                showErroeMsg("负责人联系电话不合法");
            }else if (StringUtil.isEmpty(content)) {
                showErroeMsg("请填写装修内容");
            } else {
                // Starts empty and is replaced by the compressed files that ImgCompass returns for
                // the head paths.
                List<File> updateBitmaps = new ArrayList<>();
                ArrayList<String> head = new ArrayList<>();
                ArrayList<String> imgkey = new ArrayList<>();
                // Only workers with at least one head photo count, and each adds its first photo
                // and its attachment key at the same index, so head and imgkey stay parallel. With
                // three workers where the second has no photo, both lists hold two entries, for
                // the first and third workers.
                for(int i=0;i<msgList.size();i++){
                    if(msgList.get(i).getHead() != null && msgList.get(i).getHead().size()>0){
                        head.add(msgList.get(i).getHead().get(0));
                        imgkey.add(msgList.get(i).getAttachmentKey());
                    }
                }
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps,head);
                // The photos picked in the grid go with the attached files.
                List<FileBean> files = new ArrayList<>(fileList);
                // Photo entries carry only a path, with no file name or extension, unlike the
                // entries built from the file chooser.
                for (String path : imgPaths) {
                    FileBean photo = new FileBean();
                    photo.setPath(path);
                    files.add(photo);
                }
                // Workers travel twice: as JSON text from JosonArray and as compressed head photos
                // with their keys.
                iApplyRenovationPresenter.submitApply(name,phone,startTime,endTime,typeId,content,house_id,imgkey,updateBitmaps,
                        companyName,chargePhone,JosonArray(),files);
            }
        }
    }

    @Override
    public void initType(ArrayList<SortBean> types) {
        // The list is refilled in place because the picker and its select listener both index into
        // this same list.
        optionsItems.clear();
        optionsItems.addAll(types);
        if (optionsItems != null && optionsItems.size() > 0) {
            // With no types the picker is not shown and the user gets a message instead.
            initOptionPicker();
        } else {
            showErroeMsg("暂无数据");
        }
    }

    OptionsPickerView pvOptions;
    /**
     * Only the first wheel is used; options1 indexes optionsItems, and the label and typeId are
     * set together from the same item.
     */
    private void initOptionPicker() {
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_type.setText(tx);
                // typeId, not the label, is what submit checks and sends.
                typeId = optionsItems.get(options1).getId();
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview both return the whole selection, so imgPaths is replaced rather than
        // extended; a missing extra leaves the grid empty.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            imgPaths.clear();
            if(photos != null)
            imgPaths.addAll(photos);
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // The result also carries the chosen index, which is kept for the next time the house
            // picker opens.
            select_houseBean = (HouseBean) data.getSerializableExtra("house");
            house_select_index = data.getIntExtra("select_index", 0);
            if (select_houseBean != null) {
                tv_room.setText(select_houseBean.getHouseName());
            }
        }else if (requestCode == ADDMEMBER ) {
            if(data != null) {
                rl_member.setVisibility(View.VISIBLE);
                add_member.setVisibility(View.GONE);
                AddRenovationBean bean = (AddRenovationBean) data.getSerializableExtra("AddRenovationBean");
                msgList.add(bean);
                AddRenovationMember(msgList);
            }
        }else if (requestCode == EDITMEMBER ) {
            if(data != null) {
                rl_member.setVisibility(View.VISIBLE);
                add_member.setVisibility(View.GONE);
                AddRenovationBean bean = (AddRenovationBean) data.getSerializableExtra("AddRenovationBean");
                // The edit result carries both the edited worker and the original one, and the
                // original's position, set by AddRenovationMember, picks the slot to replace.
                AddRenovationBean beans = (AddRenovationBean) data.getSerializableExtra("AddRenovationBeans");
                msgList.set(beans.getPositon(),bean);
                AddRenovationMember(msgList);
            }
        }else if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                try {
                    String path;
                    // Above API 19 the Uri is resolved through FileUtils.getPath, otherwise
                    // through getRealPathFromURI.
                    if (Build.VERSION.SDK_INT > 19) {
                        path = FileUtils.getPath(this, uri);
                    } else {
                        path = FileUtils.getRealPathFromURI(this, uri);
                    }
                    if (!StringUtil.isEmpty(path)) {
                        // A path with no dot gets no FileBean, but the file panel is still shown
                        // and redrawn.
                        if(path.indexOf(".")!=-1){
                            String format = FileUtils.getFileFormat(path);
                            String fileName = FileUtils.getFileName(path);
                            FileBean fileBean = new FileBean();
                            fileBean.setFileName(fileName);
                            fileBean.setPath(path);
                            fileBean.setExtensionName(format);
                            fileList.add(fileBean);
                        }
                    }
                    rl_file.setVisibility(View.VISIBLE);
                    add_file.setVisibility(View.GONE);
                    AddRenovationFile(fileList);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, "文件读取失败");
                }
            }
        }
    }

    /**
     * Rebuilds every row from the list. A delete removes that object and redraws, so rows always
     * match the list's order.
     */
    private void AddRenovationFile(List<FileBean> fileList) {
        ll_add_file.removeAllViews();

        for(int i=0;i<fileList.size();i++){
            final FileBean bean = fileList.get(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_file, null);
            TextView tv_file = (TextView) convertView.findViewById(R.id.tv_file);
            TextView tv_open = (TextView) convertView.findViewById(R.id.tv_open);
            ImageView ig_delete = (ImageView) convertView.findViewById(R.id.ig_delete);
            // Reads the public fileName field directly; photo entries from submit never reach this
            // list.
            tv_file.setText(bean.fileName);
            tv_open.setVisibility(View.GONE);
            ig_delete.setVisibility(View.VISIBLE);
            ig_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fileList.remove(bean);
                    AddRenovationFile(fileList);
                }
            });
            ll_add_file.addView(convertView);
        }
    }


    /**
     * The picker opens only once updateData has produced houses; otherwise the user gets a toast.
     */
    private void switchHouse() {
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
            this.house_list.add(houseBean);
        }
        // With no houses, the previous selection and label are left as they were.
        if (this.house_list.isEmpty()) {
            return;
        }
        // The first house becomes the default, so submit can go ahead without opening the picker.
        select_houseBean = this.house_list.get(0);
        house_select_index = 0;
        tv_room.setText(select_houseBean.getHouseName());
    }

    @Override
    public void showErroeMsg(String err) {
        // Re-enabling here undoes the disable at the start of submit.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void back() {
        // Finishes the screen and clears the static worker and file lists, as the other exit paths
        // do.
        finish();
        msgList.clear();
        fileList.clear();
    }

    @Override
    public void onRequestStart() {
        // Shows a loading dialog until onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Makes the view focusable in touch mode first, since a layout row can't take focus otherwise.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * Renumbers positions from 0 on every rebuild, so an edit result always points at the current
     * slot. For example, after deleting index 1 of three workers, the old index 2 becomes 1.
     */
    private void AddRenovationMember(List<AddRenovationBean> msgList) {
        ll_add_member.removeAllViews();
        for(int i=0;i<msgList.size();i++){
            final AddRenovationBean addRenovationBean = msgList.get(i);
            addRenovationBean.setPositon(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_member,null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_card = (TextView) convertView.findViewById(R.id.tv_card);
            CircleImageView ig_head = (CircleImageView) convertView.findViewById(R.id.ig_head);
            ImageView ig_delete = (ImageView) convertView.findViewById(R.id.ig_delete);
            ImageView ig_edit = (ImageView) convertView.findViewById(R.id.ig_edit);
            tv_name.setText(addRenovationBean.getName());
            tv_phone.setText(addRenovationBean.getPhone());
            tv_card.setText(addRenovationBean.getIdentityNo());
            // The avatar loads only when the worker has a head photo; otherwise the layout's
            // default is kept.
            if(addRenovationBean.getHead() != null && addRenovationBean.getHead().size() > 0){
                PicassoHelper.loadPathImg(addRenovationBean.getHead().get(0),ig_head);
            }
            ig_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        msgList.remove(addRenovationBean);
                    // When the last worker is removed, the list panel hides and the add button
                    // shows again.
                    if(msgList.size() == 0){
                        rl_member.setVisibility(View.GONE);
                        add_member.setVisibility(View.VISIBLE);
                    }
                    AddRenovationMember(msgList);
                }
            });
            ig_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ApplyRenovationActivity.this,AddRenovationMemberActivity.class);
                    Bundle mbundle=new Bundle();
                    // The bean passed here comes back as "AddRenovationBeans" with its position,
                    // which the EDITMEMBER branch uses.
                    mbundle.putSerializable("AddRenovationBean",addRenovationBean);
                    mbundle.putString("type","edit");
                    intent.putExtras(mbundle);
                    startActivityForResult(intent,EDITMEMBER);
                }
            });
            ll_add_member.addView(convertView);
        }

    }

    /**
     * Builds one object per worker with five keys. ArrayList.toString puts the objects' JSON text
     * between brackets with ", " between them, which gives JSON array text, and an empty list
     * gives "[]". If a put fails, the object is still added with the keys set before the failure.
     */
    public String JosonArray() {
        // 1.创建json数组
        List<JSONObject> list=new ArrayList<>();
        for(int j=0;j<msgList.size();j++){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("name",msgList.get(j).getName());
                jsonObject.put("phone",msgList.get(j).getPhone());
                jsonObject.put("identityNo",msgList.get(j).getIdentityNo());
                jsonObject.put("passNo",msgList.get(j).getPassNo());
                jsonObject.put("attachmentKey",msgList.get(j).getAttachmentKey());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(jsonObject);
        }
        return list.toString();
    }

    public boolean hasPersimmions(String[] persimmions) {
        // Below API 23 permissions are granted at install time, so this returns true there;
        // otherwise it returns false at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < persimmions.length; i++) {
                int ret = checkSelfPermission(persimmions[i]);
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final int REQUEST_CODE_PERMISSION = 1004;
    /**
     * The only permission the file chooser path asks for.
     */
    static final String[] FILE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public void getPersimmions(String[] persimmion) {
        // Only the missing permissions are requested, and nothing is requested when all are
        // already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                int ret = checkSelfPermission(persimmion[i]);
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant result is not acted on here, so the chooser does not open on its own after a
        // grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is = true;
        // Back clears the static lists and finishes, returning false; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            msgList.clear();
            fileList.clear();
            finish();
            is = false;
        } else {
            is = super.onKeyDown(keyCode, event);
        }
        return is;
    }
}
