package com.jalnoren.plugin.babybusbox.bean;

import com.jalnoren.app.App;

/**
 * Description : view布局
 */

public class ViewLocation {

    //back btn
    public float IvBackBtnSize;//宽高
    //center bg
    public float LyShowBgWidth;//宽
    public float LyShowBgHeight;//高
    public float LyShowBgDefaultHeight;//默认高
    public float LyShowBgLeft;//左
    public float LyShowBgTop;//上
    //children content
    public float SvWidth;//宽
    public float SvHeight;//高
    public float SvLeft;//左
    public float SvTop;//上
    //net Bg
    public float IvNetBgWidth;//宽
    public float IvNetBgHeight;//高
    public float IvNetBgTop;//上
    public float IvNetBgRight;//右
    //net state
    public float IvNetStateWidth;//宽
    public float IvNetStateHeight;//高
    //qiqi
    public float IvQiQiWidth;//宽
    public float IvQiQiHeight;//高
    public float IvQiQiLeft;//左
    public float IvQiQiRight;//右
    public float IvQiQiBottom;//下
    //boxBtn
    public float IvIconSize;//size
    public float IvIconLeft;//左
    public float IvIconBottom;//下
    //bottom
    public float LyTitleWidth;//宽
    public float LyTitleHeight;//高
    public float LyTitleLeft;//左
    public float LyTitleTop;//上
    public float LyBottomTitleTop;//上
    //enjoy
    public float IvTitleWidth = 32f;//宽高
    public float TvTitleSize = 52f;//字号
    public float TvTitleLeft = 10f;//文字距离左侧
    //center list
    public int OneLineNum;//一排显示数量
    public float RvContentWidth;//宽
    public float RvEnjoyHeight;//高
    public float RvEnjoyBottom;//下
    public float IvIconEnjoyBottom;//下
    public float RvContentLeft;//左
    public float RvEnjoyTop;//上
    public float RvContentTopWith1Data;//当第一个Item高度不固定时，盒子的上间距
    public float RvContentTopWith2Data;//当前两个Item高度固定时，盒子的上间距
    public int DefaultSize;//默认显示icon数量

    /**
     * Fills all layout values once by orientation; fields not set by a branch keep their declared
     * defaults.
     */
    public ViewLocation() {
        if (App.get().isPortrait) {
            initVerticalLocation();
        } else {
            initHorizonLoaction();
        }
    }


    /**
     * 横版定位
     */
    private void initHorizonLoaction() {
        //back btn
        IvBackBtnSize = 80;//宽高
        //center bg
        LyShowBgWidth = 756;//宽
        LyShowBgHeight = 484;//高
        // Zero here, unlike portrait's 622; callers reading a default height get 0 in landscape.
        LyShowBgDefaultHeight = 0;//默认高
        LyShowBgLeft = 38;//左
        LyShowBgTop = 30;//上
        //children content
        SvWidth = 756;//宽
        SvHeight = 484;//高
        SvLeft = 38;//左
        SvTop = 30;//上
        //net Bg
        IvNetBgWidth = 132;//宽
        IvNetBgHeight = 132;//高
        IvNetBgTop = 20;//上
        IvNetBgRight = 18;//右
        //net state
        IvNetStateWidth = 53;//宽
        IvNetStateHeight = 53;//高
        //qiqi
        IvQiQiWidth = 180;//宽
        IvQiQiHeight = 223;//高
        IvQiQiLeft = 0;//左
        IvQiQiRight = 0;//右
        IvQiQiBottom = 10;//下
        //boxBtn
        IvIconSize = 142;//size
        IvIconLeft = 35f;//左
        IvIconBottom = 38;//下
        //bottom
        LyTitleWidth = 676;//宽
        LyTitleHeight = 31;//高
        LyTitleLeft = 38;//左
        LyTitleTop = 31;//上
        LyBottomTitleTop = 1;//上
        //enjoy
        OneLineNum = 4;//一排显示数量
        //center list
        RvContentWidth = 738.5f;//宽
        RvEnjoyHeight = 142;//高
        RvEnjoyBottom = 0;//下
        IvIconEnjoyBottom = 35f;//下
        RvContentLeft = 49;//左
        RvEnjoyTop = 80;//上
        RvContentTopWith1Data = 80;//当第一个Item高度不固定时，盒子的上间距
        RvContentTopWith2Data = 18;//当前两个Item高度固定时，盒子的上间距
        DefaultSize = 8;//默认显示icon数量
    }


    /**
     * 竖版定位
     */
    private void initVerticalLocation() {
        //back btn
        IvBackBtnSize = 71;//宽高
        //center bg
        LyShowBgWidth = 504;//宽
        LyShowBgHeight = 832;//高
        LyShowBgDefaultHeight = 622;//默认高
        LyShowBgLeft = 18;//左
        LyShowBgTop = 78;//上
        //children content
        SvWidth = 504;//宽
        SvHeight = 832;//高
        SvLeft = 18;//左
        SvTop = 78;//上
        //net Bg
        IvNetBgWidth = 293;//宽
        IvNetBgHeight = 52;//高
        IvNetBgTop = 12;//上
        IvNetBgRight = 0;//右
        //net state
        IvNetStateWidth = 112;//宽
        IvNetStateHeight = 33;//高
        //qiqi
        IvQiQiWidth = 290;//宽
        IvQiQiHeight = 209;//高
        IvQiQiLeft = 110;//左
        // IvQiQiRight is not set here, so it stays 0 in portrait.
        IvQiQiBottom = 24;//下
        //boxBtn
        IvIconSize = 128;//size
        IvIconLeft = 32;//左
        IvIconBottom = 44;//下
        //bottom
        LyTitleWidth = 448;//宽
        LyTitleHeight = 31;//高
        LyTitleLeft = 28;//左
        LyTitleTop = 38;//上
        LyBottomTitleTop = 14;//上
        //enjoy
        OneLineNum = 3;//一排显示数量
        //center list
        RvContentWidth = 480;//宽
        RvEnjoyHeight = 288;//高
        RvEnjoyBottom = 46;//下
        IvIconEnjoyBottom = 32;//下
        RvContentLeft = 24;//左
        RvEnjoyTop = 94;//上
        RvContentTopWith1Data = 94;//当第一个Item高度不固定时，盒子的上间距
        RvContentTopWith2Data = 27;//当前两个Item高度固定时，盒子的上间距
        DefaultSize = 9;//默认显示icon数量
    }
}
