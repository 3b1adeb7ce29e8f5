/*
 * Fills a grid from the caller's list, one item_area cell per bean. Its tv_name gets name(bean),
 * and its iv_icon is loaded through PicassoHelper from the path that imgPath builds out of
 * image(bean), with R.drawable.defualt both while loading and on error. A new cell stores its
 * looked-up views in a ViewHolder set as its tag, so a recycled cell skips findViewById.
 */
package com.dorvivo.ipss_home.classes.genneral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.rensatia.xj_home.R;

import java.util.List;

/**
 * A grid of tiles, each showing its icon and its name; subclasses say where a bean keeps them.
 */
public abstract class TileAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> list;

    protected TileAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    protected abstract String name(T bean);

    protected abstract String image(T bean);

    @Override
    public int getCount() {
        // A null list gives zero tiles rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder rides on the cell, so when the cell is reused, getTag below finds the
            // same two views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T bean = list.get(position);
        holder.tv_name.setText(name(bean));
        // A recycled tile must lose the previous tile's icon when this one has none.
        if (!StringUtil.isEmpty(image(bean))) {
            // An empty or null image(bean) goes to the else branch, so Picasso is only asked for a
            // real path.
            PicassoHelper.load(mContext, PicassoHelper.imgPath(image(bean)), holder.iv_icon, R.drawable.defualt, R.drawable.defualt);
        } else {
            holder.iv_icon.setImageResource(R.drawable.defualt);
        }
        return convertView;
    }

    /**
     * The cell's icon and name views, found once when the cell is inflated.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
