/*
 * Collects an invitation for another person to be authenticated on a room: name, phone, ID card
 * number, room, the start and end of the authorisation, and a role chosen by radio button. The
 * presenter loads the rooms, which initData turns into RoomBeans for a one-level picker, and
 * picking a room stores its id in roomIdString. submitMsg checks the fields in a fixed order,
 * stops at the first failure with a toast, and only then calls customerApply with the community id
 * read in initView. Presenter callbacks drive the progress dialog, the messages and closing the
 * page.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.DateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.IDCardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.TimeSelectUtils;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IInviteAuthenticationView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBeans;
import com.dorvivo.ipss_home.classes.module.main.bean.RoomBeans;
import com.dorvivo.ipss_home.classes.module.main.presenter.InviteAuthenticationPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IInviteAuthenticationPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 邀请认证
 * </pre>
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_invite_authentication)
public class InviteAuthenticationActivity extends BaseActivity implements IInviteAuthenticationView {
    /**
     * Created in initPresenterComple and used for both the room fetch and the final submit.
     */
    IInviteAuthenticationPresenter iInviteAuthenticationPresenter;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.edt_name)
    private EditText edt_name; //用户名称

    @Id(R.id.edt_phone)
    private EditText edt_phone;//手机号码

    @Id(R.id.edt_identification_code)
    private EditText edt_identification_code;//身份证号码

    /**
     * Starts with the community name from initView and is overwritten with the picked room text.
     */
    @Id(R.id.tv_msg)
    private TextView tv_msg; //小区名称,房间号

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Click
    @Id(R.id.tv_room)
    private TextView tv_room; //房间号

    @Id(R.id.tv_location)
    private TextView tv_location;

    @Click
    @Id(R.id.tv_start_time)
    private TextView tv_start_time;//开始时间

    @Click
    @Id(R.id.tv_end_time)
    private TextView tv_end_time;//结束时间

    @Click
    @Id(R.id.ll_time)
    private LinearLayout ll_time;

    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;

    @Id(R.id.act_main_rg)
    private RadioGroup act_main_rg;

    @Id(R.id.act_main_family)
    private RadioButton act_main_family;

    @Id(R.id.act_main_rent)
    private RadioButton act_main_rent;

    /**
     * Rebuilt on each tap of the room field, so it always reflects the current options3Items.
     */
    private OptionsPickerView pvOptions3;
    /**
     * 房间信息
     */
    private List<RoomBeans> options3Items;
    /**
     * 小区ID
     */
    private String cid;

    /**
     * 房间号
     */
    private String roomIdString;

    /**
     * Sent as the last argument of customerApply; the family radio sets "3" and the rent radio
     * sets "2", and "3" holds until the user changes the selection.
     */
    String roleTye = "3";//家庭成员
    @Override
    public void initPresenterComple() {
        iInviteAuthenticationPresenter = new InviteAuthenticationPresenter(this, this);
        // Rooms arrive in initData; until then a tap on the room field shows the no-data toast.
        iInviteAuthenticationPresenter.getRoomData();

        act_main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.act_main_family:
                        roleTye = "3";
                        break;
                    case R.id.act_main_rent:
                        roleTye = "2";
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        // Without a saved community, cid stays null and tv_msg keeps its layout text, yet submit
        // still passes cid.
        CommunityBean bean = loadCommunityInfo();
        if (bean != null) {
            cid = bean.getId();
            tv_msg.setText(bean.getName());
        }
        tvw_title.setText("邀请认证");
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submitMsg();
                break;
            case R.id.tv_room:
                hintKeyboard();
                // A null or empty list, for example before initData runs or when no rooms came
                // back, gives a toast instead of the picker.
                if (options3Items != null && options3Items.size() > 0) {
                    initOptionPicker3();
                } else {
                    ToastUtil.show(this, "暂无数据");
                }
                break;
            // The row and its text share this case, so tapping either opens the same picker.
            case R.id.ll_time:
            case R.id.tv_start_time:
                hintKeyboard();
                TimeSelectUtils timeSelectUtils = TimeSelectUtils.newInstance();
                // The picker is tied to tv_start_time; submitMsg later reads the chosen time back
                // from that view's text.
                timeSelectUtils.showCustomTimePicker(this, tv_start_time);
                break;
            case R.id.ll_end_time:
            case R.id.tv_end_time:
                hintKeyboard();
                TimeSelectUtils timeSelectUtils1 = TimeSelectUtils.newInstance();
                timeSelectUtils1.showCustomTimePicker(this, tv_end_time);
                break;
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息
     */
    public void submitMsg() {
        // Values are read from the views at submit time and trimmed, so a field holding only
        // spaces counts as empty.
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String identification_code = edt_identification_code.getText().toString().trim();
        String start_time = tv_start_time.getText().toString().trim();
        String end_time = tv_end_time.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            showMession("请输入姓名");
            return;
        }

        if (StringUtil.isEmpty(phone)) {
            showMession("请输入手机号码");
            return;
        }

        // Needs exactly 11 characters and a passing StringUtil.checkMobileNumber; for example, a
        // 10-digit number fails on length before the check runs.
        if (phone.length() != 11 || !StringUtil.checkMobileNumber(phone)) {
            showMession("手机号码不合法");
            return;
        }

        // roomIdString is set only by the picker, so typing cannot meet this check.
        if (StringUtil.isEmpty(roomIdString)) {
            showMession("请选择房间号");
            return;
        }

        if (StringUtil.isEmpty(identification_code)) {
            showMession("请填写身份证号码");
            return;
        }

        // An ID must have 18 characters and pass IDCardUtil.isIDCard; for example, a 15-character
        // number is rejected.
        if (!StringUtil.isEmpty(identification_code) && (identification_code.length() != 18 || !IDCardUtil.isIDCard(identification_code))) {
            showMession("身份证号码不合法");
            return;
        }

        if (StringUtil.isEmpty(start_time)) {
            showMession("请选择授权开始时间");
            return;
        }

        if (StringUtil.isEmpty(end_time)) {
            showMession("请选择授权结束时间");
            return;
        }

        // Both times are compared as the strings shown in the views; when isDateBigger reports the
        // start past the end, the submit stops.
        if (DateUtils.isDateBigger(start_time, end_time)) {
            showMession("授权开始时间不能晚于授权结束时间");
            return;
        }

        // The second argument is an empty string, and the role goes last.
        iInviteAuthenticationPresenter.customerApply(cid, "", roomIdString, start_time, end_time, name, identification_code, phone, roleTye);
    }

    private void initOptionPicker3() {
        // Single-level picker: only options1 is used, as the index into options3Items.
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options3Items.get(options1).getPickerViewText();
                tv_room.setText(tx);
                tv_msg.setText(tx);
                // Both texts take the picked room's display text, which replaces the community
                // name in tv_msg.
                roomIdString = options3Items.get(options1).getId();
            }
        })
                .setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions3.setPicker(options3Items);
        pvOptions3.show();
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
    public void showMession(String mession) {
        // Every message re-enables the submit button, including the validation failures from
        // submitMsg.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, mession);
    }

    @Override
    public void back() {

    }

    @Override
    public void initData(ArrayList<HouseInfoBeans> list) {
        // Replaces the whole list on each call, copying id, name, community and building for each
        // house; an empty input gives an empty list, which onLick treats as no data.
        options3Items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RoomBeans bean = new RoomBeans();
            bean.setId(list.get(i).getHouseId());
            bean.setName(list.get(i).getHouseName());
            bean.setcNmae(list.get(i).getCommunityName());
            bean.setBiludNAme(list.get(i).getBuildingName());
            options3Items.add(bean);
        }
    }

    @Override
    public void finishActivity() {
        // Closes the page when it is called through the view interface.
        finish();
    }

    /**
     * Called before every picker opens so the keyboard is hidden first; it acts only when the
     * input method is active and a focused view has a window token.
     */
    @Override
    public void hintKeyboard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }
    }
}
