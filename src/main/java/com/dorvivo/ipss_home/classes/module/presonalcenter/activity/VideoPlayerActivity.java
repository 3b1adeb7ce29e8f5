/*
 * Plays one video with standard playback controls. initView reads the "path" extra and gives it to
 * the VideoView as a local file path when a file exists there, or otherwise as a URI built by
 * PicassoHelper.imgPath, then starts playback. onPause pauses the video, and the back button
 * closes the screen.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.rensatia.xj_home.R;

import java.io.File;

/**
 * Plays the video in the "path" extra: a local file just recorded, or an attachment path on the
 * server.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_player)
public class VideoPlayerActivity extends BaseActivity {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.video_view)
    private VideoView video_view;

    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("视频播放");
        String path = getIntent().getStringExtra("path");
        // With no path the controller is never attached and nothing starts, so the screen shows
        // only the title.
        if (StringUtil.isEmpty(path)) {
            return;
        }
        video_view.setMediaController(new MediaController(this));
        // The file check picks the source: an existing file plays directly, and anything else is
        // treated as a server path.
        if (new File(path).exists()) {
            video_view.setVideoPath(path);
        } else {
            video_view.setVideoURI(Uri.parse(PicassoHelper.imgPath(path)));
        }
        video_view.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback from continuing while the screen is hidden.
        video_view.pause();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
