/*
 * Room access to User rows: insert, update and delete take any number of users, and the queries
 * read one user by phone or all users.
 */
package com.example.heijingguxun.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {

    /**
     * With REPLACE, inserting a user whose phone already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg user: User)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg user: User)

    @Delete
    fun delete(vararg user: User)

    /**
     * Returns null when no row has this phone.
     */
    @Query("select * from user where phone=:phone")
    fun getUserByPhone(phone: String) : User?

    @Query("select * from user")
    fun getAllUsers(): List<User>
}
