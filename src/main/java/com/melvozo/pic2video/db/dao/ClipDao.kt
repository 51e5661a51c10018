package com.melvozo.pic2video.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melvozo.pic2video.db.entity.TClip
import kotlinx.coroutines.flow.Flow

@Dao
interface ClipDao {
    /**
     * Emits at most one row: the row with the highest id, and only while that row is a draft.
     */
    @Query("SELECT * FROM clips where type=0 and id = (select max(id) from clips)")
    fun getDraft(): Flow<List<TClip>>

    @Query("SELECT * FROM clips where type=1")
    fun getTemplate(): Flow<List<TClip>>

    /**
     * The default conflict strategy aborts, so inserting an existing id throws. An id of 0 is
     * auto-generated (TClip's autoGenerate), so each new draft gets its own row.
     */
    @Insert
    fun insert(vararg clip: TClip)

    @Update
    fun update(clip: TClip)

    @Query("DELETE FROM clips WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Delete
    fun delete(clip: TClip)

    @Query("SELECT * from clips")
    fun getAll(): Flow<List<TClip>>
}
