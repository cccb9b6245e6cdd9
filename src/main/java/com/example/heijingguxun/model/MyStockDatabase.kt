/*
 * Room database over the MyStockData table in MyStockDatabase.db, handing out lazily built
 * singletons from which callers get the DAO. The database from getInstance keeps Room's default
 * ban on main-thread queries, and the one from getInstanceAllowMain lifts it. Both use the same
 * file, so two Room instances can be open on it at once.
 */
package com.example.heijingguxun.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [MyStockData::class], version = 1, exportSchema = false)
internal abstract class MyStockDatabase:RoomDatabase() {
    abstract fun getMyStockDao():MyStockDao

    /**
     * Each getter keeps its own instance, so the main-thread getter always allows main-thread
     * queries, whichever getter runs first.
     */
    companion object{
        @Volatile
        private var instance : MyStockDatabase? = null
        @Volatile
        private var instanceAllowMain : MyStockDatabase? = null

        private const val DB_NAME = "MyStockDatabase.db"

        //考虑多线程，添加 synchronized
        @Synchronized
        internal fun getInstance(context: Context):MyStockDatabase{
            if (instance == null){
                instance = create(context)
            }
            // The elvis only narrows the nullable field to the non-null return type; the field was
            // set just above under the companion's lock.
            return instance?:throw NullPointerException()
        }

        @Synchronized
        internal fun getInstanceAllowMain(context: Context):MyStockDatabase{
            if (instanceAllowMain == null){
                instanceAllowMain = createAllowMain(context)
            }
            return instanceAllowMain?:throw NullPointerException()
        }

        private fun create(context: Context): MyStockDatabase = Room.databaseBuilder (context, MyStockDatabase::class.java, DB_NAME).build()

        private fun createAllowMain(context: Context): MyStockDatabase = Room.databaseBuilder(context, MyStockDatabase::class.java, DB_NAME).allowMainThreadQueries().build()
    }
}
