/*
 * Shows the downloaded sub-packages, lets the user tick entries, and deletes the ticked ones after
 * a confirmation dialog. The presenter loads the data and reports it through initPackList and
 * initPackSize, which post their UI work to the handler. The adapter reports each tick change
 * through dmInterface. That callback recounts the ticked items and their total size, updates the
 * clean button label, and slides the bottom bar in or out. Deletion runs on a worker thread and
 * then reloads the data through the presenter, so the list refreshes. checkedNum and
 * checkedSizeText are shared between the tick callback and the delete button handler.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.DownloadManagerAdapter
import com.jalnoren.plugin.parentcenter.common.BaseFragment
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.callback.DownloadManagerCallback
import com.jalnoren.plugin.parentcenter.dialog.DeleteConfirmDialog
import android.app.ProgressDialog
import com.jalnoren.plugin.parentcenter.statistics.ParentStatistics
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadManagerPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView
import com.jalnoren.plugin.parentcenter.util.AdUtils
import com.jalnoren.utils.SdUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import android.widget.TextView

class DownloadManagerFragment : BaseFragment<DownloadManagerView, DownloadManagerPresenter>(), DownloadManagerView {
    companion object {
        fun newInstance(): DownloadManagerFragment {
            return DownloadManagerFragment()
        }
    }

    /**
     * Number of ticked entries, recomputed on each tick change; the delete button does nothing
     * while this is zero.
     */
    var checkedNum: Int = 0
    var mAdapter: DownloadManagerAdapter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * The slide that is running or last ran; kept so the next moveDeleteView call can cancel it.
     */
    var valueAnimator: ValueAnimator? = null

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; used to bring presenter and worker-thread results back to that thread.
     */
    private var handler = Handler()

    /**
     * Formatted total size of the ticked entries, shown in the button label and passed to the
     * confirmation dialog.
     */
    var checkedSizeText = ""

    /**
     * Fragment 跟 Adapter之间交互事件
     */
    var dmInterface: DownloadManagerCallback = object : DownloadManagerCallback {
        /**
         * adapter 勾选状态改变时更新一键清理信息
         */
        override fun updateAkeyToDelete() {
            if (null != mAdapter) {
                checkedNum = 0
                var checkedSize : Long = 0
                // Sums over the whole adapter list each time instead of adjusting a running total;
                // for example, ticked items of 1024 and 2048 bytes give checkedNum 2 and
                // checkedSize 3072, which SdUtil then formats.
                mAdapter?.data?.forEachIndexed { index, sonPackageBean ->
                    if (sonPackageBean.isChecked) {
                        checkedNum++
                        checkedSize += sonPackageBean.packSize
                    }
                }
                checkedSizeText = SdUtil.getFormatSize(checkedSize.toDouble())
                getHolderFrame().findViewById<TextView>(R.id.tv_delete).text = "一键清理($checkedNum" + "个，" + checkedSizeText + ")"
                // The bar slides up while at least one entry is ticked and back down when none
                // are.
                moveDeleteView(checkedNum != 0)
            }
        }
    }

    override fun initPresenter(): DownloadManagerPresenter {
        return DownloadManagerPresenter(this)
    }

    /**
     * 移动或显示一键清理布局
     *
     * @param show false:隐藏 true:显示
     */
    internal fun moveDeleteView(show: Boolean) {
        // Posted rather than run directly, so the animation always starts on the handler's thread
        // whichever thread reported the tick change.
        handler.post(object : Runnable {
            override fun run() {
                var targetY = 0.0f
                val frame: View = getHolderFrame()
                // Any running slide is stopped first; the new animator then starts from the
                // panel's current translationY, so repeated toggles do not jump.
                if (valueAnimator != null) {
                    valueAnimator!!.cancel()
                }
                if (show) {
                    // Showing moves the bar up by its own height, so a 120-pixel bar gets target
                    // -120; hiding returns it to 0.
                    targetY = -frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).height.toFloat()
                }
                val range = FloatArray(2)
                range[0] = frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).getTranslationY()
                range[1] = targetY
                valueAnimator = ValueAnimator.ofFloat(*range)
                if (valueAnimator != null) {
                    valueAnimator!!.addUpdateListener { animation ->
                        frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).translationY =
                                animation.animatedValue as Float
                    }
                    // Each slide lasts 300 milliseconds.
                    valueAnimator!!.duration = 300
                    valueAnimator!!.start()
                }
            }
        })
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.fragment_download_manager)
        initializationData()
        // The presenter load starts right after initializationData, so the list fills in
        // asynchronously after creation.
        presenter.initSonPackageData()
    }

    override fun initViews() {
        var frame: View = getHolderFrame()
        var packList: MutableList<SonPackageBean> = ArrayList()
        // The adapter starts with an empty list; rows arrive later through initPackList.
        mAdapter = DownloadManagerAdapter(frame.context, packList, dmInterface)
        frame.findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(frame.context)
        frame.findViewById<RecyclerView>(R.id.recy_view).adapter = mAdapter
        // 拦截底部栏的点击，避免穿透到下层
        frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).setOnClickListener { }
        frame.findViewById<AutoRelativeLayout>(R.id.rel_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ParentStatistics.recordClick("clean")
                // Statistics are recorded before this guard, so rapid clicks and clicks with
                // nothing ticked are still counted but open no dialog.
                if (AdUtils.isFastClick() || checkedNum <= 0) return
                val dialog = DeleteConfirmDialog(frame.context, checkedNum.toString(), checkedSizeText)
                dialog.setOnConfirmListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Confirming starts the deletion; the confirm event is recorded only after
                        // the worker thread has been started.
                        deleteSonPackageFile()
                        ParentStatistics.recordConfirm("confirm")
                    }
                })
                // 取消时无需额外处理
                dialog.setOnCancelListener(View.OnClickListener { })
                dialog.show()
                ParentStatistics.recordDialogShown()
            }
        })
    }

    /**
     * 删除小包文件
     */
    internal fun deleteSonPackageFile() {
        // The non-cancelable progress dialog stays up until the worker thread posts its dismissal.
        progressDialog = ProgressDialog(activity)
        progressDialog?.setCancelable(false)
        progressDialog?.show()
        var deleteSonPackageRunnable: Runnable = Runnable {
            // Runs off the main thread and deletes each ticked entry in list order, one presenter
            // call at a time.
            mAdapter?.data?.forEach { sonPackageBean ->
                if (sonPackageBean.isChecked) {
                    presenter.deleteSonPackage(sonPackageBean)
                }
            }
            // The dismissal is posted because this code runs on the worker thread; the reload that
            // follows reports back through initPackList and initPackSize, which post their own UI
            // work.
            handler.post { progressDialog?.dismiss() }
            presenter.initSonPackageData()
        }
        Thread(deleteSonPackageRunnable).start()
    }

    /**
     * 替换小包的展示数据
     *
     * @param list 小包数据
     */
    override fun initPackList(list: List<SonPackageBean>) {
        object : Runnable {
            override fun run() {
                val frame: View = getHolderFrame()
                // An empty list hides the list and the bottom bar and shows the no-data layout;
                // any other size does the reverse.
                if (list.size == 0) {
                    frame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.GONE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.VISIBLE
                } else {
                    frame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.VISIBLE
                    frame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.GONE
                }
                if (null != mAdapter) {
                    // The list is handed to the adapter only if initViews has already created it.
                    mAdapter!!.setList(list)
                }
            }

        }.let { handler.post(it) }
    }

    override fun initPackSize(dataSize: String) {
        handler.post(object : Runnable {
            override fun run() {
                if (mAdapter != null) {
                    mAdapter!!.packSize = dataSize
                }
                if (mAdapter != null) {
                    // Available space is read when the posted runnable runs, not when initPackSize
                    // was called.
                    mAdapter!!.availableSize = SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A page-show event is recorded on every resume, not only on first display.
        ParentStatistics.recordPageShow()
    }

    override fun showNoDataView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
