/*
 * Holds one serializable file entry for a list: name, path, size, timestamps, type, selection
 * state and media details, plus fields for header rows. toString reports only some of these
 * fields.
 */
package com.fennozo.clean.model;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class PhoneFile implements Serializable {

    public String fileName;//文件名称
    public String filePath;//文件路径
    public long fileSize;//文件大小
    public long lastModified;//时间戳
    public String date;//自定义时间

    /**
     * Header text, used together with the isTitle flag below.
     */
    public String title;
    // 是否是标题
    public boolean isTitle = false;
    // 是否被选中
    public boolean isClick = false;

    public int fileType;

    public int id;

    /**
     * Starts as an empty string, while the other text fields start as null.
     */
    public String fileId = "";

    public boolean isDirectory = false;// 是否是文件夹

    public Uri uri = null;

    public String tvfileSize;

    public File file;

    public String mime_type;

    public int duration = 0;

    public String scan_type;

    /**
     * Leaves out filePath, uri, file, mime_type, duration, scan_type and tvfileSize, and prints
     * numbers and booleans inside quotes, for example fileSize='1024'.
     */
    @Override
    public String toString() {
        return "PhoneFile{" +
                "fileName='" + fileName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", isTitle='" + isTitle + '\'' +
                ", isClick='" + isClick + '\'' +
                ", fileType='" + fileType + '\'' +
                ", id='" + id + '\'' +
                ", fileId='" + fileId + '\'' +
                '}';
    }
}
