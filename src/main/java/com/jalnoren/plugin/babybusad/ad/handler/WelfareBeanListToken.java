package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.bean.WelfareBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：WelfareBean 列表的 Gson 类型
 * <p>
 */

final class WelfareBeanListToken extends TypeToken<List<WelfareBean>> {
}
