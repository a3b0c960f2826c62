// Stand-in for superdo AutoLayout: takes the design size and orientation; nothing here scales layouts
// against them.
package com.superdo.magina.autolayout;

public class AutoLayout {

    public enum ScreenOrientation {
        PORTRAIT
    }

    public static void setUISizeAndScreenOrientation(int width, int height, ScreenOrientation screenOrientation) {
    }
}
