/*
 * Runs the screen for filing a property repair request. The user picks a house, a repair item and
 * a time slot, enters a name, phone and description, and may attach photos, one voice clip and one
 * video before submitting through the presenter. The presenter loads the houses for the community
 * id and hands them back through updateData. Child screens return their choices through
 * onActivityResult by request code, and each choice is held in a field until commitApply checks
 * them and passes them on. Voice recording waits for RecordAudioPermissionDetect to report through
 * isPermit; only then is a VoicRecordHandle attached to the microphone icon.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.RecordAudioPermissionDetect;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.SystemVersionUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.Utility;
import com.dorvivo.ipss_home.classes.genneral.utils.VideoHandlerUtils;
import com.dorvivo.ipss_home.classes.genneral.view.FixGridLayout;
import com.dorvivo.ipss_home.classes.genneral.view.VoicePlayNoProgressHandle;
import com.dorvivo.ipss_home.classes.genneral.view.VoiceRecording.AudioRecoderUtils;
import com.dorvivo.ipss_home.classes.genneral.view.VoiceRecording.VoicRecordHandle;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IApplyRepairView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.RepairItem;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.ApplyRepairPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IApplyRepairPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.VideoPlayerActivity;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 申请报修
 */
@Head(value = R.layout.activity_head)
@Layout(value = R.layout.activity_apply_repair)
public class ApplyRepairActivity extends BaseActivity implements IApplyRepairView, RecordAudioPermissionDetect.OnPermitRecordListener {

    /**
     * Sent to HouseSelectActivity; onActivityResult accepts a house only when the request code is
     * this one and the result code is RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1001;
    private static final int RESULT_CODE = 1002;
    /**
     * Pairs with VIDEO_RESULT_CODE for the recorder's result. VIDEO_RESULT_CODE is also the
     * request code for every runtime-permission request made in getPersimmions.
     */
    private static final int VIDEO_REQUEST_CODE = 1003;
    private static final int VIDEO_RESULT_CODE = 1004;

    /**
     * Holds display-ready houses built in updateData and is passed whole to HouseSelectActivity.
     * It is never null, because it is cleared and refilled rather than replaced.
     */
    private List<HouseBean> house_list = new ArrayList<>();
    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(value = R.id.id_title)
    private TextView tvw_title;
    @Id(value = R.id.edt_name)
    private EditText edt_name;
    @Id(value = R.id.edt_phone)
    private EditText edt_phone;
    @Click
    @Id(value = R.id.iv_voice)
    private ImageView iv_voice;
    @Click
    @Id(value = R.id.iv_video)
    private ImageView iv_video;
    @Id(value = R.id.ll_add_video)
    private FixGridLayout ll_add_video;
    @Id(value = R.id.ll_add_voice)
    private FixGridLayout ll_add_voice;
    @Id(value = R.id.edt_content)
    private EditText edt_content;
    @Id(value = R.id.tv_room)
    private TextView tv_room;
    @Id(value = R.id.recycler_view)
    private RecyclerView recyclerView;
    @Click
    @Id(value = R.id.bt_submit)
    private Button bt_submit;
    @Click
    @Id(value = R.id.ll_room)
    private LinearLayout ll_room;
    @Click
    @Id(value = R.id.ll_type)
    private LinearLayout ll_type;
    @Click
    @Id(value = R.id.ll_time)
    private LinearLayout ll_time;
    @Id(value = R.id.tv_type)
    private TextView tv_type;
    @Id(value = R.id.tv_time)
    private TextView tv_time;

    /**
     * Holds the local file path of the single voice clip and the single video. Deleting a cell
     * sets the path to an empty string, and the play and submit paths accept that.
     */
    private String voicPath;
    private String videoPath;

    /**
     * Stays null if loadCommunityInfo returns nothing, and is passed as is to the house query, the
     * time-slot screen and the submission.
     */
    private String cid;//小区id

    private IApplyRepairPresenter iApplyRepairPresenter;
    /**
     * Both are set only by the time-slot result (request 111). They stay null when no slot is
     * picked, and commitApply does not check them.
     */
    private String date;
    private String timeId;

    private AudioRecoderUtils mAudioRecoderUtils;

    // 语音
    private VoicRecordHandle voicRecordHandle;
    private RecordAudioPermissionDetect mRecordAudioPermissionDetect;

    private PhotoAdapter photoAdapter;
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Filled in onResume from the repair item stored in shared preferences. commitApply refuses to
     * submit while it is empty.
     */
    private String maintainItemId;

