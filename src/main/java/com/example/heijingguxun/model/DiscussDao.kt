/*
 * Room declarations for inserting discussions, listing them all, and fetching those stored under a
 * given phone value.
 */
package com.example.heijingguxun.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DiscussDao {
    @Insert
    fun insert(vararg discuss: DiscussData)

    @Query("select * from DiscussData")
    fun getAllUsers(): List<DiscussData>

    @Query("select * from DiscussData where phone = :phone")
    fun getUserByPhone(phone: String): List<DiscussData>
}
