/*
 * Backs a pager that shows one picture per page at full width and height. instantiateItem builds
 * an ImageView, loads the file or server image into it with Glide and adds it to the container,
 * and destroyItem removes it again. The page count is the length of the path array, and the page
 * view itself is the key that isViewFromObject matches.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.rensatia.xj_home.R;

import java.io.File;

/**
 * One full-size picture per page. picPathType "location" means the paths are local files;
 * otherwise they are image paths on the server.
 */
public class ViewPicAdapter extends PagerAdapter {

    private Context mContext;
    private String[] imgPath;
    private String picPathType;

    public ViewPicAdapter(Context mContext, String[] imgPath, String picPathType) {
        this.mContext = mContext;
        this.imgPath = imgPath;
        this.picPathType = picPathType;
    }

    @Override
    public int getCount() {
        // A zero-length array gives a pager with no pages.
        return imgPath.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The comparison is exact and case-sensitive; any other value, including null, loads
        // through PicassoHelper.imgPath.
        if ("location".equals(picPathType)) {
            // If a load fails, the page shows the default drawable instead of staying blank.
            Glide.with(mContext).load(new File(imgPath[position])).error(R.drawable.defualt).into(imageView);
        } else {
            Glide.with(mContext).load(PicassoHelper.imgPath(imgPath[position])).error(R.drawable.defualt).into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem returned, since that view is the page
        // key.
        container.removeView((View) object);
    }
}
