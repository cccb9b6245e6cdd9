/*
 * Room database over the OptionalData table in Optional.db, with one lazily built instance shared
 * by both getters. Whichever getter runs first decides how that instance is built. If getInstance
 * runs first, getInstanceAllowMain returns a database that still rejects main-thread queries, and
 * the reverse holds too.
 */
package com.example.heijingguxun.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [OptionalData::class], version = 1, exportSchema = false)
internal abstract class OptionalDatabase:RoomDatabase(){
    abstract fun getOptionalDao():OptionalDao

    companion object{
        @Volatile
        private var instance:OptionalDatabase? = null

        private const val DB_NAME = "Optional.db"

        //考虑多线程，添加 synchronized
        @Synchronized
        internal fun getInstance(context: Context):OptionalDatabase {
            if(instance == null){
                instance = create(context)
            }
            // The throw is not reached, because the field was set just above under the companion's
            // lock.
            return instance?:throw NullPointerException()
        }

        @Synchronized
        internal fun getInstanceAllowMain(context: Context): OptionalDatabase {
            if(instance == null){
                instance = createAllowMain(context)
            }
            return instance?:throw NullPointerException()
        }

        private fun create(context: Context): OptionalDatabase = Room.databaseBuilder(context, OptionalDatabase::class.java, DB_NAME).build()

        private fun createAllowMain(context: Context): OptionalDatabase =
            Room.databaseBuilder(context, OptionalDatabase::class.java, DB_NAME).allowMainThreadQueries().build()

    }

}
