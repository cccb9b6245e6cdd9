/*
 * Declares the Room database that holds the CommitData table. It hands out one process-wide
 * instance, kept in a volatile field and guarded by the companion's lock. Both getters fill the
 * same field, so whichever runs first decides, for every later caller, whether the built database
 * permits queries on the main thread.
 */
package com.example.heijingguxun.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CommitData::class], version = 1, exportSchema = false)
abstract class CommitDatabase : RoomDatabase() {

    abstract fun getCommitDao(): CommitDao

    companion object {
        private const val DB_NAME = "CommitDatabase.db"
        @Volatile
        private var instance: CommitDatabase? = null

        @Synchronized
        internal fun getInstance(context: Context): CommitDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(context, CommitDatabase::class.java, DB_NAME).build()
            }
            return instance!!
        }

        @Synchronized
        internal fun getInstanceAllowMain(context: Context): CommitDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(context, CommitDatabase::class.java, DB_NAME).allowMainThreadQueries().build()
            }
            return instance!!
        }
    }
}
