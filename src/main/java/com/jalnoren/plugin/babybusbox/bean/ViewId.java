/*
 * Holds mipmap resource ids for the box background, the network background, the network-state
 * icons and the qiqi image. The portrait or landscape set is chosen once, in the constructor, from
 * App.get().isPortrait.
 */
package com.jalnoren.plugin.babybusbox.bean;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusbox.R;

/**
 * Description : view资源id
 * <p>
 * {@see com.jalnoren.plugin.babybusbox.R}
 */

public class ViewId {

    //main bg
    public int BoxBg;//背景id
    public int NetBg;
    public int State2G;
    public int State3G;
    public int State4G;
    public int stateNoWifi;
    public int qiqi;

    /**
     * Orientation is read only here, and nothing in this class reassigns the fields later, so
     * after a rotation a new ViewId is needed to get the other set.
     */
    public ViewId() {
        if (App.get().isPortrait) {
            initVerticalId();
        } else {
            initHorizonid();
        }
    }

    /**
     * 横版id匹配
     */
    private void initHorizonid() {
        //main bg
        BoxBg = R.mipmap.bg_lan_box;//背景id
        NetBg = R.mipmap.bg_lan_net;
        State2G = R.mipmap.iv_lan_2g;
        State3G = R.mipmap.iv_lan_3g;
        State4G = R.mipmap.iv_lan_4g;
        stateNoWifi = R.mipmap.iv_lan_nowifi;
        qiqi = R.mipmap.iv_lan_qiqi;
    }

    /**
     * 竖版id匹配
     */
    private void initVerticalId() {
        //main bg
        BoxBg = R.mipmap.bg_por_box;//背景id
        NetBg = R.mipmap.bg_por_net;
        State2G = R.mipmap.iv_por_2g;
        State3G = R.mipmap.iv_por_3g;
        State4G = R.mipmap.iv_por_4g;
        stateNoWifi = R.mipmap.iv_por_nowifi;
        qiqi = R.mipmap.iv_por_qiqi;
    }
}
