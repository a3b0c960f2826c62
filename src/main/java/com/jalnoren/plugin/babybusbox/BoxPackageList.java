/*
 * Constant array of 19 application package names, implicitly public static final as an interface
 * field. The blank lines only group entries and do not change element order or indices.
 */
package com.jalnoren.plugin.babybusbox;

public interface  BoxPackageList {

    /**
     * 包名
     */
    String[] PACKAGE_NAMES = {
            "com.ralbetec.jalnoren.cookingpercussion",
            "com.ralbetec.jalnoren.different",
            "com.ralbetec.jalnoren.dj",
            "com.ralbetec.jalnoren.different2",
            "com.ralbetec.jalnoren.findfriends",
            "com.ralbetec.jalnoren.clock",

            "com.ralbetec.jalnoren.garbage",
            "com.ralbetec.jalnoren.moonexplorer",

            "com.ralbetec.jalnoren.logic",
            "com.ralbetec.jalnoren.antonym",
            "com.ralbetec.jalnoren.bad2good",

            "com.ralbetec.jalnoren.movebubble",
            "com.ralbetec.jalnoren.bridge",
            "com.ralbetec.jalnoren.postoffice",
            "com.ralbetec.jalnoren.songIII"  ,
            "com.ralbetec.jalnoren.qqfish"   ,
            "com.ralbetec.jalnoren.circus"   ,
            "com.ralbetec.jalnoren.occupation",

            "com.ralbetec.jalnoren.findfriendsII2"

    };


}
