/*
 * Declares the Room database for the DiscussData table and keeps a single process-wide instance in
 * a volatile field, filled under the companion's lock. getInstance and getInstanceAllowMain share
 * that field. The first call therefore fixes whether main-thread queries are allowed, and later
 * calls to either getter return that same database.
 */
package com.example.heijingguxun.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [DiscussData::class], version = 1, exportSchema = false)
abstract class DiscussDatabase : RoomDatabase() {

    abstract fun getDiscussDao(): DiscussDao

    companion object {
        private const val DB_NAME = "DiscussDatabase.db"
        @Volatile
        private var instance: DiscussDatabase? = null

        @Synchronized
        internal fun getInstance(context: Context): DiscussDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(context, DiscussDatabase::class.java, DB_NAME).build()
            }
            return instance!!
        }

        @Synchronized
        internal fun getInstanceAllowMain(context: Context): DiscussDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(context, DiscussDatabase::class.java, DB_NAME).allowMainThreadQueries().build()
            }
            return instance!!
        }
    }
}
