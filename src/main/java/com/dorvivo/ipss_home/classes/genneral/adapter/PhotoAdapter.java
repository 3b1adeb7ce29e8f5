package com.dorvivo.ipss_home.classes.genneral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.rensatia.xj_home.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The photo grid of the forms: the chosen photos in order, then an "add" cell while fewer than
 * {@link #MAX} are chosen. The adapter shows the caller's own list, so the caller changes that
 * list (the picker's or the preview's result, which is how a photo is removed) and calls
 * notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public static final int MAX = 9;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    private final Context context;
    private final List<String> photoPaths;

    public PhotoAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getItemCount() {
        return photoPaths.size() < MAX ? photoPaths.size() + 1 : MAX;
    }

    @Override
    public int getItemViewType(int position) {
        return position == photoPaths.size() && position < MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView view = new SquareImageView(context);
        int gap = DeviceUtil.Dp2Px(context, 4);
        view.setPadding(gap, gap, gap, gap);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A recycled photo cell may still be waiting for its picture.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.ico_photo_add);
        } else {
            PicassoHelper.loadPathImg(photoPaths.get(position), holder.image);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    /** A cell as tall as it is wide. */
    static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
