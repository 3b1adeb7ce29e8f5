/*
 * Collects a praise application made up of a house, a name, a phone number, text, photos and an
 * optional voice clip and video, and hands them to a presenter for submission. The presenter
 * supplies the house list through updateData, and HouseSelectActivity returns the chosen house to
 * onActivityResult. The photo picker, the video recorder and the voice recorder write into the
 * shared imgPaths, videoPath and voicPath, which commit_apply reads. Permission results come back
 * through isPermit and onRequestPermissionsResult and decide whether voice recording is set up.
 * initEvent uses mRecordAudioPermissionDetect, so initPresenterComple, which creates it, must run
 * before initView.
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRecognitionApply;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.RecognitionApplyPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IRecognitionApplyPresenter;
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
 * 功能：表扬申请界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_recognition_apply)
public class RecognitionApplyActivity extends BaseActivity implements IRecognitionApply, RecordAudioPermissionDetect.OnPermitRecordListener {
    @Id(R.id.tv_room)
    private TextView tv_room;

    @Id(R.id.edt_name)
    private EditText edt_name;

    @Id(R.id.edt_phone)
    private EditText edt_phone;

    @Id(R.id.iv_voice)
    @Click
    private ImageView iv_voice;

    @Id(R.id.iv_video)
    @Click
    private ImageView iv_video;

    @Id(R.id.ll_room)
    @Click
    private LinearLayout ll_room;

    @Id(R.id.edt_content)
    private EditText edt_content;

    @Id(R.id.ll_add_voice)
    private FixGridLayout ll_add_voice;

    @Id(R.id.ll_add_video)
    private FixGridLayout ll_add_video;

    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Display entries built in updateData. The whole list is passed to HouseSelectActivity, and
     * house_select_index holds the position of select_houseBean in it.
     */
    private List<HouseBean> house_list = new ArrayList<>();
    private HouseBean select_houseBean;
    private int house_select_index;
    private PhotoAdapter photoAdapter;
    private IRecognitionApplyPresenter iRecognitionApplyPresenter;
    /**
     * onActivityResult accepts the house selection only when this request code and RESULT_CODE
     * both match.
     */
    private static final int REQUEST_CODE = 1001;
    private static final int RESULT_CODE = 1002;
    /**
     * Null until a recording or video arrives and set to "" when its tile is deleted. Either value
     * is passed unchanged to commitApply.
     */
    private String voicPath;
    private String videoPath;
    private static final int VIDEO_REQUEST_CODE = 1003;
    private static final int VIDEO_RESULT_CODE = 1004;

    /**
     * The same list object given to PhotoAdapter. onActivityResult changes it in place so the
     * adapter keeps seeing the current paths.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private VoicRecordHandle voicRecordHandle;
    /**
     * Starts as true and is overwritten by every isPermit callback. The voice click and long-click
     * handlers re-run the permission check while it is false.
     */
    private boolean isOpenAudioPermission = true;
    private RecordAudioPermissionDetect mRecordAudioPermissionDetect;
    private AudioRecoderUtils mAudioRecoderUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, imgPaths);
        // Photos are laid out in three vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // 图片点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item of view type 1 opens the picker with the current selection preset. Any
                // other item opens the preview at its own position. Both return their selection to
                // onActivityResult.
                if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(imgPaths)
                            .start(RecognitionApplyActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(imgPaths)
                            .setCurrentItem(position)
                            .start(RecognitionApplyActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Moving focus to the room row keeps the edit texts from taking focus when the screen
        // opens.
        requestFocus(ll_room);   //使edittext脱离焦点
        // Voice and video tiles are fixed 65dp squares.
        ll_add_video.setmCellHeight(ScreenUtils.dp2px((float) 65));
        ll_add_video.setmCellWidth(ScreenUtils.dp2px((float) 65));
        ll_add_voice.setmCellHeight(ScreenUtils.dp2px((float) 65));
        ll_add_voice.setmCellWidth(ScreenUtils.dp2px((float) 65));
        ivw_left.setVisibility(View.VISIBLE);
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("我要投诉");
        tvw_title.setText("表扬");

        // Sets the video cache path before any recording can start.
        initSmallVideo(this);
        initEvent();
    }

    @Override
    public void initPresenterComple() {
        // Prefills name and phone from stored JSON. Gson returns null for a null string, so a
        // missing entry leaves both fields empty.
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
        // Requests the house data that updateData displays.
        iRecognitionApplyPresenter = new RecognitionApplyPresenter(this, this);
        iRecognitionApplyPresenter.loadHouseData();

        // This activity is the detector's listener, so its permission outcome arrives in isPermit.
        mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(this, this);
    }

    private void initEvent() {
        // Starts the audio permission check as soon as the screen opens.
        mRecordAudioPermissionDetect.startCheckRecordPermission();
        mAudioRecoderUtils = new AudioRecoderUtils(this);
        iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // While permission is off, a long press only re-runs the check. Otherwise it
                // creates the recording handle once and reuses it afterwards. Returning false
                // leaves the long press unconsumed.
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                } else {
                    if (voicRecordHandle == null) {
                        voicRecordHandle = new VoicRecordHandle(RecognitionApplyActivity.this, iv_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Disabled to block repeat submissions. Every validation failure goes through
                // showErroeMsg, which enables it again.
                bt_submit.setEnabled(false);
                commit_apply();
                break;
            case R.id.ll_room:
                switchHouse();
                break;
            case R.id.iv_voice:
                if (!isOpenAudioPermission) {
                    mRecordAudioPermissionDetect.startCheckRecordPermission();
                }
                break;
            case R.id.iv_video:
                takeVideo();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                getToActivity(ApplyComplaintActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: house, name, empty phone, phone format, content. Only the first failure
     * is shown. Photos, voice and video are optional.
     */
    private void commit_apply() {
        String name = edt_name.getText().toString();
        String phone = edt_phone.getText().toString();
        String content = edt_content.getText().toString();
        if (select_houseBean == null) {
            showErroeMsg("请选择房间号");
        } else {
            String house_id = select_houseBean.getId();
            if (StringUtil.isEmpty(house_id)) {
                showErroeMsg("请选择房间号");
            } else if (StringUtil.isEmpty(name)) {
                showErroeMsg("请填写表扬人姓名");
            } else if (StringUtil.isEmpty(phone)) {
                showErroeMsg("请填写联系方式");
            } else if (!StringUtil.checkMobileNumber(phone)) {
                showErroeMsg("请填写正确手机号码");
            } else if (StringUtil.isEmpty(content)) {
                showErroeMsg("请填写表扬内容");
            } else {
                List<File> updateBitmaps = new ArrayList<>();
                // Compresses the selected images into a list of files, which replaces the empty
                // list.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
                iRecognitionApplyPresenter.commitApply(house_id, name, phone, content, voicPath, videoPath, updateBitmaps);
            }
        }

    }

    /**
     * 切换当前房间
     */
    private void switchHouse() {
        // An empty or missing house list shows a toast instead of opening the selector.
        if (house_list != null && house_list.size() > 0) {
            Intent intent = new Intent(this, HouseSelectActivity.class);
            Bundle bundle = new Bundle();
            // house_list is an ArrayList, so the cast to Serializable holds.
            bundle.putSerializable("house_list", (Serializable) house_list);
            bundle.putInt("select_index", house_select_index);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            ToastUtil.show(this, "房间暂无数据");
        }
    }

    /**
     * 更新控件填充数据
     */
    @Override
    public void updateData(List<HouseInfoBean> house_list) {
        this.house_list.clear();
        for (HouseInfoBean bean : house_list) {
            // The display name joins community, building and house with no separator. For example
            // "A", "B" and "101" give "AB101".
            String name = bean.getCommunity().getName() + bean.getBuilding().getName() + bean.getHouse().getName();
            String id = bean.getHouse().getId();
            HouseBean houseBean = new HouseBean();
            houseBean.setHouseName(name);
            houseBean.setId(id);
            this.house_list.add(houseBean);
        }
        // The first house becomes the default selection, so the list passed in must hold at least
        // one entry.
        select_houseBean = this.house_list.get(0);
        house_select_index = 0;
        tv_room.setText(select_houseBean.getHouseName());
    }

    /**
     * 语音录制回调
     */
    private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
        @Override
        public void onRecord(String path) {
            // Only one voice tile is kept: a new recording replaces the old tile and its path.
            voicPath = path;
            ll_add_voice.removeAllViews();
            ll_add_voice.addView(initVocieImg(0));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores both the chosen house and its index, so the selector reopens on the same entry.
        // The index defaults to 0 if it is absent.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            select_houseBean = (HouseBean) data.getSerializableExtra("house");
            house_select_index = data.getIntExtra("select_index", 0);
            if (select_houseBean != null) {
                tv_room.setText(select_houseBean.getHouseName());
            }
        }
        // 图片选择或预览返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Clearing and refilling in place keeps the list reference that the adapter holds.
            imgPaths.clear();
            if (photos != null) {
                imgPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }

        // Like voice, only one video tile is kept: a new video replaces the path and the tile.
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == VIDEO_RESULT_CODE) {
            videoPath = data.getStringExtra("videoPath");
            ll_add_video.removeAllViews();
            ll_add_video.addView(initVocieImg(1));
        }
    }

    private void takeVideo() {
        // Runtime permissions apply only when both the target SDK and the device are 23 or higher.
        // Otherwise recording goes through VideoHandlerUtils.
        if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
            if (hasPersimmions(VIDEO)) {
                Intent intent = new Intent(this, RecodeActivity.class);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
            } else {
                // Recording does not start here. Once permission is granted, another tap on the
                // video icon opens RecodeActivity.
                getPersimmions(VIDEO);
            }
        } else {
            VideoHandlerUtils.getInstance().recordVideo(this, 1, 10);
        }

    }

    /**
     * With both voice permissions held, it calls isHasPermission and only logs an IOException.
     * Otherwise it requests the missing permissions with code 1004.
     */
    private void initPersimmions() {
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

    private void playVoice() {  //点击播放录音
        // Each playback uses a new handler on the current voicPath.
        VoicePlayNoProgressHandle handle = new VoicePlayNoProgressHandle();
        handle.playUrl(voicPath);
    }

    private void playVideo() {  //点击播放视频
        // Does nothing after the video tile has been deleted, because videoPath is then "".
        if (!StringUtil.isEmpty(videoPath)) {
            startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoPath));
        }
    }

    /**
     * 0语音  1视频
     */
    private View initVocieImg(final int index) {
        // Inflated with no parent, so layout params are set explicitly below.
        View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);
        // index 1 shows the video icon, and any other value shows the voice icon.
        if (index == 1) {
            ivw_photo.setImageResource(R.drawable.ico_rep_video);
        } else {
            ivw_photo.setImageResource(R.drawable.complain_icon_record);
        }

        ivw_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    playVoice();
                }

                if (index == 1) {
                    playVideo();
                }
            }
        });
        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    // Deleting clears the stored path, so commitApply receives "", and removes
                    // this tile from its grid.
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
    public void showErroeMsg(String err) {
        // Enables submit again, since every error path follows the disable done in onLick.
        bt_submit.setEnabled(true);
        ToastUtil.show(RecognitionApplyActivity.this, err);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        // A progress dialog is shown while a request runs and closed in onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(RecognitionApplyActivity.this);
    }

    @Override
    public void isPermit(boolean flag) {
        // When permission is granted, a new recording handle replaces any earlier one. When it is
        // denied, the SDK check from takeVideo chooses between a runtime request and a help
        // dialog.
        isOpenAudioPermission = flag;
        if (!isOpenAudioPermission) {
            if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
                initPersimmions();
            } else {
                mRecordAudioPermissionDetect.showMissingPermissionDialog(this, R.string.permission_string_help_text);
            }
        } else {
            voicRecordHandle = new VoicRecordHandle(RecognitionApplyActivity.this, iv_voice);
            voicRecordHandle.setOnRecordListener(onVoicRecordListener);
        }
    }

    /**
     * Runs only when checkSystemVersion passes and uses the root path plus "/mabeijianxi/". On ZTE
     * devices with no existing root directory, "/sdcard/" is replaced by "/sdcard-ext/". For
     * example, "/sdcard/app" becomes "/sdcard-ext/app/mabeijianxi/".
     */
    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        if (SystemVersionUtils.checkSystemVersion(MApplication.mContext)) {
            String mPath = Utility.rootPath(MApplication.mContext);
            File dcim = new File(mPath);

            if (DeviceUtils.isZte()) {
                if (dcim.exists()) {
                    // Concatenating the File uses its toString, which is its path.
                    JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
                } else {
                    JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
                }
            } else {
                JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            }

            JianXiCamera.initialize(false, null);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the permission check whenever the screen pauses.
        mRecordAudioPermissionDetect.stopCheck();
    }

    /**
     * Below API 23 this always returns true. From 23 on, it returns false at the first permission
     * not granted.
     */
    public boolean hasPersimmions(String[] persimmions) {

        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < persimmions.length; i++) {
                if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests only the permissions still missing, under code 1004. Nothing is requested below API
     * 23 or when all are already granted.
     */
    public void getPersimmions(String[] persimmion) {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            /**
             * 判断是否已经赋予权限
             * 如果没有授权，则请求授权
             */
            for (int i = 0; i < persimmion.length; i++) {
                if (checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }

        }
    }

    /**
     * 录音授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004:
                // Only the first entry is checked, which is the first permission that was still
                // missing when the request was made.
                boolean albumAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!albumAccepted) {
                    ToastUtil.show(this, "请开启应用录音权限");
                } else {
                    // Both voice permissions are checked again before the recording handle is
                    // created.
                    if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)) {
                        voicRecordHandle = new VoicRecordHandle(RecognitionApplyActivity.this, iv_voice);
                        voicRecordHandle.setOnRecordListener(onVoicRecordListener);
                    }
                }
                break;
            default:
                break;
        }
    }

    static final String[] VOICE = new String[]{   //语音
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The video set is the voice set plus CAMERA.
     */
    static final String[] VIDEO = new String[]{   //视频
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    /**
     * Makes the view focusable even in touch mode so it can take focus. A null view is ignored.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

}
