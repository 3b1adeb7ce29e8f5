/*
 * Shows the detail of one renovation application, identified by the "id" extra. On every onResume
 * the presenter is asked to load it, and the result comes back through updateData. updateData
 * fills the text rows, toggles the audit-time row and the acceptance button, builds the attachment
 * rows and the log list, and then requests the member list, whose result lands in setMemberData.
 * Each attachment row checks the download directory to choose between opening a local copy and
 * starting a download, and ContentHandler updates that row's label as messages arrive. The
 * acceptance button goes through a confirm dialog whose OK listener calls spotApply with the same
 * id.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.dowmload.DownloadManageUtil;
import com.dorvivo.ipss_home.classes.genneral.model.FilesBean;
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.FileScanUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.OpenFileUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.genneral.view.CustomNodeListView;
import com.dorvivo.ipss_home.classes.module.main.activity.AddRenovationMemberActivity;
import com.dorvivo.ipss_home.classes.module.main.adapter.RenovationRecodeListAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.DecorationMemberListBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRenovationRecodeDetailPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IMyRenovationRecodeDetailView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.ImageAttachment;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeDetailBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.MyRenovationRecodeDetailPresenter;
import com.dorvivo.ipss_home.config.Constants;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我的-装修申请详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_renovation_recode_detail)
public class MyRenovationRecodeDetailActivity extends BaseActivity implements IMyRenovationRecodeDetailView{

    /**
     * Created in initPresenterComple. onResume, updateData and the OK listener all call it, so it
     * must be set before the first onResume.
     */
    private IMyRenovationRecodeDetailPresenter iMyRenovationRecodeDetailPresenter;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * Title-bar action labelled "申请验收". It is visible only when the loaded status is exactly
     * "审核通过", and a tap goes through apply().
     */
    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.tv_status)
    private TextView tv_status;//状态

    @Id(R.id.tv_name)
    private TextView tv_name;//申请人

    @Id(R.id.tv_apply_time)
    private TextView tv_apply_time;//申请时间

    @Id(R.id.tv_code)
    private TextView tv_code;//房间号

    @Id(R.id.tv_start_time)
    private TextView tv_start_time;//装修开始时间

    @Id(R.id.tv_end_time)
    private TextView tv_end_time;//装修结束时间

    @Id(R.id.tv_content)
    private TextView tv_content;//装修内容

    @Id(R.id.tv_decorator)
    private TextView tv_decorator;//装修人

    @Id(R.id.tv_company_type)
    private TextView tv_company_type;//单位类型

    @Id(R.id.tv_company_name)
    private TextView tv_company_name;//单位名称

    @Id(R.id.tv_person_in_charge)
    private TextView tv_person_in_charge;//负责人

    @Id(R.id.tv_person_in_charge_phone)
    private TextView tv_person_in_charge_phone;//负责人电话

    /**
     * Row around tv_audit_time. It is shown or hidden on each load depending on whether an audit
     * time is present.
     */
    @Id(R.id.ll_audit_time)
    private LinearLayout ll_audit_time;

    @Id(R.id.tv_audit_time)
    private TextView tv_audit_time;//审核时间

    @Id(R.id.listview)
    private CustomNodeListView  listview;

    /**
     * Replaced with a new instance on each load that carries a non-null log list.
     */
    private RenovationRecodeListAdapter adapter;

    /**
     * Record id read from the "id" extra. It stays null when the intent has no extras and is then
     * passed on as null to loadData, getDecorationMemberList and spotApply.
     */
    private String id;


    @Id(R.id.ll_deal_recode)
    private LinearLayout ll_deal_recode;//处理记录

    /**
     * Starts as an empty list in initView and is overwritten by bean.getLogs() on each load, which
     * can make it null.
     */
    private List<RenovationRecodeDetailBean.Logs> list;

    @Id(R.id.ll_enclosure)//电子证件
    private LinearLayout ll_enclosure;

    @Id(R.id.ll_member)//成员信息
    private LinearLayout ll_member;


    @Id(R.id.ll_file)//附件信息
    private LinearLayout ll_file;


    /**
     * Separate section hidden together with ll_file when the application has no attachments.
     */
    @Id(R.id.view_file)//附件信息
    private LinearLayout view_file;

    /**
     * Separate section hidden together with ll_member when the member list is null or empty.
     */
    @Id(R.id.view_member)//成员信息
    private LinearLayout view_member;



    /**
     * Acceptance confirm dialog. Either button cancels it and sets it back to null, so the next
     * apply() builds a fresh one.
     */
    private Dialog applyDialog;

    @Override
    public void initView() {
        tvw_title.setText("装修申请");
        id_over.setText("申请验收");
        id_over.setTextColor(getResources().getColor(jiguang.chat.R.color.black));
        list = new ArrayList<>();
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // Besides the view callback, the deal-record and enclosure containers are handed to the
        // presenter.
        iMyRenovationRecodeDetailPresenter = new MyRenovationRecodeDetailPresenter(this, this,ll_deal_recode,ll_enclosure);
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over://申请验收
                apply();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, for example after returning from
        // the member detail page, so the status and the button follow the latest data.
        iMyRenovationRecodeDetailPresenter.loadData(id);
    }

    @Override
    public void updateData(RenovationRecodeDetailBean bean) {
        if (bean != null) {
            // Exact string match on the status text; any other value, including null, hides the
            // button.
            if("审核通过".equals(bean.getStatus())){
                id_over.setVisibility(View.VISIBLE);
            }else{
                id_over.setVisibility(View.GONE);
            }
            tv_status.setText(bean.getStatus());
            // The three names are joined with no separator, and string concatenation turns a null
            // part into the text "null".
            tv_code.setText(bean.getCommunityName()+bean.getBuildingName()+bean.getHouseName());//房间号
            tv_name.setText(bean.getApplyName());//申请人
            tv_apply_time.setText(bean.getApplyTime());//申请时间
            tv_start_time.setText(bean.getStartTime());
            tv_end_time.setText(bean.getEndTime());
            tv_content.setText(bean.getContentText());
            tv_company_type.setText(bean.getCompanyTypeName());
            tv_company_name.setText(bean.getCompanyName());
            tv_person_in_charge.setText(bean.getContractName());
            tv_person_in_charge_phone.setText(bean.getContractTel());

            if(!StringUtil.isEmpty(bean.getAuditTime())){
                ll_audit_time.setVisibility(View.VISIBLE);
                tv_audit_time.setText(bean.getAuditTime());
            }else{
                ll_audit_time.setVisibility(View.GONE);
            }

            ArrayList<ImageAttachment> imagePaths = bean.getImagePaths();
            // A null or empty list hides both ll_file and view_file; otherwise one row per
            // attachment is built.
            if(imagePaths != null && imagePaths.size() > 0){
                AddRenovationFile(imagePaths);
            }else{
                ll_file.setVisibility(View.GONE);
                view_file.setVisibility(View.GONE);
            }
            list = bean.getLogs();
            // When the log list is null, the adapter from an earlier load stays on listview.
            if (list != null) {
                adapter = new RenovationRecodeListAdapter(list, this);
                listview.setAdapter(adapter);
            }
         }
         // This runs even when bean is null, so every load callback also triggers a member-list
         // request; its answer arrives in setMemberData.
         iMyRenovationRecodeDetailPresenter.getDecorationMemberList(id);
    }

    @Override
    public void setMemberData(List<DecorationMemberListBean> data) {
        if(data != null && data.size() > 0){
            AddRenovationMember(data);
        }else{
            ll_member.setVisibility(View.GONE);
            view_member.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    /**
     * 功能描述：添加成员
     */
    private void AddRenovationMember(List<DecorationMemberListBean> msgList) {
        // Clears earlier rows, because this runs after every load and would otherwise stack
        // duplicate members.
        ll_member.removeAllViews();
        for (int i = 0; i < msgList.size(); i++) {
            final DecorationMemberListBean decorationMemberListBean = msgList.get(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_member,null);
            TextView tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            TextView tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
            TextView tv_card = (TextView)convertView.findViewById(R.id.tv_card);
            CircleImageView ig_head = (CircleImageView)convertView.findViewById(R.id.ig_head);
            ImageView ig_delete = (ImageView)convertView.findViewById(R.id.ig_delete);
            ImageView ig_edit = (ImageView)convertView.findViewById(R.id.ig_edit);

            tv_name.setText(decorationMemberListBean.getName());
            tv_phone.setText(decorationMemberListBean.getPhone());
            tv_card.setText(decorationMemberListBean.getIdentityNo());

            // Only the first attachment is used as the avatar; with no attachments the head image
            // is left as inflated.
            if(decorationMemberListBean.getMemberAttachments() != null && decorationMemberListBean.getMemberAttachments().size() > 0){
                PicassoHelper.load(this, PicassoHelper.imgPath(decorationMemberListBean.getMemberAttachments().get(0).filePath), ig_head,
                        R.drawable.defualt, R.drawable.defualt);
            }
            // Read-only screen: edit and delete are hidden, and tapping the row opens
            // AddRenovationMemberActivity with type "detail" and the member bean.
            ig_delete.setVisibility(View.GONE);
            ig_edit.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // putSerializable requires the bean to be Serializable.
                    bundle.putSerializable("bean",decorationMemberListBean);
                    bundle.putString("type","detail");//添加或编辑判断
                    getToActivity(AddRenovationMemberActivity.class,bundle);
                }
            });
            ll_member.addView(convertView);
        }
    }

    /**
     * 功能描述：添加附件
     */
    private void AddRenovationFile(List<ImageAttachment> fileList) {
        // Clears earlier rows so that repeated loads do not duplicate attachments.
        ll_file.removeAllViews();
        for (int i = 0; i < fileList.size(); i++) {
            final ImageAttachment imageAttachment = fileList.get(i);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_file,null);
            TextView tv_file = (TextView)convertView.findViewById(R.id.tv_file);
            final TextView tv_open = (TextView)convertView.findViewById(R.id.tv_open);
            ImageView ig_delete = (ImageView)convertView.findViewById(R.id.ig_delete);

            tv_file.setText(imageAttachment.getOriginalFileName());
            ig_delete.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);

            // The download directory is rescanned once for each attachment, inside the outer loop.
            ArrayList<FilesBean> filesBeenlist = FileScanUtils.getContentFileList(Constants.DOWNLOAD_PATH);
            if(filesBeenlist != null){
                for (int j = 0; j < filesBeenlist.size(); j++) {
                    FilesBean filesBean = filesBeenlist.get(j);
                    // Files are matched by original name, and a file counts as downloaded only if
                    // the sizes agree. For example, a 2048-byte local file against a contentLength
                    // of 2048 gets tag "2" and "打开", while a 1000-byte one gets "下载" and no tag.
                    // If several entries share the name, the last one processed sets the label.
                    if(filesBean.getName().equals(imageAttachment.getOriginalFileName())){
                        if(filesBean.getSize() == imageAttachment.getContentLength()){
                            tv_open.setTag("2");
                            tv_open.setText("打开");
                        }else{
                            tv_open.setText("下载");
                        }
                    }
                }
            }

            tv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tag "2" means a complete local copy exists. It is set by the scan above or
                    // by ContentHandler when a download finishes; any other tag, including none,
                    // starts a download.
                    final String tag = (String) tv_open.getTag();
                    if("2".equals(tag)){
                        // 打开文件的方法。
                        Intent intent = OpenFileUtil.getInstance(MyRenovationRecodeDetailActivity.this).openFile(Constants.DOWNLOAD_PATH + "/" + imageAttachment.getOriginalFileName());
                        startActivity(intent);
                    }else{
                        // Each tap without tag "2" creates a new handler bound to this row's label
                        // and starts a new download.
                        ContentHandler handler = new ContentHandler(tv_open);//接收下载进度与完成消息
                        DownloadManageUtil downloadManageUtil = new DownloadManageUtil(MyRenovationRecodeDetailActivity.this,imageAttachment.getOriginalFileName(), PicassoHelper.imgPath(imageAttachment.getFilePath()));
                        DownloadManageUtil.downloadFile(downloadManageUtil,handler);
                    }
                }
            });
            ll_file.addView(convertView);
        }
    }


    /**
     * Created inside a click callback on the main thread, so messages are handled there and may
     * update the TextView. what 2 marks completion; what 3 carries progress as arg1 out of arg2.
     */
    class ContentHandler extends Handler{
        private TextView tv_down;
        public ContentHandler(TextView tv_down){
            this.tv_down = tv_down;
        }
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){//对接收到的消息做相应的处理
                case 2://下载结束
                    tv_down.setText("打开");
                    tv_down.setTag("2");
                    break;
                case 3://更新下载进度
                    // Percentage from arg1/arg2. For example, arg1 512 and arg2 2048 give 0.25 ×
                    // 100 = 25, shown as "25%"; the int cast truncates any fraction.
                    int progress = (int) (msg.arg1*1.0/msg.arg2*100.0);
                    tv_down.setText(progress+"%");
                    break;
            }
        }

    }

    /**
     * Cancel button: closes the dialog and drops the reference.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (applyDialog != null && applyDialog.isShowing()) {
                applyDialog.cancel();
                applyDialog = null;
            }
        }
    };

    /**
     * OK button: closes the dialog first, then sends spotApply for the current id.
     */
    View.OnClickListener OkClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (applyDialog != null && applyDialog.isShowing()) {
                applyDialog.cancel();
                applyDialog = null;
            }
            iMyRenovationRecodeDetailPresenter.spotApply(id);
        }
    };

    private void apply() {
        // Built lazily and reused while it is non-null. show() is called only when it is not
        // already showing, so repeated taps do not stack dialogs.
        if (applyDialog == null) {
            applyDialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "是否确定申请验收", "取消", "确定", cancelClickListener, OkClickListener);
        }
        if (applyDialog != null && !applyDialog.isShowing()) {
            applyDialog.show();
        }
    }
}
