/*
 * Fetches renovation notes with their attachments and lists each attachment as a row whose button
 * downloads, updates or opens the file. getNote sends request 1000. onCall parses the reply, hands
 * the whole bean to the view, and builds the attachment rows into the supplied LinearLayout. Each
 * row checks files already in Constants.DOWNLOAD_PATH to choose its button text, and a
 * ContentHandler per download reports progress and completion back to that row's button. A button
 * tag of "2" marks a row whose local file can be opened.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.dowmload.DownloadManageUtil;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.model.FilesBean;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.FileScanUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.OpenFileUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRenovationNotePresenter;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRenovationNoteView;
import com.dorvivo.ipss_home.classes.module.main.bean.RenovationNoteBean;
import com.dorvivo.ipss_home.config.Constants;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;

public class RenovationNotePresenter extends BasePresenterCompl implements IRenovationNotePresenter{
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    @Filter(value = MJFilter.class)
    private String decoration_notes = "/decorationApp/decorationNotes";
    private IRenovationNoteView iRenovationNoteView;
    private LinearLayout content;
    private Context context;
    /**
     * Storage write and read permissions, checked on every button click before anything is opened
     * or downloaded.
     */
    static final String[] LOCATION = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    public RenovationNotePresenter(IRenovationNoteView iRenovationNoteView, Context context, LinearLayout content){
        this.iRenovationNoteView = iRenovationNoteView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void getNote() {
        // Id 1000 selects the decoration_notes path annotated above, sent as a POST through
        // MJFilter.
        Parameter parameter=getParameter(1000,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId()==1000){
            // The view receives the parsed bean whenever parsing yields one, but attachment rows
            // are built only when its attachment list is also non-null.
            String json =  bean.getBean().toString();
            if(json!=null){
                Gson gson=new Gson();
                RenovationNoteBean renovationBean=   gson.fromJson(json,new TypeToken<RenovationNoteBean>() {}.getType());
                if(renovationBean!=null){
                    iRenovationNoteView.initData(renovationBean);
                    if(renovationBean.getDecorationAttachs()!=null){
                        initData(renovationBean.getDecorationAttachs());
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A message reaches the view only for a non-null error.
        if(errorBean!=null){
            iRenovationNoteView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRenovationNoteView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iRenovationNoteView.onRequestEnd();
    }

    /**
     * 初始化内容
     */
    private void initData(ArrayList<RenovationNoteBean.DecorationAttach> decorationAttachs) {
        // Existing rows are cleared first, so a repeated load does not stack a second set of rows.
        content.removeAllViews();
        for (int j =0 ; j < decorationAttachs.size(); j++){
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_enclosure, null);
            final TextView tv_down = (TextView) convertView.findViewById(R.id.tv_down);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            final RenovationNoteBean.DecorationAttach bean = decorationAttachs.get(j);
            // Only the last path segment of the original name is used locally, e.g.
            // "docs/plan.pdf" becomes "plan.pdf".
            final String localName = localFileName(bean.getOriginalFileName());
            tv_name.setText(bean.getOriginalFileName());
            tv_down.setText("下载");
            // The download folder is scanned again for each attachment row.
            ArrayList<FilesBean> filesBeenlist = FileScanUtils.getContentFileList(Constants.DOWNLOAD_PATH );
            if(filesBeenlist!=null){
                for (int i = 0 ; i < filesBeenlist.size(); i++){
                    FilesBean filesBean = filesBeenlist.get(i);
                    // A local file with the same name and the same byte size counts as complete
                    // and gets tag "2" with the open label. The same name with a different size
                    // only changes the label to update; the tag stays unset, so a click downloads
                    // again.
                    if(filesBean.getName().equals(localName)){
                        if(filesBean.getSize()==bean.getContentLength()){
                            tv_down.setTag("2");
                            tv_down.setText("打开");
                        }else{
                            tv_down.setText("更新");
                        }
                    }
                }
            }
            tv_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without storage permission, a click only requests it, and the user must
                    // click again after granting it.
                    if(!iRenovationNoteView.hasPersimmions(LOCATION)){
                        iRenovationNoteView.getPersimmions(LOCATION);
                    }else{
                    String state = (String) tv_down.getTag();
                    // Tag "2" opens the local file; any other state starts a download whose
                    // handler is bound to this row's button.
                    if("2".equals(state)){
                        Intent intent = OpenFileUtil.getInstance(context).
                                openFile(Constants.DOWNLOAD_PATH+"/"+localName);
                        context.startActivity(intent);

                    }else{
                        ContentHandler handler = new ContentHandler(tv_down);
                        // The download URL is built by PicassoHelper.imgPath from the attachment's
                        // file path, and the file is saved under localName.
                        DownloadManageUtil downloadManageUtil = new DownloadManageUtil(context,localName,PicassoHelper.imgPath(bean.getFilePath()));
                        DownloadManageUtil.downloadFile(downloadManageUtil, handler);
                    }
                    }
                }
            });
            content.addView(convertView);
        }
    }

    private static String localFileName(String name) {
        // File.getName drops any directory part, while a null name stays null.
        return name == null ? null : new File(name).getName();
    }

    /**
     * Created inside a click listener with the no-argument Handler constructor, so it runs on the
     * calling thread's looper (here the UI thread) and updates only the button it was given.
     */
    class ContentHandler extends Handler{
        private TextView tv_down;

        public ContentHandler(TextView tv_down) {
            this.tv_down = tv_down;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 3 carries progress as arg1 out of arg2. what 2 marks the download as finished
            // and sets tag "2", so the next click opens the file. Other codes are ignored.
            switch (msg.what){
                case 3://现在正在下载

                    // The percentage is computed in doubles and then truncated; for example, arg1
                    // 512 of arg2 2048 shows "25%".
                    int progress = (int)(msg.arg1 * 1.0 / msg.arg2 * 100.0);
                    tv_down.setText(progress+"%");
                    break;
                case 2://下载完成
                    tv_down.setTag("2");
                    tv_down.setText("打开");
                    break;
            }
        }
    }
}
