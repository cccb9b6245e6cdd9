/*
 * Room declarations for adding, removing and listing the user's saved stocks held in MyStockData.
 */
package com.example.heijingguxun.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface MyStockDao {
    @Insert
    fun insert(vararg stocks: MyStockData)

    @Delete
    fun delete(vararg stocks: MyStockData)

    @Query("SELECT * FROM MyStockData")
    fun getAllMyStock(): List<MyStockData>
}
