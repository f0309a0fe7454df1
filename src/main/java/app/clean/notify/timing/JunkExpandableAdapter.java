/*
 * Supplies the group and child rows of an animated expandable list of junk entries, where each
 * group holds a list of DuplicateFile children. Row views are reused through holder objects kept
 * as view tags. Check box clicks write the selection back into the activity reached through the
 * listener, adjust its running selectedSize, then refresh the group adapter and the size display.
 * The listener must be a JunkFileStateListener, because every click handler casts it to reach that
 * activity, and group positions index both this adapter's groups and the activity's groupItems.
 */
package app.clean.notify.timing;

import app.junk.ui.JunkFileStateListener;
import app.ui.duplicate.model.DuplicateFile;
import app.ads.core.util.AdUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Preconditions;

import android.graphics.drawable.Drawable;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennozo.clean.R;
import com.fennozo.clean.model.GroupItem;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.widget.AnimatedExpandableListView;

import java.io.File;
import java.util.List;

import org.litepal.LitePalApplication;

public class JunkExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public LayoutInflater inflater;

    public List<GroupItem> groups;

    public Context context;

    /**
     * Declares no methods; the adapter only stores the instance and casts it to
     * JunkFileStateListener to reach the activity.
     */
    public interface OnJunkCheckListener {


    }

    public OnJunkCheckListener listener;

    public JunkExpandableAdapter(Context context, List<GroupItem> groups, OnJunkCheckListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * Ids handed out by getGroupId and getChildId are plain positions.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        GroupItem item = groups.get(groupPosition);
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_junk_header, parent, false);
            holder.sizeView =  convertView.findViewById(R.id.tvHeaderSize);
            holder.nameView =  convertView.findViewById(R.id.item_header_name);
            holder.checkBox =  convertView.findViewById(R.id.ckHeader);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflation, so a reused header captures the groupPosition
        // it now shows; clicking the header toggles expansion on the activity's list with
        // animation.
        convertView.setOnClickListener(v -> {
            if (((JunkFileStateListener) listener).activity.mRecyclerView.isGroupExpanded(groupPosition)) {
                ((JunkFileStateListener) listener).activity.mRecyclerView.collapseGroupWithAnimation(groupPosition);
            } else {
                ((JunkFileStateListener) listener).activity.mRecyclerView.expandGroupWithAnimation(groupPosition);
            }
        });
        holder.checkBox.setOnClickListener(view -> {
            // The group's timeStamp is its total byte count, the same value the header formats as
            // a file size. With timeStamp 2048, checking adds 2048 to selectedSize and unchecking
            // subtracts 2048.
            long size = holder.checkBox.isChecked() ? ((JunkFileStateListener) listener).activity.groupItems.get(groupPosition).timeStamp
                    : -((JunkFileStateListener) listener).activity.groupItems.get(groupPosition).timeStamp;
            ((JunkFileStateListener) listener).activity.selectedSize += size;

            ((JunkFileStateListener) listener).activity.groupItems.get(groupPosition).checked = holder.checkBox.isChecked();
            // The group's new state is copied to each of its children.
            for (DuplicateFile file : ((JunkFileStateListener) listener).activity.groupItems.get(groupPosition).subItems) {
                file.selected = holder.checkBox.isChecked();
            }

            ((JunkFileStateListener) listener).activity.groupAdapter.notifyDataSetChanged();
            ((JunkFileStateListener) listener).activity.updateSelectedSize();

        });

        // Binding comes after the listeners are set; setChecked does not fire an OnClickListener,
        // so restoring the saved state here changes no totals.
        holder.nameView.setText(item.groupName);
        holder.sizeView.setText(AdUtils.formatFileSize(item.timeStamp));
        holder.checkBox.setChecked(item.checked);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup parentView) {
        ChildViewHolder holder;
        DuplicateFile item = groups.get(groupPosition).subItems.get(childPosition);
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_junk, parentView, false);
            holder.nameView =  convertView.findViewById(R.id.tvName);
            holder.nameView.setSelected(true);
            holder.sizeView =  convertView.findViewById(R.id.tvSize);
            holder.iconImage =  convertView.findViewById(R.id.imgIconApp);
            holder.iconLayout =  convertView.findViewById(R.id.viewIconFile);
            holder.apkImage =  convertView.findViewById(R.id.imgFileApk);
            holder.checkBox =  convertView.findViewById(R.id.ckItem);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The path is shown as the entry's name.
        holder.nameView.setText(item.path);
        holder.sizeView.setText(AdUtils.formatFileSize(item.size));

        holder.checkBox.setChecked(item.selected);

        holder.checkBox.setOnClickListener(view -> {
            JunkFileActivity activity = ((JunkFileStateListener) listener).activity;
            boolean checked = holder.checkBox.isChecked();
            // The size is read through the activity's groupItems at the same positions as the item
            // bound above. A 500-byte child adds 500 to selectedSize when checked and removes 500
            // when unchecked.
            long size = activity.groupItems.get(groupPosition).subItems.get(childPosition).size;
            if (checked) {
                activity.selectedSize += size;
            } else {
                activity.selectedSize -= size;
            }
            activity.groupItems.get(groupPosition).subItems.get(childPosition).selected = checked;
            // the group stays checked only while every child is checked
            boolean allChecked = false;
            // Null entries are skipped and the loop stops at the first unselected child, so
            // children [true, false, true] leave allChecked false. An empty or all-null list also
            // leaves it false.
            for (DuplicateFile file : activity.groupItems.get(groupPosition).subItems) {
                if (file == null) {
                    continue;
                }
                allChecked = file.selected;
                if (!allChecked) {
                    break;
                }
            }
            activity.groupItems.get(groupPosition).checked = allChecked;
            activity.groupAdapter.notifyDataSetChanged();
            activity.updateSelectedSize();

        });

        // The type picks which image view is shown. Type 1 puts the entry's own drawable into
        // iconImage and hides apkImage as INVISIBLE. Types 0, 2 and 3 hide iconImage as GONE and
        // show a fixed drawable in apkImage. Type 5 loads an image from disk.
        switch (item.type) {
            case 1:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.apkImage.setVisibility(View.INVISIBLE);
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconImage.setImageDrawable(item.icon);
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.GONE);
                holder.apkImage.setVisibility(View.VISIBLE);
                holder.apkImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_description_white_24dp));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.GONE);
                holder.apkImage.setVisibility(View.VISIBLE);
                holder.apkImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.mipmap.icon_ache));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;

            case 0:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.GONE);
                holder.apkImage.setVisibility(View.VISIBLE);
                holder.apkImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.mipmap.icon_apk));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;

            case 5:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.GONE);
                holder.apkImage.setVisibility(View.VISIBLE);
                // preview loaded from the file itself
                RequestManager requestManager = Glide
                        .with(LitePalApplication.getContext());
                // For this type typeName holds a file path, which is turned into a file URI for
                // Glide.
                Uri uri = Uri.fromFile(new File(item.typeName));
                RequestBuilder<Drawable> request = requestManager.asDrawable();
                request = request.load(uri);
                // A copy at a tenth of the full size is requested as well and can be shown before
                // the full image arrives.
                request = request.thumbnail(0.1F);
                RequestBuilder<Drawable> preparedRequest = request
                        .placeholder(R.mipmap.icon_img_lrage_file)
                        .error(R.mipmap.icon_img_lrage_file).centerCrop();
                DrawableTransitionOptions transitionOptions =
                        new DrawableTransitionOptions();
                // The new image fades in over 300 ms; with cross-fading off, the placeholder is
                // not faded out at the same time.
                DrawableCrossFadeFactory transition =
                        new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
                Preconditions.checkNotNull(transition, "Argument must not be null");
                transitionOptions.crossFade(transition);
                Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
                preparedRequest = preparedRequest.transition(transitionOptions);
                // ALL keeps both the original file data and the resized result in Glide's disk
                // cache.
                preparedRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.apkImage);

                holder.checkBox.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).subItems.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).subItems.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id appears in different groups.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public TextView sizeView;
    }

    public static class ChildViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public CheckBox checkBox;
        public ImageView apkImage;
        public RelativeLayout iconLayout;
        public ImageView iconImage;
    }
}
