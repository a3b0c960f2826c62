/*
 * Plays one advertising video from a file path passed in the launching intent. The video sits on a
 * dimmed screen inside a frame, with a close button, a remaining-time label and an ad tag.
 * initContentView stacks the views and wires click listeners that close the activity. Once the
 * player is prepared, PreparedListener starts a one-second Timer whose ProgressTask copies the
 * player's duration and position into fields and posts a Message to CountdownHandler, which
 * updates the label and triggers the five-second report. Analytics events are sent when the view
 * is built, after five ticks and on completion, and closeActivity cancels the timer before
 * finishing.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NumberUtil;
import com.jalnoren.widgets.BaseActivity;
import com.jalnoren.widgets.BaseCustomView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放外部广告的视频
 */
public class BBAdVideoActivity extends BaseActivity implements BaseCustomView.PlayerViewCallback {

    private static final String LOG_TAG = "BBAdVideoActivity";

    //动态计算长宽
    private float screenWidth;
    private float frameWidth;

    //上个传递过来的播放路径
    private String videoPath;
    //视频播放的自定义view
    private BaseCustomView videoView;
    //暂停时的播放位置
    private int playPosition;

    //视频时长
    private String durationText;

    //广告 key
    private String adKey = "7f431bd760b1492b9b7ac69127781e7c";

    //视频文件总长度
    long duration;
    //当前播放位置
    long currentPosition;

    //5秒钟播报
    private boolean reported5s;
    //计时器
    Timer progressTimer;
    /**
     * Created in the field initializer, so the no-argument Handler constructor binds it to the
     * looper of the thread constructing the activity, the main thread, which lets CountdownHandler
     * update views; closeActivity clears it.
     */
    private Handler progressHandler = new CountdownHandler(this);
    //计次器
    int elapsedSeconds;

    //广告标
    private TextView adLabel;

    //剩余时间 textview
    TextView countdownView;

    //广告
    private String advertiser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();

        // The intent must carry extras: path feeds both the video view and MediaMetadataRetriever,
        // and vertiser is the last level of every analytics event; both are read before the base
        // onCreate runs.
        videoPath = intent.getExtras().getString("path");
        advertiser = intent.getExtras().getString("vertiser");

