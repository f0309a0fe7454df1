/*
 * Shows groups of duplicates as sections: each outer row holds the group's titleGroup and a nested
 * RecyclerView listing its listDuplicate items through an ItemRecyclerViewAdapter. layoutType,
 * fixed at construction, picks the nested list's layout manager, and itemClickListener is passed
 * into every inner adapter as its selectionListener. sections starts empty and one outer row is
 * shown per group.
 */
package com.fennozo.clean.adapter;

import app.ui.duplicate.model.DuplicateGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.R;

import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DuplicateGroup> sections;
    public RecyclerViewType layoutType;
    /**
     * Read at bind time, so setting it later only reaches sections bound after that.
     */
    public ItemRecyclerViewAdapter.SelectionListener itemClickListener;

    public SectionRecyclerViewAdapter(Context context, RecyclerViewType layoutType) {
        this.context = context;
        this.layoutType = layoutType;
        this.sections = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView recyclerView;

        public SectionViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.section_label);
            recyclerView = view.findViewById(R.id.item_recycler_view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_custom_row_dupicate, parent, false);
        return new SectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;

        DuplicateGroup section = sections.get(position);

        holder.titleView.setText(section.titleGroup);

        // setHasFixedSize tells the inner list its size does not depend on its adapter's contents.
        holder.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner list does not scroll on its own, and its scroll
        // gestures are left to the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);

        switch (layoutType) {
            case LINEAR_VERTICAL:
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                break;
            case LINEAR_HORIZONTAL:
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                break;
            case GRID:
                // The grid layout always uses three columns.
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                break;
        }

        // A new layout manager and inner adapter are created on every bind, so a recycled section
        // never keeps the previous group's items.
        ItemRecyclerViewAdapter itemAdapter = new ItemRecyclerViewAdapter(context, section.listDuplicate);

        // Sending reference and data to Adapter
        if (itemClickListener != null) {
            // Without a listener, the inner adapter's selectionListener is left as it was.
            itemAdapter.selectionListener = itemClickListener;
        }

        holder.recyclerView.setAdapter(itemAdapter);
    }


}
