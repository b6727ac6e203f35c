/*
 * Room row for one cached statistics event.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 缓存中的一条统计事件, 等待成批上传
 */
@Entity
public class Stat {
    /** 事件的唯一 id, 上传后按它删除 */
    @PrimaryKey
    @NonNull
    public String sessionId = "";
    public String eventName;
    /** 事件内容 (JSON) */
    public String content;
    /** 进入缓存的时间 */
    public long statCacheTime;
    /**
     * Flags driven by StatDao queries: enableUpload sets uploadEnable on every row, and
     * deleteUploaded removes rows whose uploadSuccess is set.
     */
    public boolean uploadEnable;
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return eventName + "(" + sessionId + ")";
    }
}
