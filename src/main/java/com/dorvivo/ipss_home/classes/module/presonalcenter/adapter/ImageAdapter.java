/*
 * Supplies one image cell per string in the list it was built with. getView inflates gridview_item
 * only when no recycled view is offered and keeps its ImageView in a ViewHolder stored as the view
 * tag. A non-empty path is resolved through PicassoHelper.imgPath and loaded by Glide; an empty
 * path shows the default drawable. The list is held by reference, not copied.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;

    ArrayList<String> imgArrayList;

    public ImageAdapter(Context c, ArrayList<String> imgArrayList) {
        mContext = c;
        this.imgArrayList = imgArrayList;
    }

    /**
     * The count is simply the list size; an empty list gives 0.
     */
    public int getCount() {
        return imgArrayList.size() != 0 ? imgArrayList.size() : 0;
    }

    public Object getItem(int position) {
        return imgArrayList.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when none is recycled; a reused view gets its holder back
        // from the tag set here.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gridview_item, parent, false);
            viewHolder = new ViewHolder();
            // The image view is looked up by an id from the jiguang.chat R class, so gridview_item
            // must contain a view with that id.
            viewHolder.img = (ImageView) convertView.findViewById(jiguang.chat.R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a non-empty path, Glide first shows a preview at 0.1 of full size, then the
        // centre-cropped image, with the default drawable as both placeholder and error image.
        if (!StringUtil.isEmpty(imgArrayList.get(position))) {

            // 加载图片
            Glide.with(mContext).load(PicassoHelper.imgPath(imgArrayList.get(position)))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.defualt)
                    .error(R.drawable.defualt)
                    .into(viewHolder.img);
        } else {
            // The default must be set explicitly because a recycled cell may still show a previous
            // row's image.
            viewHolder.img.setImageResource(R.drawable.defualt);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
