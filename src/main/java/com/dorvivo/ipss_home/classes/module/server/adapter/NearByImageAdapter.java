/*
 * Shows a list of chat-group entries as cells, each with an icon, a name, a member-count line and
 * a quit button. The caller passes the list and a source flag to the constructor. getCount reports
 * the list size, and getView inflates or recycles a cell, binds one entry to it through a
 * ViewHolder, and shows the quit button only when source is not 0.
 */
package com.dorvivo.ipss_home.classes.module.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.module.server.bean.ChatgroupBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

//群聊列表适配器
public class NearByImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getView compares only against 0, so any other value behaves like 1 and shows the quit
     * button.
     */
    int source=0;// 0 附近群聊 1 我的群聊
    ArrayList<ChatgroupBean.ChatgroupList> mChatgroupBeanArrayList;
    /**
     * The list is kept by reference, so changes the caller makes to it appear once
     * notifyDataSetChanged is called.
     */
    public NearByImageAdapter(Context context, ArrayList<ChatgroupBean.ChatgroupList> mChatgroupBeanArrayList, int source) {
        mContext = context;
        this.mChatgroupBeanArrayList = mChatgroupBeanArrayList;
        this.source=source;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView and getItem are not reached for it.
        if(mChatgroupBeanArrayList != null&&mChatgroupBeanArrayList.size()>0)
        {
            return mChatgroupBeanArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mChatgroupBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available. A new cell is inflated, and its
        // child views are looked up once and stored in its tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.nearby_gridview_item, parent, false);
            viewHolder = new ViewHolder();
            // This id is read from the jiguang.chat R class, while the other ids come from the
            // app's own R.
            viewHolder.img = (ImageView) convertView.findViewById(jiguang.chat.R.id.image);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.quit_btn= (Button)convertView.findViewById(R.id.quit_btn);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell still shows its previous entry, which is why every view below is set
            // again on each call.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon path is passed through PicassoHelper.imgPath and loaded with R.drawable.defualt
        // given for both of the last two drawable arguments.
        ChatgroupBean.ChatgroupList chatgroupBean = mChatgroupBeanArrayList.get(position);
        viewHolder.tv_type.setText(chatgroupBean.getName());
        // The member count is appended to a fixed label, so a count of 12 shows that label
        // followed by 12.
        viewHolder.tv_desc.setText("人气" + chatgroupBean.getMemberCount());
        //加载图片资源
        PicassoHelper.load(mContext, PicassoHelper.imgPath(mChatgroupBeanArrayList.get(position).getIcon()),
                viewHolder.img, R.drawable.defualt, R.drawable.defualt);
        // Visibility is set in both branches, so a recycled cell never keeps the state of the row
        // it showed before.
        if(source==0)
        {
            viewHolder.quit_btn.setVisibility(View.GONE);
        }
        else
            viewHolder.quit_btn.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the four child views found once at inflation, so rebinding a recycled cell needs no
     * findViewById calls.
     */
    class ViewHolder {
        ImageView img;
        TextView tv_type;
        TextView tv_desc;
        Button quit_btn;
    }
}
