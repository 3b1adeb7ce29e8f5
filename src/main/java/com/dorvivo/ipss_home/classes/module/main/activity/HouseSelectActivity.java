/*
 * Lets the user pick one house or parking space from a list handed in by the caller and returns
 * the choice. The caller supplies the "type", "house_list" and "select_index" extras. initData
 * sets the title from type, then initList inflates one row per HouseBean into the content layout
 * and marks the row at selectIndex. Tapping a row puts that bean and its position into the result
 * intent under result code 1002 and closes the screen.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_house_select)
public class HouseSelectActivity extends BaseActivity {
    private ArrayList<HouseBean>                house_list;
    @Id(R.id.id_title)
    private TextView                       tvw_title;
    @Id(R.id.no_data)
    private TextView                            no_data;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    LayoutInflater inflater;
    private String type;
    private int selectIndex = 0;


    /**
     * Callers must test the returned result code against 1002, not against the standard success
     * code.
     */
    private static final int RESULT_CODE=1002;
    @Override
    public void initPresenterComple() {
        // initList uses this inflater, so it must be set before initView runs initData.
        inflater=LayoutInflater.from(this);
    }

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no rows are built, and the title keeps its layout text.
        if (bundle != null) {
            String type = bundle.getString("type");
            // Any type other than "1", including a missing one, gives the room-selection title.
            if("1".equals(type)){
                tvw_title.setText("车位选择");
            }else{
                tvw_title.setText("房间选择");
            }
            house_list = (ArrayList<HouseBean>) bundle.getSerializable("house_list");
            // getInt yields 0 when the key is absent, so the first row is marked by default.
            selectIndex=bundle.getInt("select_index");
            initList(house_list);
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private void initList(List<HouseBean> items){

        // Clearing first keeps rows from doubling if the list is built again.
        content.removeAllViews();
        for (int i=0;i<items.size();i++){
            View convertView=inflater.inflate(R.layout.item_house_select,null);
            TextView tvw_content=(TextView)convertView.findViewById(R.id.tvw_content);
            ImageView ivw_select= (ImageView) convertView.findViewById(R.id.ivw_select);
            // Copied into final locals so each row's listener returns its own bean and index
            // rather than values from a later pass of the loop.
            final HouseBean bean=items.get(i);
            final int position=i;
            tvw_content.setText(bean.getHouseName());
            // For example, with four items and select_index 2, the third row gets the sel_no image
            // and the other three get sel_off.
            if(i==selectIndex){
                ivw_select.setImageResource(R.drawable.ad_pay_ico_sel_no);
            }else{
                ivw_select.setImageResource(R.drawable.ad_pay_ico_sel_off);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.putExtra("house",bean);
                    intent.putExtra("select_index",position);
                    setResult(RESULT_CODE,intent);
                    finish();
                }
            });
            content.addView(convertView);
        }
    }


}
