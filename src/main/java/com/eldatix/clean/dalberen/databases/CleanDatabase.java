/*
 * Declares the Room database with its single config table and hands out one process-wide instance,
 * built lazily on first request.
 */
package com.eldatix.clean.dalberen.databases;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;

import app.dalberen.dao.DalbeRenConfigDao;

@Database(entities = {DalbeRenConfigBean.class}, version = 4, exportSchema = false)
public abstract class CleanDatabase extends RoomDatabase {

    public abstract DalbeRenConfigDao cleanDao();

    public static volatile CleanDatabase instance;

    public static CleanDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from both building an instance.
        if (instance == null) {
            synchronized (CleanDatabase.class) {
                if (instance == null) {
                    // The application context keeps no Activity alive. Queries may run on the main
                    // thread, and a version change without a migration drops and recreates the
                    // tables, losing the stored configs.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            CleanDatabase.class, "cleandatabse.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

}
