/*
 * Holds the app's feature catalog. Each FUNCTION constant bundles a numeric id with the resource
 * ids, colors and animation file name a screen needs to present that feature, and the static
 * arrays pick ordered subsets of constants for particular lists. fromId maps a stored numeric id
 * back to its constant and returns null when no constant has that id. A value of 0 marks a field a
 * feature leaves unset, since 0 is never a valid Android resource id.
 */
package com.fennozo.clean.utils;

import com.fennozo.clean.R;

import java.io.Serializable;

public class Config {

    /**
     * Callers get the constants in this array order; six of the eleven constants appear. The
     * arrays are public and mutable, so writing an element changes it for every reader.
     */
    public static final FUNCTION[] HOME_FUNCTIONS = {
            Config.FUNCTION.JUNK_FILES,
            Config.FUNCTION.DEVICE_INFO,
            Config.FUNCTION.LARGE_FILE,
            Config.FUNCTION.DUPLICATE_FILES,
            Config.FUNCTION.NOTIFICATION_MANAGER,
            Config.FUNCTION.APP_MANAGER
    };

    public static final FUNCTION[] CLEAN_FUNCTIONS = {
            Config.FUNCTION.JUNK_FILES,
            Config.FUNCTION.DUPLICATE_FILES
    };


    /**
     * Single-element list for places that offer only junk cleaning.
     */
    public static final FUNCTION[] JUNK_ONLY_FUNCTIONS = {
            Config.FUNCTION.JUNK_FILES
    };
    // function id ,icon ,description,btn ,resultImg ,homeItem , dialog

    public enum FUNCTION implements Serializable {
        /**
         * Arguments follow the constructor's order: id, icon, title, description, background,
         * color, action, jsonResult, titleResult, doneImg, dialogBg, dialogTitle, dialogDetail,
         * dialogBtn, dialogTitleColor, guideIcon. Inserting or moving one shifts every later
         * value. Here, for example, R.string.clean is action and 0xffeb9065 is dialogTitleColor.
         */
        JUNK_FILES(1,
                R.mipmap.icon_garbage_b,
                R.string.junk_files, R.string.junk_files_des, R.mipmap.icon_garbage_b, R.color.color_00b6c5,
                R.string.clean,
                "trash_result.json", R.string.clean_result,
                0, 0, R.string.function_junk_title, R.string.function_junk_detail,
                R.string.op_clean, 0xffeb9065, R.mipmap.icon_garbage_r),
        CPU_COOLER(2,
                R.mipmap.icon_temperature_b,
                R.string.cpu_cooler, R.string.cpu_cooler_des, R.mipmap.icon_temperature_b,
                R.color.color_3f7af8,
                R.string.cooling,
                "cpu_result.json", R.string.result_cooler,
                0, 0, R.string.function_temp_title, R.string.function_temp_detail,
                R.string.cool_down, 0xffe2554d, R.mipmap.icon_temperature_r
        ),
        PHONE_BOOST(3,
                R.mipmap.icon_rocket_b,
                R.string.phone_booster, R.string.phone_booster_des, R.mipmap.icon_rocket_b, R.color.color_ff7674,
                R.string.boost
                , "boost_result.json", R.string.boost_result,
                0, 0, R.string.function_boost_title, R.string.function_boost_detail,
                R.string.boost, 0xff4ea0f8, R.mipmap.icon_rocket_r

        ),


