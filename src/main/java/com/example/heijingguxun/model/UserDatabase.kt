/*
 * Room database holding the User table, shared as one instance per process. Both getters are
 * synchronized and build the database only on their first call. Whichever getter runs first
 * decides whether main-thread queries are allowed, because every later call returns that same
 * instance whatever its builder was.
 */
package com.example.heijingguxun.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [User::class], exportSchema = false, version = 2)
abstract class UserDatabase : RoomDatabase() {

    abstract fun getUserDao(): UserDao

    companion object {
        private const val DB_NAME = "UserDatabase.db"
        @Volatile
        private var instance: UserDatabase? = null

        @Synchronized
        internal fun getInstance(context: Context): UserDatabase {
            if (instance == null) {
                instance = create(context)
            }
            return instance!!
        }

        @Synchronized
        internal fun getInstanceAllowMain(context: Context): UserDatabase {
            if (instance == null) {
                instance = createAllowMain(context)
            }
            return instance!!
        }

        //创建UserDatabase实例
        private fun create(context: Context): UserDatabase =
                Room.databaseBuilder(context, UserDatabase::class.java, DB_NAME).build()

        /**
         * Room otherwise rejects queries on the main thread; this builder lifts that check.
         */
        private fun createAllowMain(context: Context): UserDatabase =
                Room.databaseBuilder(context, UserDatabase::class.java, DB_NAME)
                        .allowMainThreadQueries()
                        .build()
    }
}
