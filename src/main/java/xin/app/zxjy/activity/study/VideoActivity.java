package xin.app.zxjy.activity.study;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;

/**
 * Plays a lesson kept on the device: the file of the "SavePath" extra, titled with the section of
 * the "Title" extra ("course,,chapter,,section").
 */
public class VideoActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initData(Bundle bundle) {
        String[] title = getIntent().getStringExtra("Title").split(",,");
        setTitle(title[title.length - 1]);
        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("SavePath"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
