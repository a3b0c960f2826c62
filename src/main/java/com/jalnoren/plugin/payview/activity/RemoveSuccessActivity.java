/*
 * Shows the post-purchase screen: a four-column grid of recommended apps loaded from the server, a
 * QQ contact line and a close button. Each item's button shows its download task's state, and a
 * click on it goes to DownloadButtonClickListener. A download first fetches a per-package address,
 * and on mobile data it asks the user to confirm unless confirmed is already set. Finished
 * packages are installed from the default download directory by package name.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.api.ServiceProvider;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.download.BaseCallback;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.UrlHelper;
import com.jalnoren.widgets.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description 去广告成功页面：推荐应用的下载与安装，客服QQ
 */
public class RemoveSuccessActivity extends BaseActivity implements View.OnClickListener {

    /** 非 Wi-Fi 下载的确认结果 */
    boolean confirmed;

    private RelativeLayout rootLayout;
    private RecyclerView appList;
    private TextView qqText;
    private TextView closeButton;

    /**
     * Filled by load and read by the adapter; items are only appended, never cleared.
     */
    private final List<AppInfoBean> apps = new ArrayList<>();
    private final AppAdapter adapter = new AppAdapter();

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_remove_success, null);
    }

    @Override
    protected void initData() {
        rootLayout = findView(R.id.rl_success_root);
        appList = findView(R.id.rv_success_apps);
        qqText = findView(R.id.tv_success_qq);
        closeButton = findView(R.id.tv_success_close);
    }

    @Override
    protected void initView() {
        initRootView(rootLayout);
        // Four apps per row.
        appList.setLayoutManager(new NoScrollGridLayoutManager(this, this, 4));
        appList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        qqText.setOnClickListener(new ShareQqClickListener(this));
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void load() {
        // The app key goes with the request so the server can choose the recommendations.
        String url = UrlHelper.getApiUrl() + "api.php/v2/get_recommend_app";
        ServiceProvider.getMainService().fetchRecommendApps(url, App.get().appKey)
                .enqueue(new BaseCallback<BaseNetBean<AppInfoBean>>() {
                    @Override
                    protected void onSuccess(Call<BaseNetBean<AppInfoBean>> call, Response<BaseNetBean<AppInfoBean>> response) {
                        // Any status other than "1" leaves the grid as it is, with nothing logged.
                        if ("1".equals(response.body().getStatus())) {
                            apps.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        // A failed request is only logged, and the grid stays empty.
                        Logger.log("推荐应用获取失败 " + error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the close button uses this listener, so any click here finishes the screen.
        finish();
    }

    void recordEvent(String action, String packageName) {
        // Uses the same event id as PayActivity, with the action and the package name as levels.
        AnalyticsManager.getInstance().sendEventWithLevels("9DC2FB8EC883A95F66A85B325454184E", action, packageName);
    }

    /**
     * 申请下载地址；不在 Wi-Fi 下时先确认，确定后继续
     */
    void requestDownload(final DownloadInfo task, final AppViewHolder holder, final AppInfoBean bean) {
        // Stops only when off Wi-Fi and not yet confirmed; on Wi-Fi, or once confirmed, it goes
        // straight to the address request.
        if (!NetworkUtil.isWifi() && !confirmed) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.success_mobile_confirm)
                    .setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Dismissal follows either button, so retrying only when confirmed is
                            // set makes cancel end the flow; the retry passes the check above
                            // because confirmed is now true.
                            if (confirmed) {
                                requestDownload(task, holder, bean);
                            }
                        }
                    })
                    .show();
            // The address request waits until the dialog is answered.
            return;
        }
        String url = UrlHelper.getApiUrl() + "api.php/v2/get_apk_url";
        // The package name selects the app whose address is returned; ApkUrlCallback gets the
        // task, holder and bean to go on from there.
        ServiceProvider.getMainService().fetchApkUrl(url, bean.getPackageName())
                .enqueue(new ApkUrlCallback(this, task, holder, bean));
    }

    void startDownload(DownloadInfo task, AppViewHolder holder, AppInfoBean bean) {
        recordEvent("开始下载", bean.getPackageName());
        // The state listener gets the bean and the holder so progress shows on this item.
        DownloadManager.getInstance().startRunning(task, new DownloadStateListener(this, bean, holder));
    }

    void onDownloadComplete() {
        // Rebinds every item, so each button is rebuilt from the task the download manager
        // returns.
        adapter.notifyDataSetChanged();
    }

    /** 安装包按包名保存在默认下载目录 */
    private File apkFile(String packageName) {
        // The file is the package name plus DownloadManager.APK_SUFFIX inside
        // AppConfig.DEFAULT_DOWNLOAD_DIR, the same path the install and delete methods use.
        return new File(AppConfig.DEFAULT_DOWNLOAD_DIR, packageName + DownloadManager.APK_SUFFIX);
    }

    void installApp(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the installer a file URI with the Android package MIME type.
        intent.setDataAndType(Uri.fromFile(apkFile(packageName)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure to launch, such as no activity that handles the intent, is logged and
        // otherwise ignored.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    boolean deleteLocalApk(AppInfoBean bean) {
        // Returns false when the file is missing or cannot be deleted.
        return apkFile(bean.getPackageName()).delete();
    }

    /**
     * 按下载状态显示按钮文字：下载中为进度
     */
    void updateItemState(final AppViewHolder holder, AppInfoBean bean, final DownloadInfo info) {
        // Runs on the UI thread, so callers on any thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (info.status) {
                    case DownloadManager.STATUS_DOWNLOADING:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.CONNECTED_STATUS:
                        // Pending and connected count as in progress; 3,500,000 of 10,000,000
                        // bytes shows 35%, and an unknown total of 0 shows 0% instead of dividing
                        // by zero.
                        holder.downloadText.setText((info.totalBytes > 0 ? info.currentBytes * 100 / info.totalBytes : 0) + "%");
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        holder.downloadText.setText(R.string.success_continue);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        holder.downloadText.setText(R.string.success_retry);
                        break;
                    case DownloadManager.STATUS_COMPLETE:
                        holder.downloadText.setText(R.string.success_install);
                        break;
                    // Any other status shows the download label.
                    default:
                        holder.downloadText.setText(R.string.success_download);
                        break;
                }
            }
        });
    }

    /**
     * Binds the apps list to grid items, using the outer activity for inflating, Glide loading and
     * the download state.
     */
    class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
        final RemoveSuccessActivity activity = RemoveSuccessActivity.this;

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(View.inflate(activity, R.layout.item_success_app, null));
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            AppInfoBean bean = apps.get(position);
            // 正在下载或已下载的任务由下载管理器返回，其余按本地文件建立
            DownloadInfo task = DownloadManager.getInstance().buildApkInfo(null, bean.getPackageName());
            holder.nameText.setText(bean.getAppName());
            // Glide is tied to the activity, so loads follow its lifecycle.
            Glide.with(activity).load(bean.getLogo()).into(holder.logoImage);
            // A new listener is set on every bind, so a recycled view acts on the app it now
            // shows.
            holder.downloadText.setOnClickListener(new DownloadButtonClickListener(this, bean, task, holder));
            // Shows the task's current state right away.
            updateItemState(holder, bean, task);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoImage;
        final TextView nameText;
        final TextView downloadText;

        AppViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_app_logo);
            nameText = (TextView) itemView.findViewById(R.id.tv_app_name);
            downloadText = (TextView) itemView.findViewById(R.id.tv_app_download);
        }
    }
}
