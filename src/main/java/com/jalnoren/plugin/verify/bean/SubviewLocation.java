/*
 * Computes the verification screen's sizes and margins in 1920x1080 design units, picking a larger
 * card and larger answers on tablets. The card is centered, the close and refresh buttons sit in
 * its top corners, the three title images share one centered row, and the answer area is three
 * columns by two rows anchored to the card's bottom.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 家长验证界面各子 view 的大小和位置（设计尺寸 1920x1080，由 initNormalView 按 App.scale 缩放）
 */
public class SubviewLocation {
    public float mBgLayoutWidth, mBgLayoutHeight, mBgLayoutMarginLeft, mBgLayoutMarginTop;
    public float mCloseBtnWidth, mCloseBtnHeight, mCloseBtnMarginLeft, mCloseBtnMarginTop;
    public float mRefreshBtnWidth, mRefreshBtnHeight, mRefreshBtnMarginLeft, mRefreshBtnMarginTop;
    public float mTitleParentViewWidth, mTitleParentViewHeight, mTitleParentViewMarginLeft, mTitleParentViewMarginTop;
    public float mTitleCenterViewWidth, mTitleCenterViewHeight, mTitleCenterViewMarginLeft, mTitleCenterViewMarginTop;
    public float mTitleNetWorkViewWidth, mTitleNetWorkViewHeight, mTitleNetWorkViewMarginLeft, mTitleNetWorkViewMarginTop;
    public float mQuestionViewWidth, mQuestionViewHeight, mQuestionViewMarginLeft, mQuestionViewMarginTop;
    public int mAnswerViewWidth, mAnswerViewHeight, mAnswerViewMarginLeft, mAnswerViewMarginTop;
    public int mAnswerLeftSpacing, mAnswerTopSpacing;

    public SubviewLocation(boolean useTabletLayout) {
        // 平板的卡片占满更多高度，答案也更大
        int answer = useTabletLayout ? 240 : 200;
        int spacing = useTabletLayout ? 50 : 60;
        float bgWidth = useTabletLayout ? 1300 : 1200;
        float bgHeight = useTabletLayout ? 1040 : 960;
        // Centers the card: on phones (1920 - 1200) / 2 = 360 left and (1080 - 960) / 2 = 60 top;
        // on tablets 310 and 20.
        float bgLeft = (1920 - bgWidth) / 2;
        float bgTop = (1080 - bgHeight) / 2;

        mBgLayoutWidth = bgWidth;
        mBgLayoutHeight = bgHeight;
        mBgLayoutMarginLeft = bgLeft;
        mBgLayoutMarginTop = bgTop;

        mCloseBtnWidth = mCloseBtnHeight = 110;
        // Sits 130 in from the card's right edge, the 110 button plus a 20 gap, mirroring the
        // refresh button's 20 from the left.
        mCloseBtnMarginLeft = bgLeft + bgWidth - 130;
        mCloseBtnMarginTop = bgTop + 20;

        mRefreshBtnWidth = mRefreshBtnHeight = 110;
        mRefreshBtnMarginLeft = bgLeft + 20;
        mRefreshBtnMarginTop = bgTop + 20;

        // 三种标题图（家长、居中、无网络）同一位置，宽度不同
        mTitleParentViewWidth = 700;
        mTitleCenterViewWidth = 600;
        mTitleNetWorkViewWidth = 800;
        mTitleParentViewHeight = mTitleCenterViewHeight = mTitleNetWorkViewHeight = 100;
        // Centers each title across the screen, for example (1920 - 700) / 2 = 610 for the parent
        // title.
        mTitleParentViewMarginLeft = (1920 - mTitleParentViewWidth) / 2;
        mTitleCenterViewMarginLeft = (1920 - mTitleCenterViewWidth) / 2;
        mTitleNetWorkViewMarginLeft = (1920 - mTitleNetWorkViewWidth) / 2;
        mTitleParentViewMarginTop = mTitleCenterViewMarginTop = mTitleNetWorkViewMarginTop = bgTop + 30;

        // 水平居中由 CENTER_HORIZONTAL 规则负责
        mQuestionViewWidth = 320;
        mQuestionViewHeight = 180;
        mQuestionViewMarginLeft = 0;
        // The question sits 150 below the card's top.
        mQuestionViewMarginTop = bgTop + 150;

        mAnswerViewWidth = answer;
        mAnswerViewHeight = answer;
        mAnswerLeftSpacing = spacing;
        // The vertical gap is half the horizontal one: 30 on phones, 25 on tablets.
        mAnswerTopSpacing = spacing / 2;
        // Centers three columns with two gaps: phones (1920 - 600 - 120) / 2 = 600, tablets (1920
        // - 720 - 100) / 2 = 550.
        mAnswerViewMarginLeft = (1920 - 3 * answer - 2 * spacing) / 2;
        // Two rows plus half a gap end 40 above the card's bottom: phones 60 + 960 - 400 - 30 - 40
        // = 550, tablets 20 + 1040 - 480 - 25 - 40 = 515.
        mAnswerViewMarginTop = (int) (bgTop + bgHeight) - 2 * answer - spacing / 2 - 40;
    }
}