    /**
     * Starts true and is overwritten by each isPermit callback. Taps and long presses on the
     * microphone icon re-run the permission check while it is false.
     */
    boolean isOpenAudioPermission = true;
    /**
     * Only one voice clip is kept: each new recording replaces the path and the single cell in
     * ll_add_voice. Index 0 marks the cell as voice.
     */
    private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
        @Override
        public void onRecord(String path) {
            voicPath = path;
            ll_add_voice.removeAllViews();
            ll_add_voice.addView(initVocieImg(0));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter shares imgPaths itself, so onActivityResult changes that list in place and
        // then only notifies the adapter.
        photoAdapter = new PhotoAdapter(this, imgPaths);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // A tap on the add tile opens the picker with the current selection preselected, and the
        // picker can return at most PhotoAdapter.MAX paths. A tap on any other tile previews from
        // that position. Results come back under request codes 233 or 666.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ApplyRepairActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加图片的条目
                if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(imgPaths)
                            .start(ApplyRepairActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(imgPaths)
                            .setCurrentItem(position)
                            .start(ApplyRepairActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Gives the room row focus so that none of the text fields holds focus when the screen
        // opens.
        requestFocus(ll_room);
        ll_add_video.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_video.setmCellWidth(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_voice.setmCellWidth(ScreenUtils.dp2px(65));
        // Resets the preference entry that onResume parses into the chosen repair item, so a value
        // stored before this screen opened is not taken up.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("物业报修");
        // Must run before initEvent. initEvent uses mRecordAudioPermissionDetect, which exists
        // only after initPresenterComple has run.
        initSmallVideo(this);
        initEvent();
    }

    /**
     * Prefills the applicant from the verified profile stored as JSON, looks up the community id
     * and asks the presenter for its houses. The name and phone are each set only when present.
     * The permission detector is also created here, so this method must run before initView calls
     * initEvent.
     */
    @Override
    public void initPresenterComple() {
        // 获取保存在本地Sharepre的认证过的用户信息
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        Type validateBeanType = new TypeToken<ValidatePersonInfo>() {
        }.getType();
        ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str, validateBeanType);
        if (validatePersonInfo != null) {
            if (validatePersonInfo.getNameJson() != null) {
                edt_name.setText(validatePersonInfo.getNameJson().getName());
            }
            if (validatePersonInfo.getPhoneJson() != null) {
                edt_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
            }
        }
        // 获取小区信息,拿到小区ID
        CommunityBean mCommunityBean = loadCommunityInfo();
        if (mCommunityBean != null) {
            cid = mCommunityBean.getId();
        }

        iApplyRepairPresenter = new ApplyRepairPresenter(this);
        iApplyRepairPresenter.loadHouseData(cid);
        mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
    }

    private void initEvent() {
        // The first permission check starts right away; its answer arrives in isPermit.
        mRecordAudioPermissionDetect.startCheckRecordPermission();
        mAudioRecoderUtils = new AudioRecoderUtils(ApplyRepairActivity.this);
        // A long press either re-checks permission or, once permission is known, creates the
        // recording handle once. It returns false, so the press is not reported as consumed.
        iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                } else {
                    if (voicRecordHandle == null) {
                        voicRecordHandle = new VoicRecordHandle(ApplyRepairActivity.this, iv_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after RepairItemActivity closes. The
        // stored JSON is parsed into a RepairItem, and its id and name are taken when present.
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintainId");
        Type validateBeanType = new TypeToken<RepairItem>() {
        }.getType();
        RepairItem repairItem = new Gson().fromJson(json.toString(), validateBeanType);

        if (repairItem != null) {
            maintainItemId = repairItem.getId();
            // A blank name leaves the type label as it was, but the id is still taken.
            if (!StringUtil.isEmpty(repairItem.getName())) {
                tv_type.setText(repairItem.getName());
            }
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Disabled before validation to block double submission. showErroeMsg turns it
                // back on, and every failed check in commitApply goes through showErroeMsg.
                bt_submit.setEnabled(false);
                commitApply();
                break;
            case R.id.ll_type:
                getToActivity(RepairItemActivity.class, null);
                break;
            case R.id.ll_room:
                switchHouse();
                break;
            // A plain tap only re-checks permission; recording itself is driven by the long press
            // and the handle.
            case R.id.iv_voice:
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                }
                break;
            case R.id.iv_video:
                takeVideo();
                break;
            case R.id.ll_time:
                selectTime();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * 提交申请
     */
    private void commitApply() {
        String apply_name = edt_name.getText().toString();
        String apply_phone = edt_phone.getText().toString();
        String content = edt_content.getText().toString();
        // Checks run in a fixed order and stop at the first failure: house, name, phone present,
        // phone format, repair item. The description, voice, video, photos and time slot are
        // optional here.
        if (select_houseBean == null) {
            showErroeMsg("请选择房间号");
        } else {
            String house_id = select_houseBean.getId();
            if (StringUtil.isEmpty(house_id)) {
                showErroeMsg("请选择房间号");
            } else if (StringUtil.isEmpty(apply_name)) {
                showErroeMsg("请输入报修人姓名");
            } else if (StringUtil.isEmpty(apply_phone)) {
                showErroeMsg("请输入报修人联系电话");
            } else if (!StringUtil.checkMobileNumber(apply_phone)) {
                showErroeMsg("联系电话不合法");
            } else if (StringUtil.isEmpty(maintainItemId)) {
                showErroeMsg("请选择维修项目");
            } else {
                // The file list passed on is the one ImgCompass returns from imgPaths, not the
                // empty list created on this line.
                List<File> updateBitmaps = new ArrayList<>();
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
                iApplyRepairPresenter.commitApply(cid, house_id, apply_name, apply_phone, content, "0", voicPath, videoPath, updateBitmaps, maintainItemId,date,timeId);
            }
        }
    }

    /**
     * 选择时间
     */
    private void selectTime() {
        // A time slot depends on the house, so the house must be chosen first. The result comes
        // back under request code 111.
        if (select_houseBean != null && !StringUtil.isEmpty(select_houseBean.getId())) {
            Intent intent = new Intent(ApplyRepairActivity.this, SelectTimeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            bundle.putString("houseId", select_houseBean.getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 111);
        } else {
            showErroeMsg("请选择房间号");
        }
    }

    /**
     * Index of the chosen house within house_list. HouseSelectActivity receives it to mark the
     * current choice and returns the new one.
     */
    private int house_select_index;
    private HouseBean select_houseBean;

    /**
     * 选择房间
     */
    private void switchHouse() {
        // The house list is empty until the presenter's updateData has run, so a tap before then
        // only shows a toast.
        if (house_list == null || house_list.size() <= 0) {
            ToastUtil.show(this, "房间暂无数据");
        } else {
            Intent intent = new Intent(ApplyRepairActivity.this, HouseSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("house_list", (Serializable) house_list);
            bundle.putInt("select_index", house_select_index);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Flattens each HouseInfoBean into a HouseBean whose name joins the community, building and
     * house names with no separator. For example, "Garden", "B2" and "301" give "GardenB2301"; the
     * id is the house's own id.
     */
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
        // The first house is preselected, so the list handed in must not be empty.
        select_houseBean = this.house_list.get(0);
        house_select_index = 0;
        tv_room.setText(select_houseBean.getHouseName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The time-slot result is accepted whenever data is present, whatever the result code. The
        // label shows date and time separated by a space, and only the date and slot id are kept
        // for submission.
        if (requestCode == 111 && data != null) {
            date = data.getStringExtra("date");
            String time = data.getStringExtra("time");
            timeId = data.getStringExtra("id");
            tv_time.setText(date + " " + time);
        }
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // This branch reads data without a null check. It relies on HouseSelectActivity always
            // sending extras together with RESULT_CODE.
            select_houseBean = (HouseBean) data.getSerializableExtra("house");
            house_select_index = data.getIntExtra("select_index", 0);
            if (select_houseBean != null) {
                tv_room.setText(select_houseBean.getHouseName());
            }
        }

        // Covers both the picker and the preview. The returned list replaces imgPaths entirely;
        // when no list comes back, all photos are cleared.
        if (resultCode == RESULT_OK &&
                (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            imgPaths.clear();
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        // A new video replaces any earlier one, and the single cell is rebuilt with index 1 so
        // that it shows the video icon.
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {
            videoPath = data.getStringExtra("videoPath");
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));
        }
    }

    /**
     * 录制视频
     */
    private void takeVideo() {
        // The runtime-permission path is used only when both the app's target and the device are
        // at API 23 or higher. After a grant, onRequestPermissionsResult does not open the
        // recorder, so the user taps the icon again.
        if (mRecordAudioPermissionDetect.getTargetVersion() >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPersimmions(VIDEO)) {
                Intent intent = new Intent(ApplyRepairActivity.this, RecodeActivity.class);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
            } else {
                getPersimmions(VIDEO);
            }
        } else {
            // Below that level the device recorder utility is used instead of RecodeActivity.
            VideoHandlerUtils.getInstance().recordVideo(ApplyRepairActivity.this, 1, 10);
        }
    }

    /**
     * 选择录音权限
     */
    private void initPersimmions() {
        // When all voice permissions are already held, the recorder utility is asked to probe
        // them; an IOException from that probe is only logged.
        if (hasPersimmions(VOICE)) {
            try {
                mAudioRecoderUtils.isHasPermission();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            getPersimmions(VOICE);
        }
    }

    /**
     * 播放录音
     */
    private void playVoice() {
        // A new player is created on each tap, with no reference kept to it.
        VoicePlayNoProgressHandle playhandle = new VoicePlayNoProgressHandle();
        playhandle.playUrl(voicPath);
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        if (!StringUtil.isEmpty(videoPath)) {
            startActivity(new Intent(ApplyRepairActivity.this, VideoPlayerActivity.class)
                    .putExtra("path", videoPath));
        }
    }

    /**
     * 展示录音
     */
    private View initVocieImg(final int index) {
        // Builds one attachment cell for either kind: index 0 is the voice clip and index 1 is the
        // video. The index picks the icon, the play action and which path and container the delete
        // button clears.
        View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);

        if (index == 1) {
            ivw_photo.setImageResource(R.drawable.ico_rep_video);
        } else {
            ivw_photo.setImageResource(R.drawable.complain_icon_record);
        }

        ivw_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == 0) {
                    playVoice();
                }
                if (index == 1) {
                    playVideo();
                }
            }
        });
        // Inside this listener, view refers to the whole inflated cell, so the entire cell is
        // removed from its container and not just the delete icon.
        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    voicPath = "";
                    ll_add_voice.removeView(view);
                }
                if (index == 1) {
                    videoPath = "";
                    ll_add_video.removeView(view);
                }
            }
        });

