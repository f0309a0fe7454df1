/*
 * Title bar whose text shows the chosen file type, paired with a popup menu of five type entries.
 * initView adds the title layout and builds the popup, registering one shared click listener on
 * every entry. That listener sets the title text, reports a type number to the stored
 * FileTypeListener if one is set, and dismisses the popup.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennozo.clean.R;

public class LrageFileSelectView extends RelativeLayout {

    public interface FileTypeListener{
        void onFileTypeSelected(int type);
    }

    public Context context;
    public TextView titleView;
    public PopupWindow popupWindow; // 提示框
    public FileTypeListener itemClickListener;

    public LrageFileSelectView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false, so the explicit layout params passed to addView below,
        // full width and content height, are the ones applied.
        View titleLayout = LayoutInflater.from(context).inflate(R.layout.view_file_select, this, false);
        titleView = titleLayout.findViewById(R.id.title);
        addView(titleLayout,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // 初始化弹窗
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_view_menu,null);
        // menuClickListener is a field initializer, which runs after super() and before the
        // constructor body, so it is already non-null when registered here.
        contentView.findViewById(R.id.tv_all_file).setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.tv_images).setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.tv_audios).setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.tv_videos).setOnClickListener(menuClickListener);
        contentView.findViewById(R.id.tv_others).setOnClickListener(menuClickListener);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back.
        popupWindow.setFocusable(true);
    }

    public void setItemClick(FileTypeListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public OnClickListener menuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns before touching the popup, so with no title the menu also stays open.
            if (titleView == null){
                return;
            }
            // Maps entries to type numbers: all files 4, images 0, videos 1, audios 2, others 3;
            // for example, tapping tv_videos shows the videos string and reports 1. An unlisted id
            // changes nothing but still dismisses the popup.
            switch (v.getId()){
                case R.id.tv_all_file:
                    titleView.setText(R.string.tv_all_file);
                    if (itemClickListener != null){
                        itemClickListener.onFileTypeSelected(4);
                    }
                    break;
                case R.id.tv_images:
                    titleView.setText(R.string.tv_images);
                    if (itemClickListener != null){
                        itemClickListener.onFileTypeSelected(0);
                    }
                    break;
                case R.id.tv_audios:
                    titleView.setText(R.string.tv_audios);
                    if (itemClickListener != null){
                        itemClickListener.onFileTypeSelected(2);
                    }
                    break;
                case R.id.tv_videos:
                    titleView.setText(R.string.tv_videos);
                    if (itemClickListener != null){
                        itemClickListener.onFileTypeSelected(1);
                    }
                    break;
                case R.id.tv_others:
                    titleView.setText(R.string.tv_others);
                    if (itemClickListener != null){
                        itemClickListener.onFileTypeSelected(3);
                    }
                    break;
            }
            if (popupWindow != null){
                popupWindow.dismiss();
            }
        }
    };

    public LrageFileSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

}
