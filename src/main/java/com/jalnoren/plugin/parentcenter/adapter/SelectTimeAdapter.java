/*
 * Lists wake or sleep time options, each row showing a label from a string resource and a check
 * mark on the selected entry. onBindViewHolder picks the option table by the item's type, indexes
 * it by time_id, and attaches a SelectTimeClickListener that reads this adapter's context and list
 * to return the choice. The context must be an Activity for that listener's cast to work.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.SelectTimeBean;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;

import java.util.List;

/**
 * 描述	选择时间列表
 */
public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible, along with selectTimes, so SelectTimeClickListener can read them.
     */
    Context context;
    List<SelectTimeBean> selectTimes;
    private LayoutInflater inflater;

    public SelectTimeAdapter(@NonNull Context context, List<SelectTimeBean> times) {
        this.context = context;
        selectTimes = times;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(ParentCenterResources.LayoutResources.item_selecttime, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeViewHolder) {
            String time = "";
            // Type 0 reads wakeTimeOptions and every other type reads sleepTimeOptions; time_id
            // must be a valid index, e.g. time_id 2 takes the third entry's string id.
            if (selectTimes.get(position).getType() == 0) {
                time = context.getString(ParentCenterConstants.wakeTimeOptions[selectTimes.get(position).getTime_id()]);
            } else {
                time = context.getString(ParentCenterConstants.sleepTimeOptions[selectTimes.get(position).getTime_id()]);
            }
            ((TimeViewHolder) holder).timeText.setText(time);

            // Both branches set color and icon visibility so a recycled row does not keep the
            // previous check state.
            if (selectTimes.get(position).isCheck()) {
                ((TimeViewHolder) holder).timeText.setTextColor(context.getResources().getColor(ParentCenterResources.ColorResources.rest_open));
                ((TimeViewHolder) holder).checkedIcon.setVisibility(View.VISIBLE);
            } else {
                ((TimeViewHolder) holder).timeText.setTextColor(context.getResources().getColor(ParentCenterResources.ColorResources.ir_title));
                ((TimeViewHolder) holder).checkedIcon.setVisibility(View.GONE);
            }

            // The position is captured at bind time, so the listener reports the item last bound
            // to this row.
            holder.itemView.setOnClickListener(new SelectTimeClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return selectTimes.size();
    }


    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView checkedIcon;

        public TimeViewHolder(View v) {
            super(v);
            timeText = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_time);
            checkedIcon = (ImageView) v.findViewById(ParentCenterResources.IdResources.iv_checked);
        }
    }
}
