/*
 * Backs the download-manager list: position 0 is a head row built from packSize and availableSize,
 * and position n shows data entry n-1, so getItemCount is one more than the list size. Changing
 * the list, either size or a row's check state calls notifyDataSetChanged. List and check changes
 * then also call callback.updateAkeyToDelete, so the owner hears of them after the data has
 * changed.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.base.SonPackageBean;
import com.jalnoren.plugin.parentcenter.callback.DownloadManagerCallback;
import com.jalnoren.utils.SdUtil;

import java.util.List;

/**
 * 下载管理列表: a head row with the packages' total size and the free space, then one row per
 * sub-package; tapping a row checks or unchecks it and tells the fragment.
 */
public class DownloadManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any value other than 0 works here, since every other row reports 0; only position 0 gets
     * this type.
     */
    private static final int TYPE_HEAD = 1;

    private final LayoutInflater inflater;
    private final List<SonPackageBean> data;
    private final DownloadManagerCallback callback;
    /**
     * Starts empty rather than null so the head text never shows "null" before the sizes are set.
     */
    private String packSize = "";
    private String availableSize = "";

    public DownloadManagerAdapter(Context context, List<SonPackageBean> data, DownloadManagerCallback callback) {
        this.inflater = LayoutInflater.from(context);
        // The list passed in is kept, not copied: setList clears and refills this same object, so
        // it must be mutable, and the caller's reference sees every change.
        this.data = data;
        this.callback = callback;
    }

    public List<SonPackageBean> getData() {
        return data;
    }

    public void setList(List<SonPackageBean> list) {
        // Clearing comes before addAll, so passing getData() itself as list leaves the adapter
        // empty.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
        // Runs after the notify, so the callback sees the new contents.
        callback.updateAkeyToDelete();
    }

    public String getPackSize() {
        return packSize;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
        notifyDataSetChanged();
    }

    public String getAvailableSize() {
        return availableSize;
    }

    public void setAvailableSize(String availableSize) {
        this.availableSize = availableSize;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share PackViewHolder, so each layout is searched for the same two ids.
        int layout = viewType == TYPE_HEAD ? ParentCenterResources.LayoutResources.item_download_head
                : ParentCenterResources.LayoutResources.item_download_manager;
        return new PackViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On the head row checkBox may be null, since findViewById finds nothing when the layout
        // lacks cb_check; this branch touches only sizeText.
        PackViewHolder packHolder = (PackViewHolder) holder;
        if (position == 0) {
            // With packSize "1.2MB" and availableSize "3GB" the head reads 已下载1.2MB，剩余空间3GB.
            packHolder.sizeText.setText("已下载" + packSize + "，剩余空间" + availableSize);
            return;
        }
        // Offset by one for the head row: position 1 shows data.get(0), and the last position
        // shows the last entry.
        final SonPackageBean bean = data.get(position - 1);
        packHolder.checkBox.setText(bean.getName());
        packHolder.checkBox.setChecked(bean.isChecked());
        // The bean's size is in bytes and SdUtil formats it for display.
        packHolder.sizeText.setText(SdUtil.getFormatSize(bean.getPackSize()));
        // Each bind sets a new listener in place of the old one, and the captured final bean ties
        // a tap to the entry bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared bean and rebinds every row, so the CheckBox is
                // redrawn from the flag rather than toggled on its own.
                bean.setChecked(!bean.isChecked());
                notifyDataSetChanged();
                callback.updateAkeyToDelete();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    static class PackViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView sizeText;

        PackViewHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(ParentCenterResources.IdResources.cb_check);
            sizeText = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_size);
        }
    }
}
