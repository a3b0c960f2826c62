// Stand-in for superdo AutoLayout: keeps the design size and orientation that layouts are scaled
// against.
package com.superdo.magina.autolayout;

public class AutoLayout {

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    public static int designWidth;
    public static int designHeight;
    public static ScreenOrientation orientation;

    public static void setUISizeAndScreenOrientation(int width, int height, ScreenOrientation screenOrientation) {
        designWidth = width;
        designHeight = height;
        orientation = screenOrientation;
    }
}
