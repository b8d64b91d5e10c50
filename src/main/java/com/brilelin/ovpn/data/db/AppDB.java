/*
 * One process-wide SQLite helper for the file app.db at schema version 1, holding a single servers
 * table. Its ServerDao uses this helper for every read and write.
 */
package com.brilelin.ovpn.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dao.ServerDao;

/** The app's database: the servers the API listed, kept for offline server choice. */
public final class AppDB extends SQLiteOpenHelper {
    private static volatile AppDB instance;
    /**
     * ServerDao only stores the reference, so creating it during construction opens no database.
     */
    private final ServerDao serverDao = new ServerDao(this);

    private AppDB(Context context) {
        super(context, "app.db", null, 1);
    }

    public static AppDB getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the application context avoids holding an activity.
        if (instance == null) {
            synchronized (AppDB.class) {
                if (instance == null) {
                    instance = new AppDB(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ServerDao serverDao() {
        return serverDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE servers (id INTEGER PRIMARY KEY NOT NULL, countryCode TEXT, city TEXT,"
                + " ping INTEGER NOT NULL, connectedDevices INTEGER NOT NULL, free INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all stored servers and recreates the table empty; nothing is
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS servers");
        onCreate(db);
    }
}
