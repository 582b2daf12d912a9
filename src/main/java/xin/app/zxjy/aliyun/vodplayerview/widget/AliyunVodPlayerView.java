package xin.app.zxjy.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidSts;

/**
 * The video player of a course page: plays a video given by its vid and STS credentials,
 * starting as soon as it is prepared.
 */
public class AliyunVodPlayerView extends FrameLayout {
    private final AliPlayer player;
    private int playerState = IPlayer.idle;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        player.setOnStateChangedListener(newState -> playerState = newState);
        player.setOnPreparedListener(player::start);
    }

    /** Plays this video, in place of the one playing. */
    public void setVidSts(VidSts vidSts) {
        player.setDataSource(vidSts);
        player.prepare();
    }

    public int getPlayerState() {
        return playerState;
    }

    public void onDestroy() {
        player.release();
    }
}
