/*
 * Gives the app one Room database holding the clips table, reached through the clipDao accessor.
 * The database is built lazily on the first call to db and is seeded from a packaged asset. Later
 * calls return the same instance. The method is synchronized, so concurrent first calls cannot
 * build two databases.
 */
package com.melvozo.pic2video.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.melvozo.pic2video.db.converter.TClipTypeConverter
import com.melvozo.pic2video.db.dao.ClipDao
import com.melvozo.pic2video.db.entity.TClip

@Database(entities = [TClip::class], version = 1, exportSchema = false)
@TypeConverters(TClipTypeConverter::class)
abstract class DbManager : RoomDatabase() {
    abstract fun clipDao(): ClipDao

    companion object {
        /**
         * Null until the first db call, and never reset afterwards.
         */
        private var dbManager: DbManager? = null

        @Synchronized
        fun db(context: Context): DbManager {
            if (dbManager != null) {
                return dbManager as DbManager
            }
            // createFromAsset copies the packaged file only when no database named "clips" exists
            // yet, so a later change to the asset does not reach existing installs.
            dbManager = Room.databaseBuilder(
                context,
                DbManager::class.java,
                "clips"
            ).createFromAsset("databases/p_clip")
                .build()
            return dbManager as DbManager
        }
    }

}
