/*
 * Rating screen for a repair record. Six rows act as a single-choice satisfaction picker worth 0,
 * 30, 60, 70, 80 and 100, with 70 chosen by default. onLick handles each row tap by calling select
 * with that row's icon first, so it is the only one marked, and by storing the row's value in
 * type. Submit sends the record id from the intent, the chosen value and the trimmed comment text
 * to the presenter.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IEvaluateView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.EvaluatePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IEvaluatePresenter;
import com.rensatia.xj_home.R;

/**
 * @Description: 评价
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_evaluate)
public class EvaluateActivity extends BaseActivity implements IEvaluateView {
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.select0)
    private ImageView select0;
    @Id(R.id.ll_select0)
    @Click
    private LinearLayout ll_select0;
    @Id(R.id.select1)
    private ImageView select1;
    @Id(R.id.ll_select1)
    @Click
    private LinearLayout ll_select1;
    @Id(R.id.select2)
    private ImageView select2;
    @Id(R.id.ll_select2)
    @Click
    private LinearLayout ll_select2;
    @Id(R.id.select3)
    private ImageView select3;
    @Id(R.id.ll_select3)
    @Click
    private LinearLayout ll_select3;
    @Id(R.id.select4)
    private ImageView select4;
    @Id(R.id.ll_select4)
    @Click
    private LinearLayout ll_select4;
    @Id(R.id.select5)
    private ImageView select5;
    @Id(R.id.ll_select5)
    @Click
    private LinearLayout ll_select5;
    @Id(com.umeng.cconfig.R.id.content)
    private EditText content;
    @Id(R.id.btn_commit)
    @Click
    private Button btn_commit;

    private IEvaluatePresenter iEvaluatePresenter;

    /**
     * Stays empty when the activity is started without extras.
     */
    private String id = ""; // 报修ID
    /**
     * The default of 70 matches the row that initView marks as selected.
     */
    private String type = "70"; // 满意度，有效值：0，30，60，70，80，100

    @Override
    public void initView() {
        // Styles the shared header layout for this screen: main background, back arrow visible,
        // white title.
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("评价");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // Marks row 3 (value 70) so the icons agree with the default type. The other rows keep the
        // icons from their layout.
        select3.setImageResource(R.drawable.ad_pay_ico_sel_no);
        type = "70";

    }

    @Override
    public void initPresenterComple() {
        // Built with only this activity, unlike the invoice screen's presenter.
        iEvaluatePresenter = new EvaluatePresenter(this);
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:// 返回
                back();
                break;
            case R.id.btn_commit:// 提交
                // The comment text is read at the moment of submitting, so whatever was typed last
                // is what gets sent.
                submit(id, type, content.getText().toString().trim());
                break;
            case R.id.ll_select0:
                select(select0, select1, select2, select3, select4, select5);
                this.type = "0";
                break;
            case R.id.ll_select1:
                select(select1, select0, select2, select3, select4, select5);
                this.type = "30";
                break;
            case R.id.ll_select2:
                select(select2, select1, select0, select3, select4, select5);
                this.type = "60";
                break;
            case R.id.ll_select3:
                select(select3, select1, select2, select0, select4, select5);
                this.type = "70";
                break;
            case R.id.ll_select4:
                select(select4, select1, select2, select3, select0, select5);
                this.type = "80";
                break;
            case R.id.ll_select5:
                select(select5, select1, select2, select3, select4, select0);
                this.type = "100";
                break;
            default:
                break;
        }
    }

    private void submit(String id, String type, String ct) {
        // Only an empty value is rejected. Any other string goes to the presenter as it is.
        if (type.equals("")) {
            showErroeMsg("请选择满意度");
        } else {
            // No check is made on the comment, so an empty comment is submitted as an empty
            // string.
            iEvaluatePresenter.submitEvaluate(id, type, content.getText()
                    .toString().trim());
        }

    }

    /**
     * The first image is marked selected and the other five are cleared. Callers must pass all six
     * icons with the chosen one first so exactly one row shows as selected. The order of the other
     * five does not matter.
     */
    private void select(ImageView select, ImageView cancel0,
                        ImageView cancel1, ImageView cancel2, ImageView cancel3,
                        ImageView cancel4) {
        select.setImageResource(R.drawable.ad_pay_ico_sel_no);
        cancel0.setImageResource(R.drawable.ad_pay_ico_sel_off);
        cancel1.setImageResource(R.drawable.ad_pay_ico_sel_off);
        cancel2.setImageResource(R.drawable.ad_pay_ico_sel_off);
        cancel3.setImageResource(R.drawable.ad_pay_ico_sel_off);
        cancel4.setImageResource(R.drawable.ad_pay_ico_sel_off);
    }

}
