/*
 * Fetches one praise record by its id and fills the detail screen from the reply. loadData posts
 * the id, and the framework routes the answer back through onCall under action 1000, the same id
 * tagged on praise_detail_url. A non-null bean goes to the view's updateData, then initData lays
 * it out. Audio and video attachments become tappable thumbnails in llt_repair_img, images feed
 * the grid with a tap-to-preview listener, and the logs become a timeline of rows in
 * ll_deal_recode. Everything is drawn into the layouts handed to the constructor, so the view must
 * create them before building this presenter.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.genneral.view.ShowRepairImgHandle;
import com.dorvivo.ipss_home.classes.genneral.view.VoicePlayNoProgressHandle;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyPraiseDetailActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.VideoPlayerActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyPraiseDetail;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.ComplainProgress;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyPraiseDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyPraiseDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class MyPraiseDetailPresenter extends BasePresenterCompl implements IMyPraiseDetailPresenter {
    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon(MyPraiseDetailBean.class)
    @Method(AppBaseConfig.Method.POST)
    private String praise_detail_url = "/comm/appInterface/praiseDetail";
    private IMyPraiseDetail iMyPraiseDetail;
    private Context context;
    private LinearLayout ll_deal_recode;
    private LinearLayout llt_repair_img;
    private MyGridView gridview;
    private ShowRepairImgHandle showRepairImgHandle;
    /**
     * Shared by every video thumbnail. The clicked view's tag is cast to String and used as the
     * path that VideoPlayerActivity receives under the extra "path"; a tag of another type would
     * throw here.
     */
    private View.OnClickListener ivw_video_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String filePath = (String) v.getTag();
            context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("path", filePath));
        }
    };

    public MyPraiseDetailPresenter(IMyPraiseDetail iMyPraiseDetail, Context context, LinearLayout llt_repair_img, LinearLayout ll_deal_recode, MyGridView gridview) {
        this.iMyPraiseDetail = iMyPraiseDetail;
        this.context = context;
        this.ll_deal_recode = ll_deal_recode;
        this.llt_repair_img = llt_repair_img;
        this.gridview = gridview;
        // One handle is kept for the presenter's lifetime and builds every audio and video
        // thumbnail.
        showRepairImgHandle = new ShowRepairImgHandle(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loadData(String praise_id) {
        // Action 1000 ties this request to the annotated praise_detail_url field and to the id
        // that onCall checks.
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("praiseId", praise_id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Only replies with action 1000 are handled; a null bean leaves the screen as it was, so
        // neither the view nor the layouts are touched.
        if (onCall.getId() == 1000) {
            MyPraiseDetailBean bean = (MyPraiseDetailBean) onCall.getBean();
            if (bean != null) {
                iMyPraiseDetail.updateData(bean);
                initData(bean);
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    private void initData(MyPraiseDetailBean bean) {
        if (bean != null) {
            initMedia(bean);
            // A null log list hides the whole record section, while an empty list clears it and
            // leaves it showing with no rows.
            if (bean.getLogs() != null) {
                initProgress(bean.getLogs());
            } else {
                ll_deal_recode.setVisibility(View.GONE);
            }
        }
    }

    private void initProgress(ArrayList<ComplainProgress> list) {
        // Old rows are removed first so that a second reply replaces the timeline instead of
        // appending to it.
        ll_deal_recode.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_deal_recode, null);
            View view1 = convertView.findViewById(R.id.view1);
            View view2 = convertView.findViewById(R.id.view2);
            ImageView iv_dot = convertView.findViewById(R.id.iv_dot);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            ComplainProgress complainProgress = list.get(j);
            // A non-empty workReport is appended as a reason. For example, operaContent "A" with
            // workReport "B" gives the title "A  原因:B".
            if (!StringUtil.isEmpty(complainProgress.workReport)) {
                tv_title.setText(complainProgress.operaContent + "  原因:" + complainProgress.workReport);
            } else {
                tv_title.setText(complainProgress.operaContent);
            }
            tv_time.setText(complainProgress.workEndTime);
            // The first row hides its upper connector and gets the blue dot. The last row drops
            // its lower connector. With a single entry both apply to the same row.
            if (j == 0) {
                view1.setVisibility(View.INVISIBLE);
                iv_dot.setImageResource(R.drawable.blue_dot);
            }
            if (j == list.size() - 1) {
                view2.setVisibility(View.GONE);
            }
            ll_deal_recode.addView(convertView);
        }
    }


    private void initMedia(MyPraiseDetailBean bean) {
        if (bean != null) {
            // Audio and video thumbnails share this one container, which is cleared before both
            // are rebuilt. Audio thumbnails always come before video ones.
            llt_repair_img.removeAllViews();
            if (bean.getAudioAttachment() != null && bean.getAudioAttachment().size() > 0) {
                // This method only ever shows the container; when there is no audio or video it
                // keeps whatever visibility it already had.
                llt_repair_img.setVisibility(View.VISIBLE);
                initVoice(bean.getAudioAttachment(), llt_repair_img);
            }
            if (bean.getVideoAttachment() != null && bean.getVideoAttachment().size() > 0) {
                llt_repair_img.setVisibility(View.VISIBLE);
                initVideo(bean.getVideoAttachment(), llt_repair_img);
            }
            if (bean.getImageAttachment() != null && bean.getImageAttachment().size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                // Only the file paths are copied out. The preview later opens this same list at
                // the tapped index.
                ArrayList<String> list = new ArrayList<>();
                for (int n = 0; n < bean.getImageAttachment().size(); n++) {
                    list.add(bean.getImageAttachment().get(n).getFilePath());
                }
                addImage(gridview, list);
            } else {
                gridview.setVisibility(View.GONE);
            }
        }
    }


    private void initVideo(ArrayList<MyPraiseDetailBean.VideoAttachment> filePaths, LinearLayout llt_repair_img) {
        for (MyPraiseDetailBean.VideoAttachment bean : filePaths) {
            String filePath = bean.getFilePath();
            ImageView imageView = new ImageView(context);
            // The fresh ImageView is passed in and replaced by the view that initImg returns, so
            // the click listener is set on the returned view.
            imageView = showRepairImgHandle.initImg(imageView, filePath, R.drawable.ico_rep_video_detail);
            imageView.setOnClickListener(ivw_video_onClick);
            llt_repair_img.addView(imageView);
        }
    }

    private void initVoice(ArrayList<MyPraiseDetailBean.AudioAttachment> filePaths, LinearLayout llt_repair_img) {
        for (MyPraiseDetailBean.AudioAttachment bean : filePaths) {
            String filePath = bean.getFilePath();
            ImageView imageView = new ImageView(context);
            imageView = showRepairImgHandle.initImg(imageView, filePath, R.drawable.ico_rep_voice_detail);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each audio thumbnail calls playVoice with itself, so playback depends on
                    // that view's tag.
                    playVoice(view);
                }
            });
            llt_repair_img.addView(imageView);
        }
    }

    private void playVoice(View view) {
        String filePath = (String) view.getTag();
        // A new player handle is created on every tap; nothing here keeps or stops an earlier one.
        VoicePlayNoProgressHandle handle = new VoicePlayNoProgressHandle();
        handle.playUrl(filePath);
    }

    public void addImage(GridView gridView, ArrayList<String> stringArrayList) {
        // The adapter is replaced on every call, so a later reply swaps out the whole grid.
        gridView.setAdapter(new ImageAdapter(context, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview is given every path and the tapped position, so it opens on that
                // image and can page through the rest. The cast requires the presenter's context
                // to be a MyPraiseDetailActivity, and it fails only when an image is tapped.
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((MyPraiseDetailActivity) context);
            }
        });
    }
}
