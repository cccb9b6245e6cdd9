/*
 * Room access to the optionalData table: inserts and updates that replace rows on key conflict,
 * deletes matched by primary key, and reads of all rows or of rows by id.
 */
package com.example.heijingguxun.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface OptionalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg users: OptionalData)

    @Query("SELECT * FROM optionalData")
    fun getAllOptional():MutableList<OptionalData>

    @Query ("SELECT * FROM optionalData WHERE id=:id")
    /**
     * id is the primary key, so the list holds at most one row and is empty when none matches.
     */
    fun getOptionalById(id:Int):List<OptionalData>

    @Delete
    fun delete(vararg users:OptionalData)

    @Update (onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg users: OptionalData)
}
