/*
 * Holds a list of entries and forwards RecyclerView's create and bind calls to two typed abstract
 * methods, casting between RecyclerView.ViewHolder and VH. setDatas replaces the list and notifies
 * observers, which is how a registered Banner learns of new data.
 */
package com.fennozo.clean.widget.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page adapter of {@link com.fennozo.clean.widget.banner.Banner}. Subclasses build a page holder in
 * {@link #onCreateHolder} and fill it in {@link #onBindView}; positions here are always the data
 * positions (the banner maps its looping pages onto them, also for getItemViewType).
 *
 * @param <T>  type of one data entry
 * @param <VH> the page holder type (a RecyclerView.ViewHolder)
 */
public abstract class BannerAdapter<T, VH> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> datas = new ArrayList<>();

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    /** Replaces the data and redraws the pages. */
    public void setDatas(List<T> datas) {
        // Null becomes an empty list, so getItemCount and binding never meet null; the list passed
        // in is held as is.
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int itemViewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast fails at runtime unless onCreateHolder returns a RecyclerView.ViewHolder.
        return (RecyclerView.ViewHolder) onCreateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is RecyclerView's default of 0 unless a subclass overrides it.
        onBindView((VH) holder, datas.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