        Logger.log(LOG_TAG, "path === " + videoPath);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {

        // Resumes from the position saved in onPause, which is 0 before any pause.
        if (null != videoView) {
            videoView.seekTo(playPosition);
            videoView.start();

        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saves the position before pausing so onResume can seek back; the progress timer is
        // cancelled too, so countdown updates stop while paused.
        if (null != videoView) {
            //暂停位置 记录
            playPosition = videoView.getCurrentPosition();
            videoView.pause();

            if (null != progressTimer) {
                progressTimer.cancel();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    protected View initContentView() {

        // initSizes must run before any add method, since all of them size and place their views
        // from screenWidth and frameWidth.
        initSizes();

        // Children are added bottom to top, and RelativeLayout draws and hit-tests later children
        // above earlier ones, so the click area takes taps over the centre of the frame and video,
        // and the mask only gets taps outside every other view.
        RelativeLayout layout = new RelativeLayout(this);

        //mask 层
        addMaskView(layout);

        //视频播放
        addVideoView(layout);

        //边框
        addFrame(layout);

        //视频点击事件
        addVideoClickArea(layout);

        //关闭按钮
        addCloseButton(layout);

        //剩余时间
        addCountdownText(layout);

        //广告 icon
        addAdLabel(layout);

        return layout;
    }

    /**
     * 各个部件尺寸初始化
     */
    private void initSizes() {
        // screenWidth holds App's screenHeight and every size below is a fraction of it; with 720
        // px, frameWidth = 720 × 920 / 590 ≈ 1122.7, so the frame is wider than it is tall.
        screenWidth = App.get().screenHeight;
        //frame 按比例缩放
        frameWidth = screenWidth * 920.0f / 590.0f;
        elapsedSeconds = 0;
    }

    // 增加 mask 层
    private void addMaskView(RelativeLayout layout) {
        RelativeLayout maskView = new RelativeLayout(this);
        maskView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(0.6f);
        // Taps that fall through to this full-screen black layer at 60% alpha close the ad.
        maskView.setOnClickListener(new ScreenClickListener(this));

        layout.addView(maskView);
    }

    //增加video播放View
    private void addVideoView(RelativeLayout layout) {

        videoView = new BaseCustomView(this);

        float wight;
        // The video box is 380/600 of screenWidth high with a 16:9 width: 720 gives height 456 and
        // width 810.67, cast to 810 × 456.
        float height = screenWidth * 380.0f / 600.0f;
        wight = height * 16.0f / 9.0f;

        Logger.log(LOG_TAG, "wight = " + wight);
        Logger.log(LOG_TAG, "height = " + height);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)
                wight, (int) height);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView.setLayoutParams(layoutParams);

        videoView.setVideoURI(Uri.parse(videoPath));

        videoView.setPlayerViewCallback(this);

        // Reads the duration metadata, a millisecond string, only to seed the countdown text
        // before playback starts.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(videoPath);

        durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        // A failure while releasing the retriever is printed and ignored, so the video view is
        // still added.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The countdown timer starts only once the player is prepared, when getDuration and
        // getCurrentPosition return real values.
        videoView.setOnPreparedListener(new PreparedListener(this));

        // The play-start event is sent when the view is built, before the video has prepared.
        reportPlayStart();

        layout.addView(videoView);


    }

    /**
     * 增加视频点击事件
     *
     * @param layout
     */
    private void addVideoClickArea(RelativeLayout layout) {

        RelativeLayout videoAreaView = new RelativeLayout(this);

        //按比例计算视频内框
        float wight;
        // With 720 this area is 950 × 620, larger than the 810 × 456 video it is centred over.
        float height = screenWidth * 620.0f / 720.0f;
        wight = screenWidth * 950.0f / 720.0f;

        //位置大小调整
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int)
                wight, (int) height);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoAreaView.setLayoutParams(layoutParams2);

        // Because this area sits above the video and the frame's centre, taps there only log and
        // do not close the ad.
        videoAreaView.setOnClickListener(new VideoClickListener(this));

        layout.addView(videoAreaView);

    }

