/*
 * Lists chat groups, one nearby_gridview_item cell per MyChatgroupBean, with name, a popularity
 * line, an icon and a quit button. The source value given at construction decides whether the quit
 * button appears. Tapping quit calls quitGroup on the hosting MyChatGroupActivity with that row's
 * bean, so the context passed in must be that activity. Views are recycled through a ViewHolder
 * kept in the view tag, and every bind resets text, image, visibility and listeners.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.MyChatGroupActivity;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyChatgroupBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class MyChatGroupAdapter extends BaseAdapter {
    private Context mContext;

    ArrayList<MyChatgroupBean> mChatgroupBeanArrayList;

    /**
     * Display mode: 0 hides the quit button on every row, and any other value shows it.
     */
    int source = 0;

    public MyChatGroupAdapter(Context c, ArrayList<MyChatgroupBean> mChatgroupBeanArrayList, int source) {
        mContext = c;
        this.mChatgroupBeanArrayList = mChatgroupBeanArrayList;
        this.source = source;
    }

    public int getCount() {
        // A null or empty list gives a count of 0, so the grid shows no cells instead of failing.
        return mChatgroupBeanArrayList != null && mChatgroupBeanArrayList.size() > 0 ? mChatgroupBeanArrayList.size() : 0;
    }

    public Object getItem(int position) {
        return mChatgroupBeanArrayList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById run only for a fresh view; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nearby_gridview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(jiguang.chat.R.id.image);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.quit_btn = (Button) convertView.findViewById(R.id.quit_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyChatgroupBean chatgroupBean = mChatgroupBeanArrayList.get(position);
        viewHolder.tv_type.setText(chatgroupBean.getName());
        // The member count is appended straight after the prefix; for example, a count of 12 shows
        // as 人气12.
        viewHolder.tv_desc.setText("人气" + chatgroupBean.getMemberCount());
        // An empty icon path falls back to the default drawable, which also clears an image left
        // in a recycled cell.
        if (!StringUtil.isEmpty(mChatgroupBeanArrayList.get(position).getIcon())) {
            PicassoHelper.load(mContext, mChatgroupBeanArrayList.get(position).getIcon(), viewHolder.img);
        } else {
            viewHolder.img.setImageResource(R.drawable.defualt);
        }

        // Visibility is set on every bind, because a recycled view keeps whatever state the
        // previous row left it in.
        if (source == 0)
            viewHolder.quit_btn.setVisibility(View.GONE);
        else
            viewHolder.quit_btn.setVisibility(View.VISIBLE);

        // The listener is replaced on each bind and captures this call's position, so a recycled
        // button acts on the row now shown. The cast fails with ClassCastException if mContext is
        // not a MyChatGroupActivity.
        viewHolder.quit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyChatGroupActivity) mContext).quitGroup(mChatgroupBeanArrayList.get(position));

            }
        });

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tv_type;
        TextView tv_desc;
        Button quit_btn;
    }
}
