/*
 * Fetches one repair form by formId and spreads the response over the screen. The view fills the
 * text fields, then this presenter builds the evaluate button, the media strip, the photo grid and
 * the timeline from the same bean. onCall runs these steps in that order after a successful
 * response and does nothing when the bean is null. The formId kept by loadData is what the
 * evaluate button sends later. Each request is bracketed by the view's start and end callbacks,
 * and a failure shows the server message.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

import android.app.Activity;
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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.EvaluateActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.VideoPlayerActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRepairRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.adapter.ImageAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.ComplainProgress;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.ImageAttachment;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyRepairRecodeDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IMyRepairRecodeDetailPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 报修处理进度: the screen shows the text fields, this presenter the voice and video icons, the
 * photo grid and the handling timeline of the repair form, and for a form 待评价 the button that
 * opens its evaluation (EvaluateActivity, extra id).
 */
public class MyRepairRecodeDetailPresenter extends BasePresenterCompl implements IMyRepairRecodeDetailPresenter {

    /**
     * Request id 1000 in loadData and onCall refers to this path; onCall casts its response to
     * MyRepairRecodeDetailBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon(MyRepairRecodeDetailBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String repair_detail_url = "/maintainApp/formDetail";

    private Context context;
    private IMyRepairRecodeDetailView iMyRepairRecodeDetailView;
    /**
     * Holds the voice and video icons; it is cleared and refilled on each response.
     */
    private LinearLayout llt_repair_img;
    /**
     * Holds one inflated row for each log entry of the handling timeline.
     */
    private LinearLayout ll_deal_recode;
    /**
     * Shows the photo attachments and is hidden when the form has none.
     */
    private MyGridView gridview;
    /**
     * Created once with the same context and reused to build every voice and video icon.
     */
    private ShowRepairImgHandle showRepairImgHandle;
    /**
     * The latest id passed to loadData; the evaluate click reads it at click time, not at the
     * moment the listener is set.
     */
    private String formId;

    /**
     * The context must be the detail Activity, which the photo preview starts from.
     */
    public MyRepairRecodeDetailPresenter(Context context, IMyRepairRecodeDetailView iMyRepairRecodeDetailView,
                                         LinearLayout llt_repair_img, LinearLayout ll_deal_recode, MyGridView gridview) {
        this.context = context;
        this.iMyRepairRecodeDetailView = iMyRepairRecodeDetailView;
        this.llt_repair_img = llt_repair_img;
        this.ll_deal_recode = ll_deal_recode;
        this.gridview = gridview;
        showRepairImgHandle = new ShowRepairImgHandle(context);
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void loadData(String formId) {
        this.formId = formId;
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            MyRepairRecodeDetailBean bean = (MyRepairRecodeDetailBean) onCall.getBean();
            // A null bean leaves the screen untouched and shows no message.
            if (bean != null) {
                iMyRepairRecodeDetailView.updateData(bean);
                // The button is shown only when the status equals 待评价 exactly; any other value,
                // including null, hides it.
                initEvaluate("待评价".equals(bean.getFormStatus()));
                initMedia(bean);
                if (bean.getLogs() != null) {
                    initProgress(bean.getLogs());
                } else {
                    // With no log list, the timeline container is hidden.
                    ll_deal_recode.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A failure that comes with no ErrorBean shows nothing.
        if (errorBean != null) {
            iMyRepairRecodeDetailView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iMyRepairRecodeDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iMyRepairRecodeDetailView.onRequestEnd();
    }

    private void initEvaluate(boolean waiting) {
        // bt_evaluate is looked up in the Activity's own layout rather than in the layouts passed
        // to the constructor, which is another reason the context must be that Activity.
        View evaluate = ((Activity) context).findViewById(R.id.bt_evaluate);
        evaluate.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // The listener is attached even while the button is hidden, and it is replaced on each
        // response.
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, EvaluateActivity.class).putExtra("id", formId));
            }
        });
    }

    private void initProgress(ArrayList<ComplainProgress> list) {
        ll_deal_recode.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_deal_recode, null);
            View view1 = convertView.findViewById(R.id.view1);
            View view2 = convertView.findViewById(R.id.view2);
            ImageView iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            ComplainProgress progress = list.get(j);
            // A non-empty workReport is added as the reason: operaContent A with workReport B
            // shows "A  原因:B".
            if (!StringUtil.isEmpty(progress.workReport)) {
                tv_title.setText(progress.operaContent + "  原因:" + progress.workReport);
            } else {
                tv_title.setText(progress.operaContent);
            }
            tv_time.setText(progress.workEndTime);
            // The first entry hides its upper connector and gets a blue dot, and the last entry
            // drops its lower connector, so a single entry gets both. With three entries, lines
            // appear only between rows 1 and 2 and between rows 2 and 3.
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

    private void initMedia(MyRepairRecodeDetailBean bean) {
        // Voice icons come first and video icons after them, each in list order, all in the same
        // strip.
        llt_repair_img.removeAllViews();
        if (bean.getAudioAttachment() != null && bean.getAudioAttachment().size() > 0) {
            // The strip is made visible only when there is at least one voice or video attachment.
            llt_repair_img.setVisibility(View.VISIBLE);
            for (ImageAttachment audio : bean.getAudioAttachment()) {
                ImageView imageView = showRepairImgHandle.initImg(new ImageView(context), audio.getFilePath(),
                        R.drawable.ico_rep_voice_detail);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The audio URL is read back from the clicked view's tag, so initImg must
                        // leave the file path there; a new player is created on every click.
                        new VoicePlayNoProgressHandle().playUrl((String) view.getTag());
                    }
                });
                llt_repair_img.addView(imageView);
            }
        }
        if (bean.getVideoAttachment() != null && bean.getVideoAttachment().size() > 0) {
            llt_repair_img.setVisibility(View.VISIBLE);
            for (ImageAttachment video : bean.getVideoAttachment()) {
                ImageView imageView = showRepairImgHandle.initImg(new ImageView(context), video.getFilePath(),
                        R.drawable.ico_rep_video_detail);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video path is read from the tag in the same way and passed to the
                        // player screen as the extra "path".
                        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                                .putExtra("path", (String) v.getTag()));
                    }
                });
                llt_repair_img.addView(imageView);
            }
        }
        if (bean.getImageAttachment() != null && bean.getImageAttachment().size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            // Only the file paths are passed on, and the grid and the preview both use this one
            // list, so a tapped position indexes the same photo in both.
            ArrayList<String> list = new ArrayList<>();
            for (ImageAttachment image : bean.getImageAttachment()) {
                list.add(image.getFilePath());
            }
            addImage(gridview, list);
        } else {
            gridview.setVisibility(View.GONE);
        }
    }

    private void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(context, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview opens on the tapped position and can page through all the form's
                // photos.
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((Activity) context);
            }
        });
    }
}
