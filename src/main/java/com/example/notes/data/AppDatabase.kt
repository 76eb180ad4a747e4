/*
 * Declares the Room database that holds the notes table and hands out one shared instance, built
 * lazily on the first call to get.
 */
package com.example.notes.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Note::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao

    companion object {
        /**
         * Test support clears this field by its name through reflection, so renaming it breaks the
         * isolation between tests.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** One database per process. */
        fun get(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "notes.db")
                .build().also { instance = it }
        }
    }
}
