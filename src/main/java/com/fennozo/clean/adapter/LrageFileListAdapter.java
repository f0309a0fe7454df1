/*
 * Lists the files held in the public files list, one inflated row per PhoneFile, showing its name,
 * formatted size, a type icon and a checkbox for its selected state. onCreateViewHolder inflates
 * the row, and MyViewHolder has ButterKnife fill its fields. onBindViewHolder copies one file's
 * data into those fields and gives the row's select area a FileListCheckListener carrying the
 * adapter, holder and position. The files list starts empty, and getItemCount follows its size.
 */
package com.fennozo.clean.adapter;

import app.ads.core.util.AdUtils;
import app.clean.notify.timing.FileListCheckListener;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.R;
import com.fennozo.clean.model.PhoneFile;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;


public class LrageFileListAdapter extends RecyclerView.Adapter {

    public List<PhoneFile> files = new ArrayList<>();
    public SelectionCallback selectionCallback;


    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        PhoneFile file = files.get(position);
        // An empty or null name leaves the text view as it was set before.
        if (!TextUtils.isEmpty(file.fileName)) {
            viewHolder.file_name.setText(file.fileName);
        }

        viewHolder.file_size.setText(AdUtils.formatFileSize(file.fileSize));
        viewHolder.ckHeader.setChecked(file.isClick);

        // This is the default icon: "zips", "docs" and any unlisted scan_type keep it, while
        // "videos" switches to the video icon and "image" to the image icon. The case must match
        // exactly.
        int resId = R.mipmap.icon_others_lrage_file;
        if (!TextUtils.isEmpty(file.scan_type)) {
            switch (file.scan_type) {
                case "videos":
                    resId = R.mipmap.icon_video_lrage_file;
                    break;
                case "audios":
                    resId = R.mipmap.icon_audio_lrage_file;

                    break;
                case "zips":
                    resId = R.mipmap.icon_others_lrage_file;
                    break;
                case "docs":
                    resId = R.mipmap.icon_others_lrage_file;

                    break;
                case "image":
                    resId = R.mipmap.icon_img_lrage_file;
                    break;
            }
        }

        // The drawable is taken from the LitePal application context rather than from the row
        // view's context.
        Drawable drawable = ContextCompat.getDrawable(LitePalApplication.getContext(), resId);
        viewHolder.logo_icon.setImageDrawable(drawable);

        if (file.isClick) {
            viewHolder.ckHeader.setChecked(true);

        } else {
            viewHolder.ckHeader.setChecked(false);
        }

        // The listener is given the position as of this bind; the SuppressLint on the parameter
        // silences lint's warning about keeping it.
        viewHolder.cb_select.setOnClickListener(new FileListCheckListener(this, viewHolder, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lrage_file_item, parent, false);

        return new MyViewHolder(view);
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.file_name)
        public TextView file_name;
        @BindView(R.id.file_size)
        public TextView file_size;
        @BindView(R.id.logo_icon)
        public ImageView logo_icon;

        @BindView(R.id.ckHeader)
        public CheckBox ckHeader;

        @BindView(R.id.cb_select)
        public RelativeLayout cb_select;

        public MyViewHolder(View view) {
            super(view);
            // This fills the @BindView fields through
            // LrageFileListAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }


    }

    /**
     * A callback with a single no-argument method for item selection; the selectionCallback field
     * holds the instance.
     */
    public interface SelectionCallback {
        void onItemSelected();
    }

}
