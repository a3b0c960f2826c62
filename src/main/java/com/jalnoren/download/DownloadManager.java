/*
 * Keeps one shared manager that downloads files over HTTP with OkHttp and resumes from the bytes
 * already on disk. Each download is a DownloadInfo keyed by its cache file path in one of three
 * maps. enqueue runs tasks on the three-thread APK pool, while startRunning and
 * addWaitingTaskWithCallback each start a new Thread. A DownloadTask streams the body into
 * info.filePath, renames the file to filePath + suffix when the size matches, and moves
 * info.status through pending, connected and downloading, then to paused, complete or failed. Each
 * change goes to every DownloadObserver on the calling thread. When a callback exists, the change
 * also goes through small Runnables posted to BackgroundExecutor, which recheck the status under
 * the manager's lock before calling it.
 */
package com.jalnoren.download;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AssetUtil;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {

    private static final String LOG_TAG = "DownloadManager";

    /** APK包已存在 */
    public static final int APK_FILE_EXISTS_STATUS = 6;
    /** 已连接，开始下载 */
    public static final int CONNECTED_STATUS = 7;
    /** 默认为空闲状态 */
    public static final int STATUS_IDLE = 0;
    /** 正在下载 */
    public static final int STATUS_DOWNLOADING = 1;
    /** 暂停 */
    public static final int STATUS_PAUSED = 2;
    /** 准备执行下载任务等待中 */
    public static final int STATUS_PENDING = 3;
    /** 下载失败 */
    public static final int STATUS_FAILED = 4;
    /** 下载成功 */
    public static final int STATUS_COMPLETE = 5;

    /** 下载文件类型 */
    public static final String APK_SUFFIX = ".apk";//Apk包
    public static final String MP4_SUFFIX = ".mp4";//MP4格式的视频
    public static final String ZIP_SUFFIX = ".zip";//Zip格式压缩包
    public static final String JPG_SUFFIX = ".jpg";//JPG格式的图片
    public static final String PNG_SUFFIX = ".png";//PNG格式的图片
    public static final String GIF_SUFFIX = ".gif";//GIF格式的图片

    /** 单例实现*/
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded. The JVM initializes a class once and
         * thread-safely, so getInstance needs no lock.
         */
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    /** 可以用于外部直接获取单例*/
    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 用于执行下载请求的HTTP客户端
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * 管理正在运行的下载任务队列
     * key=下载文件路径
     * value={@link DownloadInfo}
     */
    private Map<String, DownloadInfo> runningTasks = new HashMap<>();
    /**
     * 管理待执行下载任务队列
     * key=下载文件路径
     * value={@link DownloadInfo}
     */
    private Map<String, DownloadInfo> pendingTasks = new HashMap<>();
    /**
     * 管理等待中下载任务队列
     * key=下载文件路径
     * value={@link DownloadInfo}
     */
    private Map<String, DownloadInfo> waitingTasks = new HashMap<>();

    /** 定义私有构造方法，避免外部直接new。*/
    private DownloadManager() {
    }

    /**
     * 下载状态监听器：定义下载回调
     * onDownloadEvent：下载进度、下载状态变化
     */
    public interface DownloadCallback {
        /**
         * Receives the shared DownloadInfo itself. By the time a posted notification runs, the
         * status may already have moved on, which is why each notify task rechecks it before
         * calling.
         */
        void onDownloadEvent(DownloadInfo info);
    }

    /**
     * 下载进度任务
     */
    public class DownloadTask implements Runnable {

        /**
         * 下载信息
         */
        DownloadInfo info;
        /**
         * 下载状态监听器
         */
        private DownloadCallback callback;

        /**
         * 是否流量统计
         */
        private boolean trafficCounted = false;

        /**
         * 创建该任务的下载管理器，回调任务以其作为同步锁
         */
        final DownloadManager manager = DownloadManager.this;

        /**
         * The callback may be null. Every notify step checks for null before posting or calling.
         */
        public DownloadTask(DownloadInfo info, DownloadCallback callback) {
            this.info = info;
            this.callback = callback;
        }

        /**
         * Asks for the bytes from info.currentBytes onward and appends them to the cache file.
         * totalBytes becomes currentBytes plus the reply's content length: for example, 4000 bytes
         * on disk and a 6000-byte reply give 10000.
         */
        @Override
        public void run() {
            // A blank URL returns at once with no status change and no notification, so the info
            // keeps the pending status its caller set.
            if (TextUtils.isEmpty(info.url)) {
                return;
            }
            // Declared outside the try so that the finally block can close whichever one was
            // opened.
            Response response = null;
            FileOutputStream fos = null;
            try {
                // HTTP header names are case-insensitive, so RANGE acts as Range. With
                // currentBytes 4000 the request asks for bytes=4000-, and with 0 it asks for the
                // whole file.
                Request request =
                        new Request.Builder()
                        //下载地址
                        .url(info.url)
                        //已缓存字节数
                        .addHeader("RANGE", "bytes=" + info.currentBytes + "-")
                        //加入User-Agent标识
                        .header("User-Agent", App.getInstance().getPackageName() + "_"
                                + App.getInstance().versionName + "_" + "AND")
                        //构建请求
                        .build();
                //网络请求
                response = httpClient.newCall(request).execute();
                //请求成功
                if (response.isSuccessful()) {
                    //响应体对象
                    ResponseBody body = response.body();
                    //当次请求文件大小
                    long contentLength = body.contentLength();
                    //远程文件总大小
                    info.totalBytes = info.currentBytes + contentLength;
                    //判断是否需要流量统计
                    trafficCounted = NetworkUtil.shouldCountTraffic();
                    // The monthly total is stored as a decimal string and a missing entry counts
                    // as 0. For example, a stored "50000" plus a 6000-byte reply becomes "56000".
                    if (trafficCounted) {
                        //流量叠加
                        CacheUtil.put("THIS_MONTH_TRAFFIC", (contentLength +
                                Long.parseLong(CacheUtil.get("THIS_MONTH_TRAFFIC",
                                        "0"))) + "");
                    }
                    //下载状态变更为已连接
                    info.status = CONNECTED_STATUS;
                    //准备中的下载请求总大小
                    info.totalBytes = body.contentLength() + info.currentBytes;
                    //开始下载，通知下载访问者变化状态
                    notifyObservers(info);
                    //开始下载，回调通知下载访问者变化状态
                    notifyCallback();
                    //获取响应输入流
                    InputStream inputStream = body.byteStream();
                    //创建基于文件的输出流【true=在文件末尾继续写】
                    fos = new FileOutputStream(info.filePath, true);

                    //设置缓冲区大小
                    byte[] buffer = new byte[10 * 1024];
                    //本次读取的字节数
                    int bufferedBytes;
                    //下载状态变更为正在下载中
                    info.status = STATUS_DOWNLOADING;
                    //循环不断缓存：从输入流读取，然后写入输出流
                    while ((bufferedBytes = inputStream.read(buffer)) != -1
                            && info.status != STATUS_PAUSED) {
                        //输出流，从缓存区0位置，开始写入
                        fos.write(buffer, 0, bufferedBytes);
                        //叠加已缓存文件大小
                        info.currentBytes = info.currentBytes + bufferedBytes;
                        //回调下载进度
                        if (callback != null) {
                            // Posts one progress task per read. ProgressNotifyTask drops it if the
                            // status has left downloading before it runs, while observers are told
                            // synchronously just below.
                            BackgroundExecutor.post(new ProgressNotifyTask(this));
                        }
                        //每次缓存完成，进行更新通知
                        notifyObservers(info);
                    }
                    //读取结束
                    //暂停
                    if (info.status == STATUS_PAUSED) {
                        //暂停下载成功进行回调
                        if (callback != null) {
                            // The loop reads before it checks the status, so the buffer read when
                            // the pause was seen is dropped unwritten. currentBytes still matches
                            // the file length, so the next range request fetches those bytes
                            // again.
                            BackgroundExecutor.post(new PausedNotifyTask(this));
                        }
                        //通知下载状态变化访问者
                        notifyObservers(info);
                    }
                    //非暂停
                    else {
                        //文件已经下载完成
                        File file = new File(info.filePath);
                        // Rename happens only when the file size equals totalBytes; a mismatch,
                        // as with a reply that has no content length, fails the task.
                        if (file.length() == info.totalBytes) {
                            Logger.info("renameTo 1111");
                            //重命名为 filePath + suffix
                            file.renameTo(new File(info.filePath + info.suffix));
                            Logger.info("renameTo 2222");
                            //下载信息修正下载状态
                            synchronized (DownloadManager.this) {
                                //重命名完成后状态变为下载成功
                                info.status = STATUS_COMPLETE;
                                //回调下载成功状态
                                if (callback != null) {
                                    // The status change and this post happen inside the manager's
                                    // lock, the same lock CompleteNotifyTask takes. That task
                                    // therefore cannot run its check until complete is set and
                                    // observers have been told.
                                    BackgroundExecutor.post(new CompleteNotifyTask(this));
                                }
                                //通知下载状态变化访问者
                                notifyObservers(info);
                            }
                        } else {
                            // A size mismatch marks the task failed but leaves the cache file in
                            // place. A later start that reuses this info continues from its
                            // currentBytes.
                            info.status = STATUS_FAILED;
                            notifyObservers(info);
                            if (callback != null) {
                                BackgroundExecutor.post(new FailedNotifyTask(this));
                            }
                        }
                    }
                    //关闭资源
                    AssetUtil.close(fos);
                }
                //请求失败
                else {
                    // Reached for any reply outside 200–299. The HTTP status code is kept in
                    // info.errorCode for callers.
                    Logger.info("正常 请求失败 ");
                    //请求失败错误码
                    info.errorCode = response.code();
                    if (trafficCounted) {
                        //统计需要流量统计
                        // 校正当月流量使用情况
                        long unreceivedBytes = info.totalBytes - info.currentBytes;
                        //流量扣除
                        CacheUtil.put("THIS_MONTH_TRAFFIC",
                                (Long.parseLong(CacheUtil.get("THIS_MONTH_TRAFFIC", "0"))
                                        - unreceivedBytes) + "");
                    }
                    //处理请求错误
                    handleRangeNotSatisfiable(response);
                    //通知下载状态变化访问者
                    info.status = STATUS_FAILED;
                    // The status is set to failed even after a 416 reset, so the download does not
                    // restart by itself. A later start that reuses this info has currentBytes 0
                    // and requests the whole file.
                    notifyObservers(info);
                    //回调下载失败状态
                    if (callback != null) {
                        BackgroundExecutor.post(new FailedNotifyTask(this));
                    }
                }
            }
            //请求异常
            catch (Exception e) {
                // Catches network errors, file errors and runtime exceptions from the block above,
                // including one thrown by an observer. errorCode -999 keeps these apart from HTTP
                // codes.
                Logger.info("异常 请求失败 ");
                Logger.error(e);
                //请求错误码
                info.errorCode = -999;
                // True only when the exception came after a successful reply. The bytes not
                // received are taken back off the monthly total: with totalBytes 10000 and
                // currentBytes 7000, 3000 is subtracted.
                if (trafficCounted) {
                    //统计需要流量统计
                    // 校正当月流量使用情况
                    long unreceivedBytes = info.totalBytes - info.currentBytes;
                    //流量扣除
                    CacheUtil.put("THIS_MONTH_TRAFFIC",
                            (Long.parseLong(CacheUtil.get("THIS_MONTH_TRAFFIC", "0"))
                                    - unreceivedBytes) + "");
                }
                //通知下载状态变化访问者
                info.status = STATUS_FAILED;
                notifyObservers(info);
                //回调下载异常状态
                if (callback != null) {
                    // ErrorNotifyTask, like FailedNotifyTask, calls the callback only while the
                    // status still reads failed.
                    BackgroundExecutor.post(new ErrorNotifyTask(this));
                }
            } finally {
                // Runs on every exit path. fos is null when the request failed before the file was
                // opened, and response is null when execute itself threw.
                AssetUtil.close(fos);
                AssetUtil.close(response);
            }
        }

        /**
         * Calls the callback on the current thread. The notify tasks call this while holding the
         * manager's lock, but run calls it directly right after connecting, without that lock.
         */
        final void notifyCallback() {
            if (callback != null) {
                callback.onDownloadEvent(info);
            }
        }

        /**
         * Acts only on HTTP 416, which means the stored offset lies past what the server will
         * serve. Both the finished file and the cache file are removed and currentBytes is reset
         * to 0.
         */
        private void handleRangeNotSatisfiable(Response response) {
            if (response.code() == 416) {
                //请求范围无效：删除已下载文件和缓存文件，从头开始下载
                File file = new File(info.filePath + info.suffix);
                if (file.exists()) {
                    file.delete();
                }
                file = new File(info.filePath);
                if (file.exists()) {
                    file.delete();
                }
                //已缓存字节数
                info.currentBytes = 0;
            }
        }
    }

    /**
     * The info comes from buildApkInfo, so if the path is already in any map, that live info is
     * queued again through enqueue.
     */
    public void download(String downloadUrl, String filePath, DownloadCallback callback) {
        //下载任务信息
        DownloadInfo info = buildApkInfo(downloadUrl, filePath);
        //将新下载任务添加待下载队列
        DownloadManager.getInstance().enqueue(info, callback);
    }

    /**
     * 暂停所有待下载队列中的任务
     */
    public void pauseAll() {
        //清空线程池等待队列
        ThreadPoolHolder.getApkPool().clearQueue();
        // Walks only the pending map. A downloading entry goes through pauseInfo, which also
        // notifies observers, while a pending entry is only flagged paused. Other statuses,
        // including connected, are left alone.
        for (DownloadInfo info : pendingTasks.values()) {
            switch (info.status) {
                //正在下载：暂停
                case STATUS_DOWNLOADING:
                    pauseInfo(info);
                    break;
                //准备中：修改下载状态为暂停
                case STATUS_PENDING:
                    info.status = STATUS_PAUSED;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 安装完成：安装后，清除活动Task任务队列
     *
     * @param packageName APK包名
     */
    public void onInstallComplete(String packageName) {
        // Each map loses at most one entry whose name equals the package name. The loop breaks
        // right after remove, so the HashMap iterator is never advanced after the change.
        Logger.info("downloadManager installComplete " + packageName);
        Logger.info("size " + pendingTasks.size() + "==" + runningTasks.size()
                + "==" + waitingTasks.size());
        for (Map.Entry<String, DownloadInfo> entry : pendingTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().name, packageName)) {
                pendingTasks.remove(entry.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> entry : runningTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().name, packageName)) {
                runningTasks.remove(entry.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> entry : waitingTasks.entrySet()) {
            if (TextUtils.equals(entry.getValue().name, packageName)) {
                waitingTasks.remove(entry.getKey());
                break;
            }
        }
        Logger.info("size " + pendingTasks.size() + "==" + runningTasks.size()
                + "==" + waitingTasks.size());
    }

    /**
     * 构建下载信息：APK类型
     *
     * @param downloadUrl APK下载地址
     * @param filePath    文件储存路径
     * @return 下载信息
     */
    public DownloadInfo buildApkInfo(String downloadUrl, String filePath) {
        // Passes the file path also as the package name and AppConfig.DEFAULT_DOWNLOAD_DIR as
        // buildDownloadInfo's type argument.
        return DownloadManager.getInstance()
                .buildDownloadInfo(downloadUrl, APK_SUFFIX, filePath, filePath,
                        AppConfig.DEFAULT_DOWNLOAD_DIR);
    }

    /**
     * 静默下载：结束后无任何操作
     */
    public void downloadSilently(String downloadUrl, String filePath, String downloadId) {
        //APK类型下载
        startRunning(buildDownloadInfo(downloadUrl, APK_SUFFIX, filePath, filePath,
                downloadId), new EmptyDownloadCallback(this));
    }

    /**
     * APK下载
     *
     * @param downloadUrl APK下载地址
     * @param filePath    文件储存路径
     * @param downloadId  下载信息别名
     * @param needCount   自定义埋点标志
     */
    public void startApkDownload(String downloadUrl, String filePath, String downloadId,
                                 boolean needCount) {
        //需要自定义埋点
        if (needCount) {
            //下载任务
            startRunning(buildInfoWithAlias(downloadUrl, filePath, downloadId), new
                    EventReportCallback(this, filePath));
        }
        //不需要自定义埋点
        else {
            // Without counting, the task gets no callback, so only observers hear of its progress.
            startDownloadTask(buildInfo(downloadUrl, filePath));
        }
    }

    /**
     * 自定义类型下载
     *
     * @param downloadUrl 下载链接
     * @param filePath    文件储存目录
     * @param type        文件后缀或类型
     * @param fileName    文件名
     */
    public void startDownload(String downloadUrl, String filePath, String type, String fileName) {
        // Runs on its own thread through startRunning, with no callback.
        startDownloadTask(buildInfoWithType(downloadUrl, type, fileName, filePath));
    }

    public void startDownloadWithCallback(String downloadUrl, String filePath, String type,
                                          String fileName, DownloadCallback callback) {
        startRunning(buildInfoWithType(downloadUrl, type, fileName, filePath), callback);
    }

    /**
     * 正常下载任务
     *
     * @param info 下载文件信息
     */
    public void startDownloadTask(final DownloadInfo info) {
        startRunning(info, null);
    }

    /**
     * 将新下载任务添加待下载队列
     *
     * @param info     下载文件信息
     * @param callback 下载状态监听器
     */
    public void enqueue(final DownloadInfo info, DownloadCallback callback) {
        //如果该任务存在于【待下载】队列，但正在下载中，直接结束避免重复创建
        if (isActive(pendingTasks.get(info.filePath))) {
            // A duplicate is rejected while PENDING, CONNECTED or DOWNLOADING; a PAUSED or FAILED
            // entry is replaced by a new task.
            return;
        }
        //1、创建下载任务：下载线程Task
        DownloadTask downloadTask = new DownloadTask(info, callback);
        // Links the info to the task about to run. The same info object is shared by the map, the
        // task and every notification.
        info.task = downloadTask;
        //2、将新任务初始化状态，改为【准备中】
        info.status = STATUS_PENDING;
        //3、通知回调和观察者
        if (callback != null) {
            // Posted before the map insert and the pool submit. PendingCallbackTask skips the call
            // if the task has already moved past pending when it runs.
            BackgroundExecutor.post(new PendingCallbackTask(this, info, callback));
        }
        notifyObservers(info);
        //4、加入待下载队列并交给线程池执行
        pendingTasks.put(info.filePath, info);
        // The APK pool has three threads and an unbounded queue. A fourth concurrent enqueue waits
        // in the queue with status pending until a thread is free.
        ThreadPoolHolder.getApkPool().execute(downloadTask);
    }

    /**
     * 正常下载任务：添加到正在执行中
     *
     * @param info     下载文件信息
     * @param callback 下载状态监听器
     */
    public void startRunning(final DownloadInfo info, DownloadCallback callback) {
        //如果该任务存在于【正在运行】队列，且正在下载中，直接结束避免重复创建
        if (isActive(runningTasks.get(info.filePath))) {
            // Checked in runningTasks, where the info goes.
            return;
        }
        //1、创建下载任务：下载线程Task
        DownloadTask downloadTask = new DownloadTask(info, callback);
        info.task = downloadTask;
        //2、将新任务初始化状态，改为【准备中】
        info.status = STATUS_PENDING;
        //3、通知回调和观察者
        if (callback != null) {
            BackgroundExecutor.post(new QueuedCallbackTask(this, info, callback));
        }
        // Observers hear of pending before the entry is stored. Unlike enqueue, the task then gets
        // its own new thread, so these downloads are not limited by the three-thread pool.
        notifyObservers(info);
        //4、加入正在运行队列
        runningTasks.put(info.filePath, info);
        //5、执行下载任务
        new Thread(downloadTask).start();
    }

    /**
     * A task that is queued, connecting or downloading still writes to its file.
     */
    private static boolean isActive(DownloadInfo info) {
        // For example, an info paused at 40% returns false, so starting it again builds a new task
        // that resumes from its currentBytes.
        return info != null && (info.status == STATUS_PENDING || info.status == CONNECTED_STATUS
                || info.status == STATUS_DOWNLOADING);
    }

    /**
     * 将新下载任务添加待执行状态
     *
     * @param info 下载对象
     */
    public void addWaitingTask(final DownloadInfo info) {
        addWaitingTaskWithCallback(info, null);
    }

    /**
     * 将新下载任务添加待执行状态，并指定Callback
     *
     * @param info     下载信息
     * @param callback 下载进度状态监听器
     */
    public void addWaitingTaskWithCallback(final DownloadInfo info, DownloadCallback callback) {
        //如果该任务存在于【等待中】队列，且正在下载中，直接结束避免重复创建
        if (isActive(waitingTasks.get(info.filePath))) {
            return;
        }
        //1、创建下载任务：下载线程Task
        DownloadTask downloadTask = new DownloadTask(info, callback);
        // Unlike enqueue and startRunning, nothing is posted and no observer is told of the
        // pending status; the first notice comes from the task itself once it runs.
        info.task = downloadTask;
        //2、将新任务初始化状态，改为【准备中】
        info.status = STATUS_PENDING;
        //3、加入等待中队列
        waitingTasks.put(info.filePath, info);
        //4、执行下载任务
        new Thread(downloadTask).start();
    }

    /**
     * 暂停下载：暂停正在运行和待下载队列中的该任务
     *
     * @param filePath 下载保存地址
     */
    public void pause(String filePath) {
        // An empty path does nothing. Otherwise the running and pending entries for that path are
        // each paused if present, and a waiting entry is left running.
        if (!TextUtils.isEmpty(filePath)) {
            //暂停正在下载
            pauseInfo(runningTasks.get(filePath));
            //暂停准备下载
            pauseInfo(pendingTasks.get(filePath));
        }
    }

    /**
     * 暂停下载：将状态改为暂停
     *
     * @param info {@link DownloadInfo}
     */
    public void pauseInfo(final DownloadInfo info) {
        // Passes no callback, so here only observers learn of the pause. The task's own callback
        // hears of it through PausedNotifyTask once its read loop exits.
        if (info != null) {
            pauseTask(info, null);
        }

    }

    /**
     * 暂停下载：更改本地状态，通知Callback
     *
     * @param info     下载信息{@link DownloadInfo}
     * @param callback 下载进度状态监听器
     */
    public void pauseTask(final DownloadInfo info, DownloadCallback callback) {
        // Only sets the status; a running DownloadTask sees it before its next write and stops.
        // Exceptions, such as one from a null info or an observer, are logged instead of reaching
        // the caller.
        try {
            //状态改为暂停
            info.status = STATUS_PAUSED;
            //通知状态变化
            if (callback != null) {
                BackgroundExecutor.post(new PausedCallbackTask(this, info, callback));
            }
            notifyObservers(info);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 删除下载任务及其文件
     *
     * @param filePath 下载保存地址
     */
    public void deleteTask(String filePath) {
        // Waiting-map entries are not removed here. The fixed APK_SUFFIX means only APK final
        // files are deleted.
        pendingTasks.remove(filePath);
        runningTasks.remove(filePath);
        FileHelper.delete(filePath);
        FileHelper.delete(filePath + APK_SUFFIX);
    }

    /**
     * 正在执行、准备中任务：修改状态为暂停
     */
    public void pauseAllRunning() {
        try {
            // Sets the status without notifying anyone. Each task still inside its read loop posts
            // PausedNotifyTask and notifies observers when it stops.
            for (DownloadInfo info : runningTasks.values()) {
                info.status = STATUS_PAUSED;
            }
            for (DownloadInfo info : pendingTasks.values()) {
                info.status = STATUS_PAUSED;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 暂停并清除等待中队列
     */
    public void pauseAllWaiting() {
        try {
            // Entries are paused before the map is cleared, so their tasks stop reading even
            // though the manager no longer holds them.
            for (DownloadInfo info : waitingTasks.values()) {
                info.status = STATUS_PAUSED;
            }
            waitingTasks.clear();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 构建下载对象
     *
     * @param downloadUrl 下载链接
     * @param type        文件后缀或类型
     */
    public DownloadInfo getDownloadInfo(String downloadUrl, String type) {
        // type is used as the suffix and the path is null, so no queue lookup applies.
        return buildInfoWithType(downloadUrl, type, null, null);
    }

    /**
     * 显示下载进度：APK类型
     *
     * @param downloadUrl 文件下载链接
     * @param filePath    文件下载保存地址
     * @return 下载进度
     */
    public String getProgress(String downloadUrl, String filePath) {
        //直接调用下载进度
        return getProgressText(downloadUrl, filePath, null);
    }

    /**
     * 显示下载进度：自定义类型
     *
     * @param downloadUrl 文件下载链接
     * @param filePath    文件下载保存地址
     * @param type        压缩包类型
     * @return 下载进度："0"~"100"，失败为"-1"，APK包已存在为"200"
     */
    public String getProgressText(String downloadUrl, String filePath, String type) {
        //进度信息
        String progress;
        //构建下载文件信息：APK类型，若下载信息存在则返回
        DownloadInfo info = buildInfoForPackage(downloadUrl, filePath, null, type);
        //按下载状态计算进度
        switch (info.status) {
            //下载失败
            case STATUS_FAILED:
                progress = "-1";
                break;
            //下载中
            case STATUS_DOWNLOADING:
            case STATUS_PENDING:
            // For a path found in any map, the live info is used, so these cases show the bytes
            // written so far. Otherwise currentBytes comes from the cache file on disk.
            case STATUS_IDLE:
            case CONNECTED_STATUS:
            case STATUS_PAUSED:
                //下载中，取已缓存文件
                if (info.currentBytes > 0 && info.totalBytes > 0) {
                    // Uses long arithmetic before the cast: 2500 of 10000 bytes gives 25. The
                    // check above keeps totalBytes from being zero here.
                    progress = String.valueOf((int) (info.currentBytes * 100 / info.totalBytes));
                } else {
                    progress = "0";
                }
                break;
            //APK包已存在
            case APK_FILE_EXISTS_STATUS:
                progress = "200";
                break;
            //下载完成
            case STATUS_COMPLETE:
                progress = "100";
                break;
            // Any status not listed reads as failure, the same as STATUS_FAILED.
            default:
                progress = "-1";
                break;
        }
        return progress;
    }

    /**
     * 构建下载文件信息：APK类型，若下载信息存在则返回
     *
     * @param downloadUrl 文件下载链接
     * @param filePath    文件下载保存地址
     * @return 下载信息对象
     */
    public DownloadInfo buildInfo(String downloadUrl, String filePath) {
        // The file path also goes in as the package name, so the APK-exists branch of
        // buildDownloadInfo runs whenever AdConfigChecker.isValidApkUrl accepts that path.
        return buildDownloadInfo(downloadUrl, APK_SUFFIX, filePath, filePath, null);
    }

    /**
     * 构建下载文件信息：APK类型，使用别名
     *
     * @param downloadUrl 文件下载链接
     * @param filePath    文件下载保存地址
     * @param downloadId  别名，不为空时设置
     * @return 下载信息对象
     */
    public DownloadInfo buildInfoWithAlias(String downloadUrl, String filePath,
                                           String downloadId) {
        // Built with no type. If the path is already in a map, the alias below is set on that live
        // info.
        DownloadInfo info = buildDownloadInfo(downloadUrl, APK_SUFFIX, filePath, filePath,
                null);
        if (!TextUtils.isEmpty(downloadId)) {
            info.setAlias(downloadId);
        }
        return info;
    }

    /**
     * 构建下载文件信息：MP4视频
     *
     * @param downloadUrl 文件下载链接
     * @param filePath    文件下载保存地址
     * @return 下载信息对象
     */
    public DownloadInfo buildMp4Info(String downloadUrl, String filePath) {
        // The path goes in as the file name and the directory is null.
        return buildInfoWithType(downloadUrl, MP4_SUFFIX, filePath, null);
    }

    /**
     * 构建下载文件信息：自定义类型
     *
     * @param downloadUrl 文件下载链接
     * @param type        文件后缀或类型
     * @param fileName    文件名
     * @param dir         文件保存目录
     * @return 下载信息对象
     */
    public DownloadInfo buildInfoWithType(String downloadUrl, String type,
                                          String fileName, String dir) {
        //构建下载文件信息：自定义类型，若下载信息存在则返回
        return buildDownloadInfo(downloadUrl, type, fileName, null, dir);
    }

    /**
     * 构建下载文件信息：APK类型
     *
     * @param downloadUrl 文件下载链接
     * @param filePath    文件下载保存地址
     * @param pkg         未使用
     * @param type        下载类型
     * @return 下载信息对象
     */
    public DownloadInfo buildInfoForPackage(String downloadUrl, String filePath, String pkg,
                                            String type) {
        // pkg is not read. The file path is passed as the package name, as in buildInfo, and type
        // goes through unchanged.
        return buildDownloadInfo(downloadUrl, APK_SUFFIX, filePath, filePath, type);
    }

    /**
     * 构建下载文件信息：规则为
     * 1、若该任务已在任一队列中，直接返回队列中的下载信息
     * 2、APK类型且名称校验通过：状态为【APK包已存在】，记录已下载文件大小，无文件时记录远程大小
     * 3、其他：目标文件已存在为【下载成功】，否则记录缓存文件的已下载大小
     *
     * @param downloadUrl 文件下载链接
     * @param suffix      文件后缀（不含.时按类型转换）
     * @param filePath    文件下载保存地址
     * @param packageName 包名
     * @param type        下载类型
     * @return 下载信息对象
     */
    public DownloadInfo buildDownloadInfo(String downloadUrl, String suffix,
                                          String filePath, String packageName, String type) {
        // DownloadInfo converts a type without a dot to its suffix too; the converted suffix
        // below is used for the APK check.
        DownloadInfo info = new DownloadInfo(downloadUrl, suffix, filePath, packageName,
                type);
        //不含.时，按类型转换为后缀
        if (!TextUtils.isEmpty(suffix) && !suffix.contains(".")) {
            // For example, "zip" becomes ".zip", while an unknown word such as "doc" becomes null.
            // Null never equals APK_SUFFIX, so the APK branch is skipped.
            suffix = getFileSuffix(suffix);
        }
        //1、下载对象存在的话，直接返回
        Logger.info("getDownloadInfo size " + pendingTasks.size() + "=="
                + runningTasks.size() + "==" + waitingTasks.size());
        // The fresh info is built first so that its filePath, as DownloadInfo sets it, is the key
        // looked up. A hit returns the live info and discards the fresh one, so callers see the
        // current status and bytes.
        if (!TextUtils.isEmpty(info.filePath)) {
            //正在运行-直接返回
            if (runningTasks.get(info.filePath) != null) {
                return runningTasks.get(info.filePath);
            }
            //待下载-直接返回
            if (pendingTasks.get(info.filePath) != null) {
                return pendingTasks.get(info.filePath);
            }
        }
        //等待中-直接返回
        if (!TextUtils.isEmpty(info.filePath) && waitingTasks.get(info.filePath) != null) {
            return waitingTasks.get(info.filePath);
        }

        //2、不存在，进行任务处理
        //2.1、下载文件是APK包、且包名不为空、且校验通过
        if (APK_SUFFIX.equals(suffix) && !TextUtils.isEmpty(packageName)
                && AdConfigChecker.isValidApkUrl(packageName)) {
            // Set before any file check, so it is reported even when neither file exists yet;
            // getProgressText turns it into "200".
            info.status = DownloadManager.APK_FILE_EXISTS_STATUS;
            //2.1.1、通过下载保存地址+后缀，判断下载目标文件是否存在
            File apkFile = new File(info.filePath + info.suffix);
            //存在，以目标文件大小作为已缓存字节
            if (apkFile.exists()) {
                // The finished file takes priority over the cache file when both exist.
                info.currentBytes = apkFile.length();
            }
            //不存在，看缓存文件是否存在
            else {
                File apkCacheFile = new File(info.filePath);
                //缓存文件存在，以缓存文件大小作为已缓存字节
                if (apkCacheFile.exists()) {
                    info.currentBytes = apkCacheFile.length();
                }
                //都不存在
                else {
                    //远程文件大小
                    info.remoteLength = AdConfigChecker.getRemoteSize(packageName);
                }
            }
        }
        //2.2、下载文件是其他包
        else {
            //2.2.1、通过下载保存地址+后缀，判断目标文件是否存在
            File file = new File(info.filePath + info.suffix);
            //已下载
            if (file.exists()) {
                // Only the finished file decides completion; a leftover cache file is not examined
                // in that case.
                info.status = DownloadManager.STATUS_COMPLETE;
            }
            //2.2.2、通过下载保存地址，判断缓存文件是否存在
            else {
                file = new File(info.filePath);
                //存在，以缓存文件大小作为已缓存字节数（部分下载）
                if (file.exists()) {
                    // This length becomes the start of the Range header on the next request.
                    info.currentBytes = file.length();
                }
            }
        }
        // The returned info is not in any map until enqueue, startRunning or
        // addWaitingTaskWithCallback stores it.
        return info;
    }

    /**
     * 获取文件后缀
     *
     * @param type 文件类型
     * @return 文件后缀（包含.）
     */
    public static String getFileSuffix(String type) {
        // Returns null for an empty or unknown type, with no dot added.
        String fileSuffix = null;
        //下载文件后缀名
        if (!TextUtils.isEmpty(type)) {
            // Java matches a String switch with equals, so the match is exact and case-sensitive:
            // "APK" returns null.
            switch (type) {
                case "apk":
                    fileSuffix = DownloadManager.APK_SUFFIX;
                    break;
                case "mp4":
                    fileSuffix = DownloadManager.MP4_SUFFIX;
                    break;
                case "zip":
                    fileSuffix = DownloadManager.ZIP_SUFFIX;
                    break;
                case "jpg":
                    fileSuffix = DownloadManager.JPG_SUFFIX;
                    break;
                case "png":
                    fileSuffix = DownloadManager.PNG_SUFFIX;
                    break;
                case "gif":
                    fileSuffix = DownloadManager.GIF_SUFFIX;
                    break;
            }
        }
        return fileSuffix;
    }

    /**
     * 获取下载体
     *
     * @param downloadUrl 下载链接
     * @return 下载文件体
     * @throws IOException 请求失败
     */
    private static ResponseBody fetchBody(String downloadUrl) throws IOException {
        //下载请求
        Request request = new Request.Builder().url(downloadUrl).build();
        //返回体
        Response response = httpClient.newCall(request).execute();
        //请求成功
        if (response.isSuccessful()) {
            // The caller owns the body on success and must close it to release the connection.
            return response.body();
        } else {
            return null;
        }
    }

/******************************** 观察者 **************************************/

    /**
     * 下载状态改变-观察者
     */
    public interface DownloadObserver {
        /**
         * 下载状态改变-回调
         *
         * @param info 下载信息
         */
        void onDownloadChanged(DownloadInfo info);
    }

    /**
     * 下载文件观察者-集合
     */
    List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * 添加下载文件观察者
     *
     * @param observer 下载文件观察者
     */
    public void addObserver(DownloadObserver observer) {
        // A null observer throws at once and duplicates are ignored. The lock makes
        // contains-then-add atomic against the synchronized remove and clear.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * 移除下载文件观察者
     *
     * @param observer 下载文件观察者
     */
    public synchronized void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * 清空下载文件观察者
     */
    public synchronized void clearObservers() {
        observers.clear();
    }

    /**
     * 通知所有观察者
     * 在改变下载任务信息方法中调用
     * 告知所有观察者
     */
    public void notifyObservers(DownloadInfo info) {
        // The list is copied on every change, so a pass goes over the observers it started with
        // while others are added or removed.
        for (DownloadObserver observer : observers) {
            // Observers run on the caller's thread, often a download thread, and one that throws
            // ends the pass for the rest.
            observer.onDownloadChanged(info);
        }
    }

}
