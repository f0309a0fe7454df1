package com.fennozo.clean.cleanjunk;

/**
 * Declaration order is not the run order (INITIATED follows SCAN_FINISHED), so do not rely on
 * ordinal().
 */
public enum CleanJunkState {

    SCANNING,       //扫描中
    SCAN_FINISHED,  //扫描结束
    INITIATED,      //初试化
    CLEANING,       //正在清理
    CLEAN_FINISHED, //清理结束
}
