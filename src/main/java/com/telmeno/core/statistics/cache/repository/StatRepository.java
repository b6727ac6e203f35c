/*
 * Singleton facade over the statistics Room database. Each method fetches the DAO and runs one
 * query on the caller's thread. The database opens lazily on first use with the application from
 * AdConfigManager, so that must be set first. The builder does not allow main-thread queries, so
 * calls belong on a background thread.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telmeno.core.adcore.core.AdConfigManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatJsonUtils;

/**
 * 统计事件的缓存 (Room 数据库): 事件先存在这里, 成批上传后删除
 */
public final class StatRepository {
    private static final String DATABASE_NAME = "statistics_cache.db";
    private static final StatRepository INSTANCE = new StatRepository();
    private static StatDatabase database;

    private StatRepository() {
    }

    public static StatRepository getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that concurrent first calls build only one database.
     */
    public static synchronized RoomDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(AdConfigManager.getApplication(), StatDatabase.class, DATABASE_NAME).build();
        }
        return database;
    }

    private static StatDao dao() {
        return ((StatDatabase) getDatabase()).statDao();
    }

    public void save(Stat stat) {
        dao().insert(stat);
    }

    /** 把一批事件名重新存为事件 (上传失败时交回的一批) */
    public void saveAll(List<String> eventNames) {
        // Each name becomes a new Stat through StatJsonUtils, with null passed as the content.
        List<Stat> stats = new ArrayList<>(eventNames.size());
        for (String name : eventNames) {
            stats.add(StatJsonUtils.createStat(name, null));
        }
        // Uses the REPLACE insert, so a generated sessionId that matches an existing row
        // overwrites it.
        dao().insertAll(stats);
    }

    public List<Stat> queryAll() {
        return dao().queryAll();
    }

    public int count() {
        return dao().count();
    }

    public void deleteBySessionIds(List<String> sessionIds) {
        dao().deleteBySessionIds(sessionIds);
    }

    /** 启动时: 上次留下的事件都可以上传 */
    public void flush() {
        // Marks every stored row uploadable, including rows cached in the current session.
        dao().enableUpload();
    }

    /** 删去已上传成功的事件 */
    public void cleanUp() {
        dao().deleteUploaded();
    }
}