        return view;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the detector's check while the screen is not in the foreground.
        mRecordAudioPermissionDetect.stopCheck();
    }

    @Override
    public void showErroeMsg(String err) {
        // Every error path re-enables submit, so the user can try again after fixing the input.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isPermit(boolean flag) {
        // Receives the detector's answer. A refusal leads to a runtime request on API 23 and
        // above, or to a settings help dialog on older paths. A grant replaces any existing
        // recording handle with a new one bound to the microphone icon.
        isOpenAudioPermission = flag;
        if (!flag) {
            if (mRecordAudioPermissionDetect.getTargetVersion() >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initPersimmions();
            } else {
                mRecordAudioPermissionDetect.showMissingPermissionDialog(this, R.string.permission_string_help_text);
            }
        } else {
            voicRecordHandle = new VoicRecordHandle(ApplyRepairActivity.this, iv_voice);
            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
        }
    }


    /**
     * Sets the recorder's cache folder to "mabeijianxi" under the app root path, and does so only
     * when SystemVersionUtils.checkSystemVersion passes. On ZTE devices whose root folder is
     * missing, "/sdcard/" is swapped for "/sdcard-ext/". For example, "/sdcard/app" becomes
     * "/sdcard-ext/app/mabeijianxi/".
     */
    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
            String mPath = Utility.rootPath(MApplication.mContext);
            File dcim = new File(mPath);
            if (DeviceUtils.isZte()) {
                if (dcim.exists()) {
                    JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
                } else {
                    JianXiCamera.setVideoCachePath(dcim
                            .getPath()
                            .replace("/sdcard/", "/sdcard-ext/")
                            + "/mabeijianxi/");
                }
            } else {
                JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            }
            JianXiCamera.initialize(false, null);
        }
    }


    /**
     * 6.0之后的权限检测
     *
     * @param permissions 需要请求的权限
     * @return
     */
    public boolean hasPersimmions(String[] permissions) {
        // 版本判断。当手机系统大于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns false at the first permission not granted. Below API 23 it always returns
            // true, since permissions are granted at install there.
            for (int i = 0; i < permissions.length; i++) {
                // 检查是否拥有该权限
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 6.0之后的权限提起
     *
     * @param persimmion
     */
    public void getPersimmions(String[] persimmion) {
        // Only permissions not yet granted are requested, and nothing is requested if all are
        // held. Both VOICE and VIDEO are requested under the same code, so one handler in
        // onRequestPermissionsResult serves both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            for (int i = 0; i < persimmion.length; i++) {
                if (checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), VIDEO_RESULT_CODE);
            }
        }
    }


    /**
     * RECORD_AUDIO comes first in both sets, and VIDEO adds CAMERA to the voice permissions.
     */
    static final String[] VOICE = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    static final String[] VIDEO = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case VIDEO_RESULT_CODE:

                // 权限检查
                boolean albumAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!albumAccepted) {
                    ToastUtil.show(this, "请开启应用录音权限");
                } else {
                    // 权限检查
                    if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)) {
                        voicRecordHandle = new VoicRecordHandle(ApplyRepairActivity.this, iv_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                break;
        }
    }

    /**
     * Makes the view focusable in both touch and key modes before asking for focus. A null view is
     * ignored.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }


}
