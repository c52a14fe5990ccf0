/*
 * Declares the Room database that stores cached schedules and favorites; one DAO serves schedule
 * data.
 */
package ru.brarero.studgasurasp.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.brarero.studgasurasp.interfaces.RaspDataDao

/**
 * Room converts list columns such as RaspData.raspData through DataConverter.
 */
@Database(entities = [RaspData::class, FavoritesData::class], version = 3, exportSchema = false)
@TypeConverters(DataConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract val raspDataDao: RaspDataDao

    companion object {

        fun getDatabase(context: Context): AppDatabase {
            // "Rasp" is the on-disk database file name, and each call builds a new instance.
            return Room.databaseBuilder(context, AppDatabase::class.java, "Rasp")

                .allowMainThreadQueries()
                .build()

        }
    }
}
