/*
 * Lists apps as TaskInfo rows with a checkbox and lets the user pick which ones have their
 * notifications cleaned. onCreateViewHolder inflates a row and captures the PackageManager that
 * onBindViewHolder needs to load icons. A row tap runs ViewHolder.handleClick, which flips the
 * checkbox, writes the state back to the TaskInfo, rebuilds selectedPackages from every checked
 * item, saves that list as JSON in SettingsStore.prefs and then notifies itemCheckListener. The
 * virus-name text is shown only while the row is checked.
 */
package com.fennozo.clean.adapter;

import app.media.scan.SettingsStore;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennozo.clean.R;
import com.fennozo.clean.model.LstPkgNameTaskInfo;
import com.fennozo.clean.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class NotifySettingListAdapter extends RecyclerView.Adapter {

    public PackageManager packageManager;
    /**
     * Starts empty; callers fill or replace it, and positions index straight into it.
     */
    public List<TaskInfo> taskInfos = new ArrayList<>();
    /**
     * Rebuilt from scratch on every row tap, so it always matches the checked items at that
     * moment.
     */
    public List<String> selectedPackages = new ArrayList<>();

    public OnItemCheckedListener itemCheckListener;

    @Override
    public int getItemCount() {
        return taskInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry leaves the row without text, icon or click handler.
        if (taskInfos.get(position) != null) {
            TaskInfo taskInfo = taskInfos.get(position);
            View itemView = viewHolder.itemView;

            // An empty title or virus name clears the text, so a recycled row does not show the
            // previous value.
            if (!TextUtils.isEmpty(taskInfo.getTitle())) {
                viewHolder.tvAppName.setText(taskInfo.getTitle());
            } else {
                viewHolder.tvAppName.setText("");
            }
            if (!TextUtils.isEmpty(taskInfo.getVirusName())) {
                viewHolder.tvVirusName.setText(taskInfo.getVirusName());
            } else {
                viewHolder.tvVirusName.setText("");
            }


            // Relies on packageManager being set by onCreateViewHolder, which runs before any
            // bind.
            viewHolder.imIconApp.setImageDrawable(taskInfo.getAppInfo().loadIcon(packageManager));
            viewHolder.bt_select.setChecked(taskInfo.isChecked());
            // The virus name is visible only for checked rows; INVISIBLE keeps its space in the
            // layout.
            viewHolder.tvVirusName.setVisibility(viewHolder.bt_select.isChecked() ? View.VISIBLE : View.INVISIBLE);

            // The position is captured at bind time and used in handleClick to index taskInfos.
            itemView.setOnClickListener(view -> viewHolder.handleClick(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifysetting_layout, parent, false);
        packageManager = parent.getContext().getPackageManager();
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_appname)
        public TextView tvAppName;
        @BindView(R.id.im_iconApp)
        public RoundedImageView imIconApp;
        @BindView(R.id.tv_virus_name)
        public TextView tvVirusName;
        @BindView(R.id.bt_select)
        public CheckBox bt_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void handleClick(int position, View view) {

            if (selectedPackages != null) {
                // Clearing first means the loop below yields exactly the checked packages in list
                // order, e.g. three rows with the first and third checked give [first package,
                // third package].
                selectedPackages.clear();
            }

            // The checkbox is flipped in place, without a rebind, so the visibility and model
            // updates below read its new state.
            bt_select.setChecked(!bt_select.isChecked());

            if (tvVirusName != null)
                tvVirusName.setVisibility(bt_select.isChecked() ? View.VISIBLE : View.INVISIBLE);

            if (taskInfos != null) {
                // Storing the new state in the model keeps it when the row is recycled and bound
                // again.
                taskInfos.get(position).setChecked(bt_select.isChecked());


                for (TaskInfo taskInfo : taskInfos) {
                    if (taskInfo.isChecked())
                        selectedPackages.add(taskInfo.getPackageName());
                }

                Gson gson = new Gson();
                // The package list is wrapped in LstPkgNameTaskInfo before serializing, and
                // apply() writes the preference asynchronously.
                String jsonApp = gson.toJson(new LstPkgNameTaskInfo(selectedPackages));
                SettingsStore.prefs.edit().putString("list app clean notification", jsonApp).apply();
            }

            if (itemCheckListener != null) {
                // Called after the preference is saved, with the tapped view and its bound
                // position.
                itemCheckListener.onItemChecked(view, position);
            }

        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(View view, int position);
    }
}
