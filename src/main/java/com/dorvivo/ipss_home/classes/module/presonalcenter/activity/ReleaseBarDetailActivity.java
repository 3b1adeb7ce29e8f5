/*
 * Shows one release pass loaded by id. initView reads the id extra and asks the presenter for the
 * detail, and the presenter later calls setDetailData. setDetailData fills the text fields, the
 * log list and an attachment image grid. Tapping a grid image opens the photo preview over all
 * attachment URLs, starting at that image. The progress dialog appears only when onRequestStart is
 * passed true.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.view.CustomNodeListView;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.main.adapter.NodeListAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleasebarDetail;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IReleaseBarDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ReleaseBarDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IReleaseBarDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * <p/>
 * <p/>
 * <p/>
 * description：放行条详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_release_bar_detail2)
public class ReleaseBarDetailActivity extends BaseActivity implements IReleaseBarDetailView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_house_number)
    private TextView tv_house_number;
    @Id(R.id.tv_released)
    private TextView tv_released;
    @Id(R.id.application)
    private TextView application;
    @Id(R.id.tv_application_time)
    private TextView tv_application_time;
    @Id(R.id.tv_released_goods)
    private TextView tv_released_goods;
    @Id(R.id.tv_released_start_time)
    private TextView tv_released_start_time;
    @Id(R.id.tv_released_end_time)
    private TextView tv_released_end_time;
    @Id(R.id.listview)
    private CustomNodeListView listview;
    IReleaseBarDetailPresenter iReleaseBarDetailPresenter;
    /**
     * Pass id from the launch intent. It is null if the extra is missing, and it is still passed
     * to the presenter.
     */
    private String id;
    private NodeListAdapter adapter;
    /**
     * Overwritten with the detail's logs in setDetailData.
     */
    private List<ReleasebarDetail.Logs> list;
    @Id(R.id.tv_status)
    private TextView tvStatus;

    @Id(R.id.gridview)
    private MyGridView gridview;


    @Override
    public void initPresenterComple() {
        iReleaseBarDetailPresenter = new ReleaseBarDetailPresenter(this, this);
    }

    @Override
    public void onRequestStart(boolean isLoad) {
        // isLoad false lets the presenter fetch without the blocking dialog; onRequestEnd cancels
        // it either way.
        if (isLoad)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    @Override
    public void initView() {
        requestFocus();
        tvw_title.setText("我的放行条");
        id = getIntent().getStringExtra("id");
        // Only starts the request; the result arrives later through setDetailData.
        iReleaseBarDetailPresenter.getReleseBarDetail(id);
        list = new ArrayList<>();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void setDetailData(ReleasebarDetail releasebarDetail) {
        tvStatus.setText(releasebarDetail.getStatus());
        // Concatenating with "" turns the house name into a String, so a null name appears as the
        // text "null".
        tv_house_number.setText(releasebarDetail.getHouse().getName() + "");
        application.setText(releasebarDetail.getApplicantName());
        tv_application_time.setText(releasebarDetail.applyTime);
        tv_released.setText(releasebarDetail.getExecutor());
        tv_released_start_time.setText(releasebarDetail.getStartTime());
        tv_released_end_time.setText(releasebarDetail.getEndTime());
        tv_released_goods.setText(releasebarDetail.getContent());
        list = releasebarDetail.getLogs();

        // If the detail has no logs, no adapter is set and the list keeps whatever it showed
        // before.
        if (list != null) {
            adapter = new NodeListAdapter(list, this);
            listview.setAdapter(adapter);
        }


        // Attachment URLs are copied in order. With no attachments, the grid gets no adapter.
        if (releasebarDetail.getAttachments() != null && releasebarDetail.getAttachments().size() > 0) {
            ArrayList<String> imgPaths = new ArrayList<>();
            for (int k = 0; k < releasebarDetail.getAttachments().size(); k++) {
                imgPaths.add(releasebarDetail.getAttachments().get(k).getUrl());
            }

            addImage(gridview, imgPaths);
        }

    }


    /**
     * The same URL list backs both the grid adapter and the preview, so a tapped grid position is
     * also the preview's starting index.
     */
    public void addImage(GridView gridview, final ArrayList<String> stringArrayList) {

        ImageAdapter imageAdapter = new ImageAdapter(this, stringArrayList);
        gridview.setAdapter(imageAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(ReleaseBarDetailActivity.this);
            }
        });

    }


    public void requestFocus() {
        // The label is also made focusable in touch mode, because requestFocus does nothing on a
        // view that cannot take focus.
        if (tvStatus != null) {
            tvStatus.setFocusable(true);
            tvStatus.setFocusableInTouchMode(true);
            tvStatus.requestFocus();
        }
    }

}
