/*
 * Wraps a RecyclerView adapter so that header views come first: positions below the header count
 * are headers, and later positions are forwarded to the inner adapter after subtracting that
 * count. Header view types are 100000 plus the header index, which lets onCreateViewHolder recover
 * the header view to hand out. Changes in the inner adapter reach the list only as a full refresh
 * of this adapter.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above the rows of an inner adapter; positions after the headers go to the
 * inner adapter shifted by the header count, and its changes redraw the whole list.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter's own view types must stay below this value, or they would be taken for
     * headers.
     */
    private static final int TYPE_HEADER = 100000;
    private final List<View> headers = new ArrayList<>();
    private final RecyclerView.Adapter inner;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
        // Only the whole-data-changed notification is overridden, so the inner adapter's changes
        // show up here as a full refresh.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adding a header does not notify the list; call notifyDataChanged afterwards if the list is
     * already on screen.
     */
    public void addHeaderView(View view) {
        headers.add(view);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // With two headers, position 1 gives type 100001 and position 2 maps to inner position
            // 0.
            return TYPE_HEADER + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            View header = headers.get(viewType - TYPE_HEADER);
            // A view can have only one parent, so the header is detached from any earlier parent
            // before a new holder wraps it.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views arrive complete, so only inner positions are bound.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
