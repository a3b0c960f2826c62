package com.jalnoren.plugin.parentcenter.net;

import b.ak;
import b.ay;

import com.jalnoren.app.App;

import java.io.IOException;

/**
 * 描述	修改User-Agent
 */
final class UserAgentInterceptor implements ak {
    @Override
    public ay do__2(ak.a_2 chain) throws IOException {
        // Replaces the User-Agent header on every request with package name, version name and
        // "_AND", for example "pkg_1.0_AND".
        return chain.do__2(chain.do__3().try_()
                .if_("User-Agent",
                        App.getContext().getPackageName()
                                + "_" + App.getContext().versionName
                                + "_AND")
                .int__2());
    }
}
