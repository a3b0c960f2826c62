/*
 * Collects an action, OR-ed intent flags and a data URI through chained setters, then runs them as
 * one am start command line through sh -c. get() returns a fresh builder each time, and callers
 * check isCmdStartActivity themselves.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.IOException;

/**
 * 通过 shell "am start" 启动页面, for builds that set meta-data IS_CMD_START_ACTIVITY.
 */
public class ShellCmdBuilder {
    private String action;
    private int flags;
    private String dataUri;

    public static boolean isCmdStartActivity() {
        // getBoolean gives false when the key is absent.
        return App.get().metaData.getBoolean("IS_CMD_START_ACTIVITY");
    }

    public static ShellCmdBuilder get() {
        return new ShellCmdBuilder();
    }

    public ShellCmdBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ShellCmdBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public ShellCmdBuilder setDataUri(String dataUri) {
        this.dataUri = dataUri;
        return this;
    }

    /** 执行 am start 命令 */
    public Process execShellCmd() throws IOException {
        StringBuilder cmd = new StringBuilder("am start");
        if (action != null) {
            cmd.append(" -a ").append(action);
        }
        if (flags != 0) {
            // Flags are written as a decimal number; for example, addFlags(0x10000000) gives " -f
            // 268435456".
            cmd.append(" -f ").append(flags);
        }
        if (dataUri != null) {
            cmd.append(" -d ").append(dataUri);
        }
        // The Process is returned without waiting, so the caller decides whether to wait for it or
        // read its output.
        return Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd.toString()});
    }
}
