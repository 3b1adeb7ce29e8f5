/*
 * A form for publishing a community topic, made of a category chosen from a list the presenter
 * loads, a title, a body, and photos picked or previewed through the photo picker library.
 * Categories arrive in fillData, which preselects the first one; the type row then opens a picker
 * over the same list. Picked photos come back in onActivityResult and replace the contents of
 * selectedPhotos, which the grid adapter displays. On submit the three fields are checked in
 * order, the photos are compressed to files, and everything goes to pushTopic with the community
 * id. Errors re-enable the submit button, and back closes the screen.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.dorvivo.ipss_home.classes.genneral.adapter.PhotoAdapter;
import com.dorvivo.ipss_home.classes.genneral.adapter.RecyclerItemClickListener;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IReleaseTopicView;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.ReleaseTopicPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IReleaseTopicPresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_topic)
public class ReleaseTopicActivity extends BaseActivity implements IReleaseTopicView{
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.ll_type)
    private LinearLayout ll_type;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Id(R.id.edt_title)
    private EditText edt_title;
    @Id(R.id.edt_content)
    private EditText edt_content;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Id of the stored community, read in initView; it stays null when no community info is
     * stored.
     */
    private String cid;
    private IReleaseTopicPresenter iReleaseTopicPresenter;
    private ArrayList<TopicTypeBean> typeList;
    private OptionsPickerView pvOptions;
    /**
     * Id of the chosen category; it is null until fillData or the picker sets it, and while it is
     * null submit is blocked.
     */
    private String typeId;
    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Paths of the chosen photos; this same list object is passed to the adapter, the picker and
     * the preview, and it is refilled in place rather than replaced.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView must already be bound when this runs after super.onCreate; the grid lays
        // photos out in three vertical columns.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" item
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The picker opens with the current selection already marked and a cap of
                    // PhotoAdapter.MAX, and onActivityResult treats its result as the whole new
                    // selection, not as additions.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(ReleaseTopicActivity.this);
                } else {
                    // Any other item opens a preview of all selected photos at the tapped
                    // position, and its result is also handled in onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ReleaseTopicActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Moves focus to the type row so that neither text field holds focus when the form opens.
        requestFocus(ll_type);
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            cid = communityBean.getId();
        }
        tvw_title.setText("发布话题");
    }

    @Override
    public void initPresenterComple() {
        iReleaseTopicPresenter = new ReleaseTopicPresenter(this);
        iReleaseTopicPresenter.getPushTopicCategory();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.bt_submit:
                // Disabled before validating, so repeated taps cannot send twice; each validation
                // failure in submit re-enables it through showErroeMsg.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.ll_type:
                // The picker needs loaded categories; until fillData receives a non-empty list,
                // only the "暂无数据" toast appears.
                if(typeList != null && typeList.size()>0){
                    initOptionPicker();
                }else{
                    showErroeMsg("暂无数据");
                }
                break;
            case  R.id.id_title_menu:
                finish();
                break;
        }
    }

    private void submit() {
        String title = edt_title.getText().toString().trim();
        String content = edt_content.getText().toString().trim();
        // Checks run in the order type, title, content, and only the first missing one is
        // reported; title and content are trimmed, so input made only of spaces counts as empty.
        if(StringUtil.isEmpty(typeId)){
            showErroeMsg("请选择话题类型");
        }else if(StringUtil.isEmpty(title)){
            showErroeMsg("请输入话题标题");
        }else if(StringUtil.isEmpty(content)){
            showErroeMsg("请输入话题内容");
        } else{
            List<File> updateBitmaps = new ArrayList<>();
            // The selected photo paths are compressed into files before upload; with no photos
            // selected, the empty selection is what gets compressed.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps,selectedPhotos);
            iReleaseTopicPresenter.pushTopic(typeId,cid,title,content,"1",updateBitmaps);
        }
    }

    @Override
    public void fillData(ArrayList<TopicTypeBean> typeList) {
        // A null or empty list changes nothing, so typeList and typeId stay null; the type row
        // then shows its no-data toast and submit asks for a type.
        if(typeList != null && typeList.size()>0) {
            tv_type.setText(typeList.get(0).getName());
            typeId = typeList.get(0).getId();
            this.typeList = typeList;
        }
    }
    private void initOptionPicker() {//条件选择器初始化
        // A new picker is built on each tap; options1 indexes typeList directly, and the other two
        // levels are ignored because only one list is set.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = typeList.get(options1).getPickerViewText();
                tv_type.setText(tx);
                typeId = typeList.get(options1).getId();
            }
        })
                .setTitleText("请选择话题分类")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(typeList);
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    @Override
    public void showErroeMsg(String err) {
        // Re-enables submit, undoing the disable done in onLick whenever an error is reported.
        bt_submit.setEnabled(true);
        ToastUtil.show(this,err);
    }

    @Override
    public void back() {
       finish();
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // An OK result that carries no photos clears the whole selection; clear and addAll
            // edit the list in place, and notifyDataSetChanged then redraws the grid.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    public void requestFocus(View view) {
        // Layouts are not focusable by default, and in touch mode requestFocus fails on a view
        // that is not focusable in touch mode, so both flags are set first; a null view is
        // ignored.
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
