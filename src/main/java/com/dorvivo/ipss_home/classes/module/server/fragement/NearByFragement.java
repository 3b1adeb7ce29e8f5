/*
 * Shows the current community's logo, name and chat-group count above a grid of groups. The grid
 * and pull-to-refresh belong to a presenter. initPresenterComple builds the presenter, binds the
 * refresh view and grid, fills the header from stored community info, passes the community id and
 * requests the group list. The presenter reports back through setTopicBaseInfo, showMession and
 * the request start and end callbacks. Each resume moves focus to the community name.
 */
package com.dorvivo.ipss_home.classes.module.server.fragement;

import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.MyGridView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.INearByView;
import com.dorvivo.ipss_home.classes.module.server.adapter.NearByImageAdapter;
import com.dorvivo.ipss_home.classes.module.server.bean.ChatgroupBean;
import com.dorvivo.ipss_home.classes.module.server.presenter.NearByPresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.INearByPresenter;
import com.rensatia.xj_home.R;

@Layout(R.layout.fragment_nearby)
public class NearByFragement extends BaseFragment implements INearByView {
    @Id(R.id.current_community_name)
    TextView communityName;

    @Id(R.id.gridview)
    MyGridView gridView;

    @Id(R.id.xrefresh)
    XRefreshView xRefreshView;

    @Id(R.id.communityIv)
    ImageView communityIv;

    @Id(R.id.tv_noteNum)
    TextView tv_noteNum;

    INearByPresenter mINearByCirclePresenter;
    NearByImageAdapter nearByImageAdapter;
    /**
     * Stays empty when no community is stored, and is passed to the presenter that way.
     */
    private String cid = "";


    @Override
    public void initView() {
        // The count reads 0 until setTopicBaseInfo receives the group data.
        tv_noteNum.setText("圈子数:0");
    }
    @Override
    public void onResume() {
        super.onResume();
        requestFocus();
    }
    @Override
    public void initPresenterComple() {
        mINearByCirclePresenter = new NearByPresenter(this);
        mINearByCirclePresenter.initXrefreshView(getActivity(),xRefreshView,gridView);

        CommunityBean communityBean = loadCommunityInfo();
        if(communityBean != null){
            // An empty logo URL uses the default drawable directly. Otherwise Picasso loads the
            // URL, with the default as both placeholder and error image.
            if(StringUtil.isEmpty(communityBean.getLogoImageURL())){
                communityIv.setImageResource(R.drawable.defualt);
            }else{
                PicassoHelper.load(getActivity(), communityBean.getLogoImageURL(), communityIv, R.drawable.defualt, R.drawable.defualt);
            }
            communityName.setText(communityBean.getName());
            // String concatenation turns the id into the String the presenter expects.
            cid = communityBean.getId()+"";
        }
        // cid must be set before getChatGroupList so the request uses it.
        mINearByCirclePresenter.setCid(cid);

        mINearByCirclePresenter.getChatGroupList();

    }

    @Override
    public void setTopicBaseInfo(ChatgroupBean chatgroupBean) {
        tv_noteNum.setText("圈子数:"+chatgroupBean.gcount);
    }

    @Override
    public void requestFocus() {
        // Skipped while the view is not yet bound.
        if(communityName != null){
            // Making the name focusable in touch mode lets requestFocus take focus there.
            communityName.setFocusable(true);
            communityName.setFocusableInTouchMode(true);
            communityName.requestFocus();
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(getActivity(), mession);
    }

    @Override
    public void onRequestStart(boolean isLoad) {
        // The progress dialog appears only for loads flagged isLoad, but onRequestEnd cancels in
        // every case.
        if(isLoad){
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", isLoad);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

}
