/*
 * Runs a picture quiz as a full-screen gate that reports success through the activity result code.
 * initContentView builds every view in code inside one RelativeLayout, and initData then picks the
 * title, loads the question bank and plays the prompt media for the given kind. Questions come
 * from a bundled raw JSON bank, or from an ad bank in config entry 9 whose images are files on
 * disk. Each question shows one image and a 2x3 grid of six AnswerView tiles; picks arrive through
 * onAnswerResult. When every right tile has been picked the result is 1; a wrong pick starts a new
 * round, and the fourth wrong pick closes the screen. The shared state is hasAdData, answerIndex
 * and the three counters, plus one MediaPlayer reused for every sound.
 */
package com.jalnoren.plugin.verify.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.api.ServiceProvider;
import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.QBankBean;
import com.jalnoren.dialog.ConfigUtils;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.plugin.verify.VerifyImages;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.bean.QuestionBean;
import com.jalnoren.plugin.verify.bean.QuestionList;
import com.jalnoren.plugin.verify.bean.SubviewLocation;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MediaUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BaseActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 *   
 * 所有layout都包裹在一个RalativeLayout中（contentLayout），代码里不使用ConstraintLayout和ConstraintSet
 * 根据不同apk分辨率和VerifyImages，及写死子view大小的方式来处理异形情况
 * 当出现坐标偏移时，检查各view的位置是否出现交集
 *   
 * 图片存放在Drawable文件中，声音存放在Raw文件中
 *   
 * 支持广告题库（服务器下发）
 *   
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener, AnswerView.AnswerSelectListener {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String logTag = this.getClass().getName();
    private RelativeLayout rootLayout;
    private RelativeLayout maskLayout;// 遮罩
    private RelativeLayout contentLayout;
    private RelativeLayout bgLayout;// 背景
    private RelativeLayout closeButton;// 家长验证界面关闭按钮
    private RelativeLayout refreshButton;// 刷新题库
    /**
     * Created in loadAdData, filled with six views on the first layoutAnswers call and reused for
     * every later question; set to null by releaseAnswerViews.
     */
    List<AnswerView> answerViews;// 答案view集合
    private ImageView titleView;// 提示文字
    private ImageView questionView;// 题目图片
    /**
     * In ad mode this indexes qBankList; in local mode it indexes questionImages and the parsed
     * bank. randomIndexExcluding reads it so the next pick differs.
     */
    private int answerIndex;// 当前相同轮次的tag(图片索引号)

    private boolean useTabletLayout;// 当前app分辨率是否适配平板大小，根据该条件，初始化子View的大小和位置

    private int rightCount;// 正确答案数量
    private int correctCount;// 本轮答对数量
    private int roundCount;// 点错后刷新，每轮计算一次，轮数
    /**
     * The one player for prompt audio and every effect sound; playSound releases it before
     * replacing it, and onPause releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Holds the sizes and margins for every subview, chosen by the tablet flag.
     */
    private SubviewLocation layoutLocation;
    /**
     * Read by tryFinish; while it is false, every close path (back, mask, close button, image
     * load) does nothing.
     */
    boolean finishAllowed;
    /**
     * Makes tryFinish set RESULT_CANCELED at most once.
     */
    private boolean resultSet;

    /**
     * 是否有广告数据
     **/
    private boolean hasAdData;
    /**
     * Raw JSON from config entry 9; any non-empty value switches the screen to ad mode.
     */
    private String adJson;
    /**
     * Set by loadAdQuestions and read again by loadQuestionBitmap with the same index.
     */
    private List<QBankBean> qBankList;
    private LocalADBean adBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Closing is allowed only one second after the screen opens, through AllowFinishTask.
        UIUtil.postDelayed(new AllowFinishTask(this), 1000);

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Setting the field to null after release matters: the play methods treat null as idle,
        // and playSound would otherwise release an already released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        MediaUtil.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Answer views are released before the tree is emptied, while the list still references
        // them.
        releaseAnswerViews();

        rootLayout.removeAllViews();
        rootLayout = null;
    }

    @Override
    protected View initContentView() {


        // Order matters: layoutLocation must exist before any view is sized; the mask is added
        // before contentLayout so the content draws above it; the title is only created here and
        // is placed and added later by setTitleImage.
        rootLayout = new RelativeLayout(this);
        initLayoutLocation();
        initMaskLayout();
        initContentLayout();
        initBgView();
        initRefreshButton();
        initCloseButton();
        initTitleImage();
        initQuestionView();

        return rootLayout;
    }


    private void initLayoutLocation() {
        useTabletLayout = App.getInstance().isTablet;
        layoutLocation = new SubviewLocation(useTabletLayout);
    }

    @Override
    protected void initData() {
        // Kind 1 and 2 pick their own title, 3 and 4 share one and also start audio or video. Any
        // other value adds an unstyled title view with no placement.
        int kind = getIntent().getIntExtra("kind", 0);
        setTitleImage(kind);

        // Must be read before loadAdData, which decides ad mode from it.
        adJson = ConfigUtils.getConfig(9);
        loadAdData();

        // Any finish that is not a full success therefore reports canceled, including the fourth
        // wrong answer.
        setResult(Activity.RESULT_CANCELED);

        if (kind == 3) {
            playNoWifiAudio();
        } else if (kind == 4) {
            playNoWifiVideo();
        }
    }

    /**
     * 加载广告数据
     */
    private void loadAdData() {

        // Created here because loadQuestions, called below, lays out answers into this list.
        if (answerViews == null) {
            answerViews = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(adJson)) {
            hasAdData = true;
            LogUtil.log(logTag, "解锁 获取数据 ＝ " + adJson);

            Gson gson = new Gson();
            adBean = gson.fromJson(adJson, LocalADBean.class);
        }

        // Exposure is reported once per screen, before the first question is shown.
        trackAdExposure();

        loadQuestions();
    }

    private void initContentLayout() {

        RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        contentLayout = new RelativeLayout(this);
        contentLayout.setLayoutParams(tmpParams);

        initRootView(contentLayout);

        rootLayout.addView(contentLayout);
    }

    private void initMaskLayout() {

        // A black full-screen layer at 60% opacity; taps on it reach onClick and try to close.
        maskLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(tmpParams);
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setAlpha(0.6f);
        maskLayout.setOnClickListener(this);

        rootLayout.addView(maskLayout);
    }


    private void initBgView() {

        bgLayout = new RelativeLayout(this);

        initNormalView(bgLayout, layoutLocation.mBgLayoutWidth, layoutLocation.mBgLayoutHeight, layoutLocation.mBgLayoutMarginLeft,
                layoutLocation.mBgLayoutMarginTop);

        UIUtil.setBackgroundResource(bgLayout, ResourceIds.Mipmap.bg_verify);
        // The listener makes the card consume taps, so taps on it do not fall through the
        // non-clickable contentLayout to the mask and close the screen.
        bgLayout.setOnClickListener(this);

        contentLayout.addView(bgLayout);
    }

    private void initCloseButton() {

        closeButton = new RelativeLayout(this);

        UIUtil.setBackgroundResource(closeButton, ResourceIds.Mipmap.btn_close_verify);

        initNormalView(closeButton, layoutLocation.mCloseBtnWidth, layoutLocation.mCloseBtnHeight, layoutLocation.mCloseBtnMarginLeft,
                layoutLocation.mCloseBtnMarginTop);

        closeButton.setOnClickListener(this);
        // The button gets both a click listener and a touch listener.
        closeButton.setOnTouchListener(new CloseTouchListener(this));

        contentLayout.addView(closeButton);
    }

    private void initRefreshButton() {

        refreshButton = new RelativeLayout(this);

        UIUtil.setBackgroundResource(refreshButton, ResourceIds.Mipmap.btn_refresh);

        initNormalView(refreshButton, layoutLocation.mRefreshBtnWidth, layoutLocation.mRefreshBtnHeight,
                layoutLocation.mRefreshBtnMarginLeft, layoutLocation.mRefreshBtnMarginTop);

        refreshButton.setOnClickListener(this);
        // onClick only logs for this button; resetRound and playRefreshSound are package-visible
        // so they can be driven from outside this class.
        refreshButton.setOnTouchListener(new RefreshTouchListener(this));

        contentLayout.addView(refreshButton);
    }

    /**
     * Cleared by disableClickTemporarily for one second.
     */
    boolean inputEnabled = true;// 点击间隔

    /**
     * 屏蔽点击并设置一定时间后重新点击
     *
     * @param v view
     */
    final void disableClickTemporarily(View v) {
        LogUtil.log("delayClick");
        inputEnabled = false;
        v.setClickable(false);
        // DelayClickTask receives the view so it can act on it once the one-second delay ends.
        UIUtil.postDelayed(new DelayClickTask(this, v), 1000);
    }

    /**
     * New images and rightCount are loaded at once, then every tile is disabled so taps during the
     * one-second wait before NextRoundTask cannot count.
     */
    final void resetRound() {
        // 刷新题库
        loadQuestions();
        for (int i = 0; i < answerViews.size(); i++) {
            answerViews.get(i).setClickEnabled(false);
        }
        UIUtil.postDelayed(new NextRoundTask(this), 1000);
    }

    private void removeAnswerViews() {

        contentLayout.removeView(questionView);
        LogUtil.log("mAnswerViewList size = " + answerViews.size());
        for (int i = 0; i < answerViews.size(); i++) {
            contentLayout.removeView(answerViews.get(i));
        }
    }

    private void initTitleImage() {
        // Placement is not set here because it depends on the kind, known only in initData.
        titleView = new ImageView(this);
    }

    private void setTitleImage(int kind) {

        if (kind == 1) {
            UIUtil.setBackgroundResource(titleView, ResourceIds.Mipmap.title1);

            initNormalView(titleView, layoutLocation.mTitleParentViewWidth, layoutLocation.mTitleParentViewHeight,
                    layoutLocation.mTitleParentViewMarginLeft, layoutLocation.mTitleParentViewMarginTop);

        } else if (kind == 2) {
            UIUtil.setBackgroundResource(titleView, ResourceIds.Mipmap.title2);

            initNormalView(titleView, layoutLocation.mTitleCenterViewWidth, layoutLocation.mTitleCenterViewHeight,
                    layoutLocation.mTitleCenterViewMarginLeft, layoutLocation.mTitleCenterViewMarginTop);

        } else if (kind == 3 || kind == 4) {
            UIUtil.setBackgroundResource(titleView, ResourceIds.Mipmap.title3);

            initNormalView(titleView, layoutLocation.mTitleNetWorkViewWidth, layoutLocation.mTitleNetWorkViewHeight,
                    layoutLocation.mTitleNetWorkViewMarginLeft, layoutLocation.mTitleNetWorkViewMarginTop);

        }

        contentLayout.addView(titleView);
    }

    private void loadQuestions() {
        // Every new question starts the right-pick count from zero.
        correctCount = 0;

        if (!hasAdData) {
            loadLocalQuestions();
        } else {
            loadAdQuestions();
        }
    }

    private void loadAdQuestions() {

        // A null bean or a null or empty qbank both fall back to local questions. A null or empty
        // qbank also clears hasAdData, as a failure below does.
        if (adBean != null) {
            qBankList = adBean.getQbank();
            if (qBankList != null && qBankList.size() > 0) {
                int size = qBankList.size();

                LogUtil.log(logTag, "解锁 size =" + qBankList.size());

                answerIndex = randomIndexExcluding(size);

                QBankBean qBankBean = qBankList.get(answerIndex);

                // Any exception while showing or building an ad question switches the rest of this
                // screen to local questions.
                try {
                    showQuestion(answerIndex);
                    buildAdAnswers(qBankBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    hasAdData = false;
                    loadLocalQuestions();
                }
            } else {
                hasAdData = false;
                loadLocalQuestions();
            }
        } else {
            loadLocalQuestions();
        }

    }

    private void loadLocalQuestions() {

        QuestionBean question = loadQuestion();

        if (question != null) {
            String name = question.getqName();
            // Drops the first character of the name and parses the rest as a 1-based number: a
            // name whose tail is 12 shows questionImages[11].
            showQuestion(Integer.parseInt(name.substring(1, name.length())) - 1);

            String rImage = question.getrImage();

            List<Answer> rightAnswers = parseAnswerIndices(rImage);

            layoutAnswers(rightAnswers);

        }
    }

    /**
     * Each comma-separated entry loses its first character and the rest is read as a 1-based image
     * number; entries with tails 3 and 5 give indices 2 and 4, both marked right. rightCount is
     * set from the right entries only.
     */
    private List<Answer> parseAnswerIndices(String answerIndices) {

        String[] indicesArray = answerIndices.split(",");

        List<Answer> rightAnswers = new ArrayList<>();

        for (String indexS : indicesArray) {
            int index = Integer.parseInt(indexS.substring(1, indexS.length())) - 1;
            Answer answer = new Answer(true);
            answer.setIndex(index);
            rightAnswers.add(answer);
        }

        rightCount = rightAnswers.size();
        // With 2 right answers, 4 decoys are added and the six are shuffled; a list of 6 or more
        // is returned unshuffled, and layoutAnswers uses only its first six.
        return rightAnswers.size() < 6 ? padWithDecoys(rightAnswers) : rightAnswers;
    }

    private List<Answer> padWithDecoys(List<Answer> rightAnswers) {
        int decoyCount = 6 - rightAnswers.size();
        for (int i = 0; i < decoyCount; i++) {
            rightAnswers.add(createDecoyAnswer(rightAnswers));
        }
        Collections.shuffle(rightAnswers);
        return rightAnswers;
    }

    private Answer createDecoyAnswer(List<Answer> rightAnswers) {
        // Rerolls until the index is not already in the list, which by then includes earlier
        // decoys, so all six indices differ. answerImages must hold more images than the list has
        // entries, or the loop never ends.
        int index = new Random().nextInt(VerifyImages.answerImages.length);
        while (containsIndex(rightAnswers, index)) {
            index = new Random().nextInt(VerifyImages.answerImages.length);
        }
        Answer decoy = new Answer(false);
        decoy.setIndex(index);
        return decoy;
    }

    private boolean containsIndex(List<Answer> answers, int index) {
        boolean contained = false;
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getIndex() == index) {
                contained = true;
                break;
            }
        }

        return contained;
    }

    private void initQuestionView() {
        questionView = new ImageView(this);

        initNormalView(questionView, layoutLocation.mQuestionViewWidth, layoutLocation.mQuestionViewHeight,
                layoutLocation.mQuestionViewMarginLeft, layoutLocation.mQuestionViewMarginTop);

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) questionView.getLayoutParams();
        // Horizontal centering is added on top of the margins set by initNormalView.
        tmpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        questionView.setLayoutParams(tmpParams);

        contentLayout.addView(questionView);
    }

    private void showQuestion(int index) {

        // Ad mode decodes a PNG file from the ad folder; local mode uses the drawable at that
        // index.
        if (hasAdData) {
            Bitmap qBitmap = loadQuestionBitmap(index);
            questionView.setImageBitmap(qBitmap);
        } else {
            questionView.setImageResource(VerifyImages.questionImages[index]);
        }

        // Grows the image from 10% to 110% around its centre in 150 ms; with no fill-after, the
        // view returns to normal size when the animation ends.
        Animation tmpAnimScaleDy = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        tmpAnimScaleDy.setDuration(150);

        questionView.startAnimation(tmpAnimScaleDy);

    }

    private Bitmap loadQuestionBitmap(int index) {

        QBankBean qBankBean = qBankList.get(index);
        qBankBean.getqNameImage();

        // The file is the ad folder, a slash, then qNameImage with a .png suffix.
        String imagePath = adBean.getFolderPath() + "/" + qBankBean.getqNameImage() + ".png";

        LogUtil.log(logTag, imagePath);

        Bitmap qBitmap = BitmapUtil.decodeFile(imagePath);
        return qBitmap;
    }

    /**
     * Right image names are added before wrong ones, so before shuffling the first
     * rImageArray.length answers are the right ones: two right and four wrong names give six
     * answers, the first two marked right.
     */
    private void buildAdAnswers(QBankBean qBankBean) {

        List<String> paths = new ArrayList<>();

        String qRImage = qBankBean.getqRImage();

        String[] rImageArray = new String[]{};
        if (!TextUtils.isEmpty(qRImage)) {
            rImageArray = qRImage.split(",");
        }
        // An empty or missing right list gives 0.
        rightCount = rImageArray.length;

        String qWImage = qBankBean.getqWImage();
        String[] wImageArray = new String[]{};
        if (!TextUtils.isEmpty(qWImage)) {
            wImageArray = qWImage.split(",");
        }

        String folderPath = adBean.getFolderPath() + "/";

        for (String aRImageArray : rImageArray) {
            paths.add(folderPath + aRImageArray + ".png");
        }

        for (String aWImageArray : wImageArray) {
            paths.add(folderPath + aWImageArray + ".png");
        }

        List<Answer> answers = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            Answer answer = new Answer(i < rImageArray.length);
            answer.setPath(paths.get(i));
            answers.add(answer);
        }
        Collections.shuffle(answers);

        // layoutAnswers reads six entries, so the two lists together must name at least six
        // images.
        layoutAnswers(answers);

    }

    /**
     * Fills a 2x3 grid in row order, count running 0 to 5. The first call builds and places six
     * new views; later calls reuse them by position. The tile in row i, column j sits at
     * marginLeft + j*(spacing + width) and marginTop + i*(spacing + height); for j = 2 that is
     * marginLeft + 2*spacing + 2*width.
     */
    private void layoutAnswers(List<Answer> answers) {

        int row = 2;
        int column = 3;
        int count = 0;

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // On the first call the list grows from 0 to 6 inside this loop, so every cell
                // takes the else branch; after that every cell takes this one.
                if (answerViews.size() == 6) {

                    if (hasAdData) {
                        answerViews.get(count).setImageWithPath(answers.get(count).getPath(), new FinishOnLoadCallback());
                    } else {
                        answerViews.get(count).setImageWithResource(VerifyImages.answerImages[answers.get(count).getIndex()]);
                    }
                    answerViews.get(count).show();
                    answerViews.get(count).setIsRight(answers.get(count).isRight());
                } else {
                    AnswerView answerView = new AnswerView(this);
                    answerView.setIsRight(answers.get(count).isRight());

                    if (hasAdData) {
                        answerView.setImageWithPath(answers.get(count).getPath(), new FinishOnLoadCallback());
                    } else {
                        answerView.setImageWithResource(VerifyImages.answerImages[answers.get(count).getIndex()]);
                    }

                    // Tile picks come back through onAnswerResult.
                    answerView.setSelectCallback(this);

                    int left = layoutLocation.mAnswerViewMarginLeft + layoutLocation.mAnswerLeftSpacing * (j) + layoutLocation.mAnswerViewWidth * j;
                    int top = layoutLocation.mAnswerViewMarginTop + layoutLocation.mAnswerTopSpacing * (i) + layoutLocation.mAnswerViewHeight * i;

                    initNormalView(answerView, layoutLocation.mAnswerViewWidth, layoutLocation.mAnswerViewHeight, left, top);

                    answerViews.add(answerView);
                    contentLayout.addView(answerView);
                }
                count++;
            }
        }
    }

    /**
     * Raw bank text, read once and kept for later questions.
     */
    private String questionJson;// 题库图片的json

    private QuestionBean loadQuestion() {
        // readRawJson returns an empty string on failure, so the read is tried again on the next
        // question.
        if (TextUtils.isEmpty(questionJson)) {
            questionJson = readRawJson();
        }

        Gson gson = new Gson();
        QuestionList list = gson.fromJson(questionJson, QuestionList.class);
        List<QuestionBean> questions = list.getQbank();

        // An empty bank yields null, and loadLocalQuestions then shows nothing new.
        return questions.size() > 0 ? pickRandomQuestion(questions) : null;

    }

    private QuestionBean pickRandomQuestion(List<QuestionBean> list) {

        QuestionBean questionBean = new QuestionBean();
        // The index is drawn over the number of question images, not the bank size; the bean keeps
        // only the name and right-answer list.
        answerIndex = randomIndexExcluding(VerifyImages.questionImages.length);
        // When the bank has no entry at that index, the returned bean stays empty.
        if (list.size() > 0 && list.size() > answerIndex) {
            questionBean.setqName(list.get(answerIndex).getqName());
            questionBean.setrImage(list.get(answerIndex).getrImage());
        }
        return questionBean;
    }

    private void onCorrectAnswer() {
        correctCount++;
        // Exact equality: with rightCount 2, the second right pick sets result 1 and closes.
        if (correctCount == rightCount) {
            LogUtil.log("111全选对了");

            trackAdClick();
            setResult(1);
            finishActivity();
        }
    }

    private void onWrongAnswer() {
        // roundCount is never reset, so wrong picks 1 to 3 each start a new round and the fourth
        // closes with the canceled result set in initData.
        trackAnswerEvent();
        roundCount++;
        correctCount = 0;
        if (roundCount == 4) {
            finishActivity();
        } else {
            resetRound();
        }
    }

    /**
     * 读取raw中的json
     */
    private String readRawJson() {

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        // Stays empty if any step fails, because the text is assigned only after the whole read.
        String result = "";
        try {
            is = App.getInstance().getResources().openRawResource(ResourceIds.Raw.data);

            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, which keeps the text valid JSON.
                sb.append(line);
            }
            LogUtil.log(sb.toString());
            result = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in reverse order of opening.
            IOUtil.close(br);
            IOUtil.close(isr);
            IOUtil.close(is);
        }

        return result;
    }

    public void tryFinish() {
        // Nothing happens until finishAllowed is set. Back presses, mask taps and close taps
        // before that point are ignored.
        if (finishAllowed) {
            if (!resultSet) {
                resultSet = true;
                setResult(Activity.RESULT_CANCELED);
            }
            finishActivity();
        }
    }

    private void finishActivity() {
        //自己定义透明度动画效果
        finish();
        // Must directly follow finish for the fade animations to apply.
        overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
    }

    private void releaseAnswerViews() {

        // A null or empty list is left as it is.
        if (answerViews != null && answerViews.size() > 0) {

            for (AnswerView answerView : answerViews) {
                answerView.release();
            }
            answerViews.clear();
            answerViews = null;
        }
    }

    private void playClickSound() {
        playSound(ResourceIds.Raw.unlock_click);
    }

    final void playRefreshSound() {
        // Skips the refresh sound while another sound plays, instead of cutting it off as
        // playSound would.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            playSound(ResourceIds.Raw.unlock_refresh);
        }
    }

    private void playRightSound() {
        playSound(ResourceIds.Raw.unlock_right);
    }

    private void playWrongSound() {
        playSound(ResourceIds.Raw.unlock_wrong);
    }

    private void playNoWifiVideo() {

        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {


            // Video goes through MediaUtil and never touches mediaPlayer; it is skipped if
            // mediaPlayer is still playing.
            MediaUtil.getInstance().playVideo(ResourceIds.Raw.nowifi_mv);

        }
    }

    private void playNoWifiAudio() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            // Kept in mediaPlayer so onPause can release it and later sounds replace it.
            mediaPlayer = MediaPlayer.create(App.getInstance(), ResourceIds.Raw.nowifi_zh);
            mediaPlayer.start();
        }
    }

    private void playSound(int id) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Created with the application context.
        mediaPlayer = MediaPlayer.create(App.getInstance(), id);
        mediaPlayer.start();
    }

    /**
     * Picks a random index in [0, border) that differs from the current answerIndex, so the same
     * question never comes up twice in a row. A border of 1 has only index 0.
     */
    private int randomIndexExcluding(int border) {
        int num = new Random().nextInt(border);
        while (border > 1 && answerIndex == num) {
            num = new Random().nextInt(border);
        }
        return num;
    }

    /**
     * Sent on each wrong pick; in ad mode the event carries the ad id.
     */
    private void trackAnswerEvent() {


        if (hasAdData && adBean != null) {
            AnalyticsManager.getInstance().sendEvent("77382891d49e47508c316ac4b2901d11", adBean.getAdId());
        } else {
            AnalyticsManager.getInstance().sendEvent("77b4535c9d664a0d87df4e45a51046b9");
        }
    }

    private void trackAdExposure() {


        if (!hasAdData) {
            AnalyticsManager.getInstance().sendEvent("e068cf8fc4294894b93d03612e5b4995");
        } else {
            AnalyticsManager.getInstance().sendEvent("0f3c161df8ed42f591c49b343713963d", adBean.getAdId());

            if (!TextUtils.isEmpty(adBean.getExposureUrl())) {
                // 请求曝光上报地址
                ServiceProvider.getBackupService().requestUrl(adBean.getExposureUrl()).enqueue(new AdExposureCallback(this));
            }
        }
    }

    /**
     * Sent once, on a full correct answer, just before the result is set; in ad mode the click URL
     * is also requested asynchronously.
     */
    private void trackAdClick() {

        if (hasAdData && adBean != null) {
            AnalyticsManager.getInstance().sendEvent("9dbc11acac62421ca6a03e3f18e3b538", adBean.getAdId());
            if (!TextUtils.isEmpty(adBean.getClickUrl())) {
                // 请求点击上报地址
                ServiceProvider.getBackupService().requestUrl(adBean.getClickUrl()).enqueue(new AdClickCallback(this));
            }
        } else {
            AnalyticsManager.getInstance().sendEvent("8bbe52b7e22543ba9b0e62b0de579e7f");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onAnswerResult(boolean isRight) {
        LogUtil.log(logTag, "isRight = " + isRight);
        // The counters change before the sound starts, so on the last right or fourth wrong pick
        // the sound begins while the activity is finishing, and onPause then releases it.
        if (isRight) {
            onCorrectAnswer();
            playRightSound();
        } else {
            onWrongAnswer();
            playWrongSound();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same gate as the mask and close button.
        tryFinish();
    }

    @Override
    public void onClick(View v) {

        // Only the mask and close button try to close; the close button also plays its click sound
        // first. Card and refresh taps only log here.
        if (v == maskLayout) {
            LogUtil.log(logTag, "点击幕布");
            tryFinish();
        } else if (v == bgLayout) {
            LogUtil.log("mBgLayout");
        } else if (v == closeButton) {
            LogUtil.log("mCloseBtn");
            playClickSound();
            tryFinish();

        } else if (v == refreshButton) {
            LogUtil.log("mRefreshBtn");
        }
    }

    /**
     * Handed to AnswerView.setImageWithPath for ad images loaded from files.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    class FinishOnLoadCallback implements LoadCallback {
        @Override
        public void onLoaded() {
            // Once an ad image finishes loading, a close is attempted. It only happens if
            // finishAllowed is already set.
            tryFinish();
        }
    }
}
