/*
 * Room declarations for storing comments and listing those that belong to one discussion id.
 */
package com.example.heijingguxun.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CommitDao {
    @Insert
    fun insert(vararg commit: CommitData)

    @Query("select * from CommitData where discussId = :id")
    fun getCommitByDiscussId(id: Int): List<CommitData>
}
