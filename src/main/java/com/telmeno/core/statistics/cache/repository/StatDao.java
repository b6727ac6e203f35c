/*
 * Room queries on the Stat table.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 统计缓存表的读写
 */
@Dao
public interface StatDao {
    /**
     * REPLACE means an event whose sessionId already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Stat stat);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Stat> stats);

    /**
     * Rows come back oldest first by cache time.
     */
    @Query("SELECT * FROM Stat ORDER BY statCacheTime")
    List<Stat> queryAll();

    @Query("SELECT COUNT(*) FROM Stat")
    int count();

    @Query("DELETE FROM Stat WHERE sessionId IN (:sessionIds)")
    void deleteBySessionIds(List<String> sessionIds);

    /**
     * Marks every row uploadable in one statement.
     */
    @Query("UPDATE Stat SET uploadEnable = 1 WHERE uploadEnable = 0")
    void enableUpload();

    @Query("DELETE FROM Stat WHERE uploadSuccess = 1")
    void deleteUploaded();
}
