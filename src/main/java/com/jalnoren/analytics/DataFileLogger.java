/*
 * Singleton that appends analytics debug lines to data.txt on external storage and can delete an
 * earlier copy. appendLog does synchronous file I/O on the caller's thread. It writes only while
 * App.isDataFileEnabled is set, and it holds the class lock, so two writers never have the file
 * open for append at the same time.
 */
package com.jalnoren.analytics;

import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description : log日志写入data.txt文件，此操作为同步方法，注意效率
 * 会在SD卡生成数据
 */
public class DataFileLogger {
    private static DataFileLogger instance;
    /** sd卡根目录下文件名 */
    public static final String DATA_FILE_NAME = "data.txt";

    private DataFileLogger() {
    }

    public static DataFileLogger getInstance() {
        if (instance == null) {
            synchronized (DataFileLogger.class) {
                if (instance == null) {
                    instance = new DataFileLogger();
                }
            }
        }
        return instance;

    }

    /** 删除sd卡中之前存储的data.txt文件 */
    public void deleteDataFile() {
        try {
            // Any exception is caught and only logged at debug level, so a failed delete never
            // reaches init().
            if (FileHelper.exists(DATA_FILE_NAME)) {
                Logger.debug("删除data.txt文件");
                FileHelper.delete(StoragePaths.getRootPath() + DATA_FILE_NAME);
            }
        } catch (Exception e) {
            Logger.debug("删除data.txt文件 异常");
        }
    }

    /**
     * 追加写入data.txt文件
     *
     */
    public void appendLog(String message) {
        // When the flag is off, the message is dropped without any output.
        if (App.isDataFileEnabled) {

            synchronized (DataFileLogger.class) {
                FileOutputStream fos = null;
                try {
                    // The true argument opens the file in append mode, so each call adds to the
                    // end, and a missing file is created. getBytes() uses the platform default
                    // charset.
                    fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), DATA_FILE_NAME), true);
                    fos.write(message.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally, so a failed write still releases the file.
                    // IOExceptions are printed, not rethrown.
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    }


}
