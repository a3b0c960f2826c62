/*
 * Stand-in for the Cocos2d-x Lua binding: records each call to a Lua global function so that a
 * run can print what the Java side sent to the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = new ArrayList<>();

    /**
     * Records only; no Lua runs.
     */
    public static int callLuaGlobalFunctionWithString(String functionName, String value) {
        calls.add(functionName + "(" + value + ")");
        Log.i("Cocos2dxLuaJavaBridge", functionName + "(" + value + ")");
        return 0;
    }
}
