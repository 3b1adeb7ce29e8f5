/*
 * Collects a complaint (house, complainant name and phone, channel, text, photos, one voice clip,
 * one video) and hands it to the presenter for submission. initPresenterComple prefills name and
 * phone from saved JSON and asks the presenter for houses; updateData then selects the first house
 * and asks for that community's channels, which arrive in updateComplaintType. Changing the house
 * through HouseSelectActivity clears the channel and reloads the channels for the new community.
 * Photos, video and house choice come back through onActivityResult, while voice recording is only
 * wired up after the permission detector reports, through isPermit or onRequestPermissionsResult.
 * The submit button stays disabled from the click until showErroeMsg turns it back on.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.Manifest;
import android.app.Activity;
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
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IApplyComplaintView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ComplainTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.ApplyComplaintPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IApplyComplaintPresenter;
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
 *
 * 	申请页
 *
 *
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_apply_complaint)
public class ApplyComplaintActivity extends BaseActivity implements IApplyComplaintView, RecordAudioPermissionDetect.OnPermitRecordListener {
	/**
	 * Created in initPresenterComple; updateData and onActivityResult call it, so it must exist
	 * before any house data arrives.
	 */
	private IApplyComplaintPresenter iApplyComplaintPresenter;
	OptionsPickerView pvOptions;
	@Id(R.id.edt_name)
	private EditText edt_name;
	@Click
	@Id(R.id.bt_submit)
	private Button bt_submit;
	@Id(R.id.edt_phone)
	private EditText edt_phone;
	@Click
	@Id(R.id.ll_chanal)
	private LinearLayout ll_chanal;
	@Click
	@Id(R.id.iv_video)
	private ImageView iv_video;
	@Click
	@Id(R.id.ll_room)
	private LinearLayout ll_room;
	@Click
	@Id(R.id.iv_voice)
	private ImageView iv_voice;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView ivw_left;
	@Id(R.id.tv_room)
	private TextView tv_room;
	@Id(R.id.ll_add_voice)
	private FixGridLayout ll_add_voice;
	@Id(R.id.ll_add_video)
	private FixGridLayout ll_add_video;
	@Id(R.id.id_title)
	private TextView tvw_title;
	@Id(R.id.tv_chanal)
	private TextView tv_chanal;
	@Id(R.id.edt_content)
	private EditText edt_content;
	/**
	 * Created in initPresenterComple but used in initEvent from initView, so initPresenterComple
	 * has to run first or initEvent fails on a null field.
	 */
	private RecordAudioPermissionDetect mRecordAudioPermissionDetect;
	@Id(R.id.recycler_view)
	private RecyclerView recyclerView;
	/**
	 * Channels for the selected house's community, replaced on each updateComplaintType call and
	 * indexed directly by the picker's selected position.
	 */
	private ArrayList<ComplainTypeBean> options1Items = new ArrayList<>();
	private List<HouseBean> house_list = new ArrayList<>();
	/**
	 * Shared by reference with photoAdapter, so it is mutated in place and followed by
	 * notifyDataSetChanged rather than reassigned.
	 */
	private ArrayList<String>imgPaths=new ArrayList<>();

	/**
	 * Last value reported to isPermit.
	 */
	private boolean isOpenAudioPermission=true;

	private String voicPath;
	private String videoPath;
	/**
	 * Channel type value sent on submit; reset to "" whenever the house changes, so submit is
	 * refused until a channel is defaulted or picked for the new community.
	 */
	private String chanalId ;
	private String companyId ;
	private String cid;
	private AudioRecoderUtils mAudioRecoderUtils;
	private VoicRecordHandle voicRecordHandle;

	private static final int REQUEST_CODE = 1001;
	private static final int RESULT_CODE = 1002;
	private static final int VIDEO_REQUEST_CODE = 1003;
	private static final int VIDEO_RESULT_CODE=1004;
	private PhotoAdapter photoAdapter;
	private HouseBean select_houseBean;
	/**
	 * Position of select_houseBean in house_list, passed to HouseSelectActivity so it can mark the
	 * current choice.
	 */
	private int house_select_index;
	private long ltime;

	/**
	 * Permissions checked before voice recording; VIDEO adds CAMERA for the video recorder.
	 */
	static final String[] VOICE = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	static final String[] VIDEO = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter reads imgPaths directly, so later changes to that list show after a notify.
		photoAdapter = new PhotoAdapter(this,imgPaths);
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setAdapter(photoAdapter);
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// View type 1 opens the picker with the current selection preloaded, capped at
				// PhotoAdapter.MAX; any other cell previews the photos starting at the tapped
				// position.
				if (photoAdapter.getItemViewType(position) == 1) {
					PhotoPicker.builder()
							.setPhotoCount(PhotoAdapter.MAX)
							.setShowCamera(true)
							.setPreviewEnabled(false)
							.setSelected(imgPaths)
							.start(ApplyComplaintActivity.this);
				} else {
					PhotoPreview.builder()
							.setPhotos(imgPaths)
							.setCurrentItem(position)
							.start(ApplyComplaintActivity.this);
				}
			}
		}));
	}

	@Override
	public void initView() {
		// Puts initial focus on the room row rather than on one of the input fields.
		requestFocus(ll_room);

		ll_add_video.setmCellHeight(ScreenUtils.dp2px(65));
		ll_add_video.setmCellWidth(ScreenUtils.dp2px(65));
		ll_add_voice.setmCellHeight(ScreenUtils.dp2px(65));
		ll_add_voice.setmCellWidth(ScreenUtils.dp2px(65));
		ivw_left.setVisibility(View.VISIBLE);
		tvw_title.setText("投诉建议");

		initSmallVideo(this);
		initEvent();
	}

	@Override
	public void initPresenterComple() {
		// Gson gives null for a missing stored string, so the null checks below also cover the
		// case where nothing was saved.
		String str= SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"validateCommunityString");
		Type validateBeanType = new TypeToken<ValidatePersonInfo>(){}.getType();
		ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str,validateBeanType);
		if(null!=validatePersonInfo){
			if(null!=validatePersonInfo.getNameJson()){
				edt_name.setText(validatePersonInfo.getNameJson().getName());
			}
			if(null!=validatePersonInfo.getPhoneJson()){
				edt_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
			}
		}
		CommunityBean mCommunityBean = loadCommunityInfo();
		if(null!=mCommunityBean){
			cid = mCommunityBean.getId();
		}
		iApplyComplaintPresenter = new ApplyComplaintPresenter(this);

		// The reply comes back through updateData, which then starts the channel request.
		iApplyComplaintPresenter.loadHouseData();

		mRecordAudioPermissionDetect = new RecordAudioPermissionDetect(ApplyComplaintActivity.this, this);
	}

	private void initEvent() {
		mRecordAudioPermissionDetect.startCheckRecordPermission();
		mAudioRecoderUtils = new AudioRecoderUtils(ApplyComplaintActivity.this);
	}

	@Override
	public void onLick(View view) {
		switch (view.getId()) {
			case R.id.bt_submit:
				// Disabled to block double submits; every validation failure goes through
				// showErroeMsg, which enables it again.
				bt_submit.setEnabled(false);
				commit_apply();
				break;
			case R.id.ll_room:
				switchHouse();
				break;
			case R.id.ll_chanal:
				if(options1Items!=null && options1Items.size()>0){
					initOptionPicker(1);
				}else {
					showErroeMsg("暂无数据");
				}
				break;
			case R.id.iv_video:
				takeVideo();
				break;
			case R.id.id_title_menu:
				finish();
				break;
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: house, name, phone present,
	 * phone format, channel, content. Only when all pass are the photos compressed into files and
	 * everything goes to the presenter along with voicPath and videoPath, which may be null or
	 * empty.
	 */
	private void commit_apply() {
		String name = edt_name.getText().toString();
		String phone = edt_phone.getText().toString();
		String content = edt_content.getText().toString();
		String house_id="";
		if(select_houseBean==null){
			showErroeMsg("请选择房间号");
		}else {


			house_id = select_houseBean.getId();
			if (StringUtil.isEmpty(house_id)) {
				showErroeMsg("请选择房间号");
			} else if (StringUtil.isEmpty(name)) {
				showErroeMsg("请填写投诉人姓名");
			} else if (StringUtil.isEmpty(phone)) {
				showErroeMsg("请填写联系方式");
			} else if (!StringUtil.checkMobileNumber(phone)) {
				showErroeMsg("请填写正确手机号码");
			} else if (StringUtil.isEmpty(chanalId)) {
				showErroeMsg("请选择投诉渠道");
			} else if (StringUtil.isEmpty(content)) {
				showErroeMsg("请填写投诉内容");
			} else {
				List<File> updateBitmaps = new ArrayList<File>();
				// Each path in imgPaths is compressed into a File for upload; with no photos the
				// list stays empty.
				updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
				iApplyComplaintPresenter.commitApply(house_id, name, companyId, phone, chanalId, content, voicPath, videoPath, updateBitmaps);
			}
		}
	}


	@Override
	public void updateComplaintType(List<ComplainTypeBean> list) {
		options1Items.clear();
		options1Items.addAll(list);
		for(int i = 0;i<list.size();i++ ){
			if("1".equals(list.get(i).getTypeValue())){
				chanalId = "1";
				tv_chanal.setText(list.get(i).getTypeName());
				companyId = list.get(i).getCompanyId();
			}
		}
	}

	/**
	 * Only type 1, the channel list, is handled; the choice sets the shown text, chanalId and
	 * companyId from the same item.
	 */
	private void initOptionPicker(final int type) {//条件选择器初始化
		hintKeyboard();
		pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				switch (type){
					case 1:
						String tx = options1Items.get(options1).getPickerViewText();
						tv_chanal.setText(tx);
						chanalId = options1Items.get(options1).getTypeValue();
						companyId = options1Items.get(options1).getCompanyId();
						break;
				}
			}
		})

				.setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(0xFF000000) //设置选中项文字颜色
				.setContentTextSize(22)
				.setSelectOptions(0,1,2)//设置默认选中项
				.setCyclic(false, false, false)
				.build();
		if(type==1){
			pvOptions.setPicker(options1Items);//一级选择器
		}
		pvOptions.show();
	}

	private void switchHouse() {
		// HouseSelectActivity gets the whole list plus the current index and must answer with
		// RESULT_CODE for the choice to be applied.
		if(house_list!=null&&house_list.size()>0) {
			Intent intent = new Intent(this, HouseSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("house_list", (Serializable) house_list);
			bundle.putInt("select_index", house_select_index);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE);
		}else {
			ToastUtil.show(this,"房间暂无数据");
		}
	}

	@Override
	public void updateData(ArrayList<HouseInfoBean> house_list) {
		this.house_list.clear();
		for(HouseInfoBean bean:house_list) {
			String name = bean.getCommunity().getName() + bean.getBuilding().getName() + bean.getHouse().getName();
			String id = bean.getHouse().getId();
			HouseBean houseBean=new HouseBean();
			houseBean.setHouseName(name);
			houseBean.setId(id);
			houseBean.setCom_id(bean.getCommunity().getId());
			this.house_list.add(houseBean);
		}
		select_houseBean = this.house_list.get(0);
		house_select_index=0;
		tv_room.setText(select_houseBean.getHouseName());
		chanalId = "";
		companyId = "";
		iApplyComplaintPresenter.loadTypeData(select_houseBean.getCom_id());//加载投诉渠道
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A house chosen in HouseSelectActivity arrives as a serialized HouseBean; the channel is
		// cleared because channels belong to the community.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			select_houseBean = (HouseBean)data.getSerializableExtra("house");
			house_select_index=data.getIntExtra("select_index",0);
			if(select_houseBean!=null) {
				tv_room.setText(select_houseBean.getHouseName());
			}
			chanalId = "";
			companyId ="";
			iApplyComplaintPresenter.loadTypeData(select_houseBean.getCom_id());//加载投诉渠道
		}
		// The picker and the preview both return the full current list under KEY_SELECTED_PHOTOS,
		// so imgPaths is replaced, not appended to; if no list comes back, the photos are cleared.
		if (resultCode == Activity.RESULT_OK&&(requestCode==PhotoPicker.REQUEST_CODE||requestCode==PhotoPreview.REQUEST_CODE)) {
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
		// RecodeActivity returns the path under "videoPath"; the video grid is emptied first so it
		// holds one thumbnail at most.
		if(requestCode==VIDEO_REQUEST_CODE&&resultCode==VIDEO_RESULT_CODE){
			videoPath = data.getStringExtra("videoPath");
			ll_add_video.removeAllViews();
			ll_add_video.addView(initVocieImg(1));
		}
	}

	private void takeVideo() {
		// The runtime-permission path is taken only when both the target and the device version
		// are at least 23; otherwise VideoHandlerUtils records directly.
		if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
			if (hasPersimmions(VIDEO)) {
				Intent intent = new Intent(this, RecodeActivity.class);
				startActivityForResult(intent, VIDEO_REQUEST_CODE);
			}else{
				getPersimmions(VIDEO);
			}
		}else{
			VideoHandlerUtils.getInstance().recordVideo(ApplyComplaintActivity.this, 1, 10);
		}
	}

	/**
	 * If the voice permissions are already granted, AudioRecoderUtils.isHasPermission gets a
	 * chance to probe recording; otherwise only the missing ones are requested with code 1004.
	 */
	private void initPersimmions() {
		if (hasPersimmions(VOICE)) {
			try {
				mAudioRecoderUtils.isHasPermission();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			getPersimmions(VOICE);
		}
	}

	private void playVoice() {
		VoicePlayNoProgressHandle handle = new VoicePlayNoProgressHandle();
		handle.playUrl(voicPath);
	}
	private void playVideo() {
		if (!StringUtil.isEmpty(videoPath)) {
			startActivity(new Intent(ApplyComplaintActivity.this, VideoPlayerActivity.class).putExtra("path", videoPath));
		}
	}

	/**
	 * Index 0 builds the voice tile and index 1 the video tile: tapping the image plays that
	 * media, and the delete icon clears the matching path and removes the tile from its grid.
	 */
	private View initVocieImg(final int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
		ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);
		if(index==1){
			ivw_photo.setImageResource(R.drawable.ico_rep_video);
		}else {
			ivw_photo.setImageResource(R.drawable.complain_icon_record);
		}
		ivw_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (index == 0) {
					playVoice();
				}if (index == 1) {
					playVideo();
				}
			}
		});
		ivw_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(index==0) {
					voicPath = "";
					ll_add_voice.removeView(view);
				}
				if(index==1) {
					videoPath = "";
					ll_add_video.removeView(view);
				}
			}
		});
		return view;
	}

	/**
	 * Each finished recording replaces the previous one, both its path and its single tile.
	 */
	private VoicRecordHandle.OnRecordListener onVoicRecordListener = new VoicRecordHandle.OnRecordListener() {
		@Override
		public void onRecord(String path) {
			voicPath = path;
			ll_add_voice.removeAllViews();
			ll_add_voice.addView(initVocieImg(0));

		}
	};

	/**
	 * Sets the video recorder's cache folder to a "mabeijianxi" folder under the app root and
	 * initializes it, but only when the SystemVersionUtils check passes. On devices flagged by
	 * DeviceUtils.isZte, a root that does not exist has "/sdcard/" rewritten to "/sdcard-ext/", so
	 * "/sdcard/app" gives "/sdcard-ext/app/mabeijianxi/".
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
					JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
				}
			} else {
				JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
			}
			// 初始化拍摄
			JianXiCamera.initialize(false, null);
		}
	}

	@Override
	public void showErroeMsg(String err) {
		bt_submit.setEnabled(true);
		ToastUtil.show(this,err);
	}

	@Override
	public void back() {
		finish();
	}

	@Override
	public void onRequestStart() {
		AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void isPermit(boolean isOpen) {
		isOpenAudioPermission = isOpen;
		if (!isOpen) {
			if (mRecordAudioPermissionDetect.getTargetVersion() >= 23 && Build.VERSION.SDK_INT >= 23) {
				initPersimmions();
			} else {
				mRecordAudioPermissionDetect.showMissingPermissionDialog(ApplyComplaintActivity.this, R.string.permission_string_help_text);
			}
		} else {
			voicRecordHandle = new VoicRecordHandle(this, iv_voice);
			voicRecordHandle.setOnRecordListener(onVoicRecordListener);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the detector started in initEvent.
		mRecordAudioPermissionDetect.stopCheck();
	}

	/**
	 * 判断是否有权限
	 * */
	public boolean hasPersimmions(String[] persimmions) {
		// Below M, permissions are granted at install, so this returns true there; it also returns
		// true for an empty array. Otherwise it fails on the first permission that is not granted.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			for (int i=0;i< persimmions.length;i++) {
				if(checkSelfPermission(persimmions[i])==PackageManager.PERMISSION_GRANTED)
					continue;
				else
					return false;
			}

		}
		return true;
	}

	/**
	 * 获取权限
	 * */
	public void getPersimmions(String[] persimmion) {
		// Asks only for permissions not yet granted and makes no request when all are held. Code
		// 1004 is what onRequestPermissionsResult matches.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			ArrayList<String> permissions = new ArrayList<String>();
			for (int i=0;i<persimmion.length ;i++) {
				if(checkSelfPermission(persimmion[i])!=PackageManager.PERMISSION_GRANTED){
					permissions.add(persimmion[i]);
				}
			}
			if(permissions.size()>0){
				requestPermissions(permissions.toArray(new String[permissions.size()]),1004);
			}

		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1004:
				// Only the first result is checked for the message; the recorder is then set up
				// only if lacksPermission reports no VOICE permission missing. For the VIDEO set,
				// a granted first result leaves the user to tap video again.
				boolean albumAccepted = grantResults.length > 0 && grantResults[0]==
						PackageManager.PERMISSION_GRANTED;
				if (!albumAccepted) {
					ToastUtil.show(this,"请开启应用录音权限");
				}else {
					if (!mRecordAudioPermissionDetect.lacksPermission(VOICE)){
						voicRecordHandle = new VoicRecordHandle(this, iv_voice);
						voicRecordHandle.setOnRecordListener(onVoicRecordListener);
					}
				}
				break;
		}
	}
	/**
	 * 请求获取焦点
	 *
	 * @param view
	 */
	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}
}