        /**
         * Ids are not contiguous: 4, 6 to 8, 10 and 11 belong to no constant, so fromId returns
         * null for them.
         */
        POWER_SAVING(5,
                R.mipmap.icon_battery_b,
                R.string.power_saving, R.string.power_saving_des, R.mipmap.icon_battery_b, R.color.color_b365ff,
                R.string.save_now,
                "power_saving_result.json", R.string.sm_edge_device_optimized,
                0, 0, R.string.function_power_title, R.string.function_power_detail,
                R.string.op_save_battery, 0xffe2554d, R.mipmap.icon_battery_r
        ),
        /**
         * Most resource fields are 0 here, so this feature has no icon, background or dialog
         * content.
         */
        DEEP_CLEAN(9,
                0,
                R.string.main_deep_clean, R.string.deep_clean_des, 0, R.color.color_ff7674,
                R.string.try_it
                , "heart.json", R.string.deep_clean_result,
                0, 0, 0, 0, 0, 0,0),
        NOTIFICATION_MANAGER(12,
                R.mipmap.icon_notice_setting,
                R.string.notification_manager, R.string.notification_manager_des, R.mipmap.icon_notice_setting, R.color.color_b365ff,
                R.string.try_it
                , "trash_result.json", R.string.notification_manager_result,
                0, 0, R.string.notification_manager_des, 0, 0, 0,0),
        LARGE_FILE(13,
                R.mipmap.ic_large_file,
                R.string.large_file_title, R.string.large_file_title_tips, R.mipmap.ic_large_file, R.color.color_b365ff, R.string.try_it
                , "trash_result.json", R.string.large_file_title_tips,
                0, 0,R.string.large_file_title_tips, 0, 0, 0,0),
        APP_MANAGER(14,
                R.mipmap.ic_apps,
                R.string.tv_title_app_manager, R.string.tv_title_app_manager_tips, R.mipmap.ic_apps, R.color.color_b365ff, R.string.tv_title_app_manager_bt
                , "trash_result.json", R.string.tv_title_app_manager_tips,
                0, 0,R.string.tv_title_app_manager_tips, 0, 0, 0,0),
        DEVICE_INFO(15,
                R.mipmap.icon_devinfo,
                R.string.t_device_info, R.string.t_device_info_titps, R.mipmap.icon_devinfo, R.color.color_3f7af8, R.string.t_device_info_bt
                , "", R.string.t_device_info_titps,
                0, 0,R.string.t_device_info_titps, R.string.t_device_info_titps, R.string.t_device_info_bt, 0xffe2554d, R.mipmap.icon_devinfo),
        /**
         * Uses the same resources as DEVICE_INFO; only the id differs, and lookups by id are what
         * tell the two apart.
         */
        APP_INFO(16,
                R.mipmap.icon_devinfo,
                R.string.t_device_info, R.string.t_device_info_titps, R.mipmap.icon_devinfo, R.color.color_3f7af8, R.string.t_device_info_bt
                , "", R.string.t_device_info_titps,
                0, 0,R.string.t_device_info_titps, R.string.t_device_info_titps, R.string.t_device_info_bt, 0xffe2554d, R.mipmap.icon_devinfo),
        DUPLICATE_FILES(17,
                R.mipmap.ic_dupi,
                R.string.home_title_dep_file, R.string.home_content_dep_file, R.mipmap.ic_dupi, R.color.color_3f7af8, R.string.clean
                , "trash_result.json", R.string.home_content_dep_file,
                0, 0,R.string.home_content_dep_file,0, 0, 0,0);

        /**
         * Fields are public and not final, and each constant exists once per process, so assigning
         * a field changes it for every user. Enum serialization writes only the constant's name,
         * so these values are not carried in serialized data.
         */
        public int id;
        public int icon;
        public int title;
        public int description;
        public int color;
        public int action;
        public String jsonResult;
        public int titleResult;
        public int doneImg;
        public int dialogBg;
        public int dialogTitle;
        public int dialogDetail;
        public int dialogBtn;
        /**
         * Holds a literal ARGB color, not a resource id like its neighbors; 0 means fully
         * transparent.
         */
        public int dialogTitleColor;
        public int guideIcon;

        /**
         * The fifth parameter fills background, which is declared after this constructor.
         */
        FUNCTION(int id, int icon,
                 int title, int description, int background, int color,
                 int action, String jsonResult,
                 int titleResult, int doneImg,
                 int dialogBg, int dialogTitle, int dialogDetail,
                 int dialogBtn,
                 int dialogTitleColor,int guideIcon) {

            this.id = id;
            this.icon = icon;
            this.title = title;
            this.description = description;
            this.color = color;
            this.action = action;
            this.background = background;
            this.jsonResult = jsonResult;
            this.titleResult = titleResult;
            this.doneImg = doneImg;
            this.dialogBg = dialogBg;
            this.dialogTitle = dialogTitle;
            this.dialogDetail = dialogDetail;
            this.dialogBtn = dialogBtn;
            this.dialogTitleColor = dialogTitleColor;
            this.guideIcon = guideIcon;
        }

        public int background;


    }

    /**
     * Scans the constants in declaration order and returns the first whose id matches; values()
     * builds a new array on each call. Callers must handle null for ids that no constant uses,
     * such as 4.
     */
    public static FUNCTION fromId(int id) {
        for (FUNCTION function : FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }

        return null;
    }

    /**
     * Only names layout kinds; its constants carry no data.
     */
    public enum TYPE_DISPLAY_ADAPTER {
        VERTICAL,
        HORIZOLTAL,
        SUGGEST
    }

}
