/*
 * Sends the user's rating of a finished repair order. submitEvaluate posts the form id, the
 * satisfaction score and the text under request id 1000. On success, onCall shows 评价成功 and closes
 * the screen; on failure, onFalue shows the server's message. onBefore and onAfter turn the view's
 * loading state on and off around the request.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.presenter;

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
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IEvaluateView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IEvaluatePresenter;

/**
 * 报修评价
 */
public class EvaluatePresenter extends BasePresenterCompl implements IEvaluatePresenter {

    private IEvaluateView iEvaluateView;

    /**
     * No response class is given, so onCall uses only the reply's id, never its body.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String repair_evaluate = "/maintainApp/voteForm";

    public EvaluatePresenter(IEvaluateView iEvaluateView) {
        this.iEvaluateView = iEvaluateView;
    }

    /**
     * Left empty; failures are shown from onFalue.
     */
    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * id is the repair form, type the satisfaction score (0, 30, 60, 70, 80 or 100).
     */
    @Override
    public void submitEvaluate(String id, String type, String content) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The view's names differ from the server's: id goes out as formId, type as satisfaction
        // and content as contentText.
        parameter.addBodyParameter("formId", id);
        parameter.addBodyParameter("satisfaction", type);
        parameter.addBodyParameter("contentText", content);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1000) {
            // The success text goes through showErroeMsg, the same call that onFalue uses for
            // errors.
            iEvaluateView.showErroeMsg("评价成功");
            iEvaluateView.back();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // A null errorBean shows nothing.
        if (errorBean != null) {
            iEvaluateView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        iEvaluateView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iEvaluateView.onRequestEnd();
    }
}
