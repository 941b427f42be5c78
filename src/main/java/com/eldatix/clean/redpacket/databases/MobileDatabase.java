package com.eldatix.clean.redpacket.databases;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import app.redpacket.data.RedPacketDao;

/**
 * The red-packet history store (table RedPacketInfo). The build has no Room compiler, so
 * MobileDatabase_Impl is written by hand.
 */
@Database(entities = {RedPacketInfo.class}, version = 1, exportSchema = false)
public abstract class MobileDatabase extends RoomDatabase {

    public abstract RedPacketDao mobileDao();

    public static volatile MobileDatabase instance;

    public static MobileDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MobileDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MobileDatabase.class, "mobile_database.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
