/*
 * Shows a list of duplicate-file entries, one inflated row per DuplicateItem. Each row shows the
 * name, the formatted size, the full path and the checked state, and for item types 0 and 2 a
 * Glide thumbnail loaded from the file path. onCreateViewHolder inflates a row, and ItemViewHolder
 * looks up its views once. onBindViewHolder fills them from items at the given position and wires
 * fresh click listeners for the checkbox and the row card. The items list is held by reference, so
 * getItemCount reflects whatever the list holds when RecyclerView asks.
 */
package com.fennozo.clean.adapter;

import app.ui.duplicate.model.DuplicateItem;
import app.clean.notify.timing.DeepFileClickListener;
import app.clean.notify.timing.OpenFileClickListener;
import app.ads.core.util.AdUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.drawable.Drawable;
import com.fennozo.clean.R;

import java.util.ArrayList;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter {

    public interface SelectionListener {
    }


    public ArrayList<DuplicateItem> items;
    public Context context;
    public SelectionListener selectionListener;


    public ItemRecyclerViewAdapter(Context context, ArrayList<DuplicateItem> items) {
        this.context = context;
        this.items = items;
      }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_row_dupicate, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        final DuplicateItem item = items.get(position);
        // The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path
        // with no slash gives lastIndexOf -1, so substring(0) shows the whole path.
        itemViewHolder.name.setText(item.file.getPath().substring(item.file.getPath().lastIndexOf("/")+1));
        itemViewHolder.size.setText(AdUtils.formatFileSize(item.file.length()));
        itemViewHolder.path.setText(item.file.getPath());
        itemViewHolder.checked.setChecked(item.isChecked);
        // Only types 0 and 2 start a thumbnail load. Type 2 also shows the play overlay, which is
        // hidden first because holders are recycled across items.
        itemViewHolder.play.setVisibility(View.GONE);
        switch (item.typeFile){
            case 0:
                try {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable();
                    request = request.load("file://"+item.file.getPath());
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .placeholder(R.mipmap.img_loading)
                            .into(itemViewHolder.image);
                }catch (Exception e){
                    // An exception thrown while building or starting the request is shown as a
                    // short toast instead of ending the bind, and the row keeps the texts already
                    // set above.
                    Toast.makeText(context,"Exception: "+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                itemViewHolder.play.setVisibility(View.VISIBLE);
                try {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable();
                    request = request.load("file://"+item.file.getPath());
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .placeholder(R.mipmap.img_loading)
                            .into(itemViewHolder.image);
                }catch (Exception e){
                    Toast.makeText(context,"Exception: "+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Listeners are created anew on every bind so they capture this item and holder; listeners
        // left from an earlier bind would act on whichever item the recycled holder showed before.
        itemViewHolder.checked.setOnClickListener(new DeepFileClickListener( this,itemViewHolder,item));
        itemViewHolder.rlCard.setOnClickListener(new OpenFileClickListener( this,item));
    }






    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * ItemViewHolder is a non-static inner class, so each holder keeps a reference to its adapter.
     * Its views are looked up once per inflated row and reused across binds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name, size, path;
        public ImageView image,play;
        public AppCompatCheckBox checked ;
        public RelativeLayout rlCard ;
        public ItemViewHolder(View itemView) {
            super(itemView);
            name =  itemView.findViewById(R.id.name);
            size =  itemView.findViewById(R.id.size);
            path =  itemView.findViewById(R.id.path);
            image =  itemView.findViewById(R.id.image);
            checked =  itemView.findViewById(R.id.checked);
            play =  itemView.findViewById(R.id.play);
            rlCard =  itemView.findViewById(R.id.rlCard);


        }
    }





}