    /**
     * 增加 外层框
     *
     * @param layout
     */
    private void addFrame(RelativeLayout layout) {

        // 按比例缩放的外框
        RelativeLayout frame = new RelativeLayout(this);
        frame.setBackgroundResource(R.mipmap.bbad_vidoe_frame);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) frameWidth, (int)
                screenWidth);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left margin shifts the frame by 65/720 of screenWidth plus App's sideFrameWidth; the
        // frame's height equals screenWidth.
        lp.setMargins((int) (screenWidth * 65.0f / 720.0f + App.get().sideFrameWidth), 0, 0, 0);

        frame.setLayoutParams(lp);

        frame.setOnClickListener(new FrameClickListener(this));

        layout.addView(frame);

    }

    /**
     * 增加关闭按钮
     *
     * @param layout
     */
    private void addCloseButton(RelativeLayout layout) {

        float size = screenWidth * 10.0f / 72.0f;
        ImageView closeView = new ImageView(this);
        closeView.setImageResource(R.mipmap.bbad_video_close_btn);
        RelativeLayout.LayoutParams arg = new RelativeLayout.LayoutParams((int) size, (int) size);
        arg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//放哪
        arg.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The top and right offsets add App's verticalFrameHeight and sideFrameWidth to the scaled
        // margins; 720 gives 10 and 125 px before those additions, and the button is 100 px
        // square.
        arg.setMargins(0, (int) (screenWidth * 10.0f / 720.0f + App.get().verticalFrameHeight),
                (int) (screenWidth * 125.0f / 720.0f + App.get().sideFrameWidth), 0);//偏移

        closeView.setLayoutParams(arg);
        closeView.setOnClickListener(new CloseClickListener(this));

        layout.addView(closeView);

    }

    /**
     * 增加剩余时间
     *
     * @param layout
     */
    private void addCountdownText(RelativeLayout layout) {

        float width = screenWidth * 188.0f / 720.0f;
        float height = screenWidth * 34.0f / 720.0f;
        countdownView = new TextView(this);
        countdownView.setBackgroundResource(R.drawable.text_view_border);

        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 20.0f / 720.0f);
        countdownView.setGravity(Gravity.CENTER);

        // The initial text divides the millisecond duration metadata by 1000; CountdownHandler
        // replaces it on each tick with the remaining seconds.
        String countmes = "剩余时间:" + NumberUtil.parseNumber(durationText) / 1000 + "秒";

        countdownView.setText(countmes);

        RelativeLayout.LayoutParams countarg = new RelativeLayout.LayoutParams((int) width, (int)
                height);
        countarg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        countarg.setMargins((int) (screenWidth * 270.0f / 720.0f + App.get().sideFrameWidth), 0, 0,
                (int) (screenWidth * 160.0f / 720.0f + App.get().verticalFrameHeight));

        countdownView.setLayoutParams(countarg);
        layout.addView(countdownView);

    }

    /**
     * 增加广告icon
     *
     * @param layout
     */
    private void addAdLabel(RelativeLayout layout) {

        float width = screenWidth * 50.0f / 720.0f;
        float height = screenWidth * 34.0f / 720.0f;
        adLabel = new TextView(this);
        adLabel.setBackgroundColor(BackgroundExecutor.getColor(R.color.text_bg));

        adLabel.setTextColor(Color.WHITE);
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 20.0f / 720.0f);
        adLabel.setGravity(Gravity.CENTER);

        adLabel.setText("广告");

        RelativeLayout.LayoutParams la = new RelativeLayout.LayoutParams((int) width, (int)
                height);
        la.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Uses the same bottom offset as the countdown label, so both sit on one line, while the
        // 980/720 left margin places the tag further right.
        la.setMargins((int) (screenWidth * 980.0f / 720.0f + App.get().sideFrameWidth), 0, 0,
                (int) (screenWidth * 160.0f / 720.0f + App.get().verticalFrameHeight));

        adLabel.setLayoutParams(la);
        layout.addView(adLabel);

    }

    //发送消息
    private void sendProgressMessage() {
        // Sent from the Timer thread; the handler delivers it on the thread it was bound to.
        Message message = new Message();
        progressHandler.sendMessage(message);
    }

    //上报统计 start
    private void reportPlayStart(){
        //上报
        AnalyticsManager.getInstance().sendEventWithLevels(adKey, "视频播放", advertiser);
    }




    //进度计时任务
    class ProgressTask extends TimerTask {

        private MediaPlayer mediaPlayer;

        public ProgressTask(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            //获取视频总长度
            try {
                // Runs every second on the Timer thread and copies the player values into the
                // activity fields that CountdownHandler reads.
                duration = mediaPlayer.getDuration();
                currentPosition = mediaPlayer.getCurrentPosition();

                //发送消息
                sendProgressMessage();

            } catch (Exception e) {
                // Any exception, including one from a progressHandler cleared by closeActivity, is
                // caught here so that it does not end the Timer thread.
                e.printStackTrace();
            }
        }
    }

    //上报5秒统计
    final void reportFiveSeconds(){
        // The flag makes the five-second event fire once per activity, even though
        // CountdownHandler calls this on every tick from the fifth on.
        if (!reported5s) {
            reported5s = true;
            AnalyticsManager.getInstance().sendEventWithLevels(adKey, "视频播放" +
                    "5秒", advertiser);

        }
    }
    //上报完整播放统计
    private void reportPlayComplete(){
        AnalyticsManager.getInstance().sendEventWithLevels(adKey, "视频播放完整", advertiser);
    }

    private void noop() {
    }


    /**
     * 关闭activity
     */
    final void closeActivity(){
        // Cancels the timer so no further ticks run, then drops the handler reference before
        // finishing with the slide-out animation.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressHandler != null) {
            progressHandler = null;
        }
        finish();
        overridePendingTransition(R.anim.slide_left_out, R.anim.slide_left_out);
    }
    @Override
    public void onPlayFinish() {
        Logger.log(LOG_TAG,"video onPlayFinish");
        // The completion event is sent before closing; closeActivity cancels the timer again,
        // which Timer allows.
        if(progressTimer != null){
            progressTimer.cancel();
        }
        //上报完整播放
        reportPlayComplete();

        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, closeActivity also cancels the timer and applies the
        // slide-out animation.
        super.onBackPressed();

        closeActivity();
    }
}
