/*
 * Offers three ways into the servers table of AppDB. There is a suspending single-row lookup run
 * through the coroutine query helper, a blocking read of every row, and a blocking batch write.
 * Rows are mapped by Server.fromCursor, and writes replace stored rows that have the same id.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilelin.ovpn.data.db.AppDB;
import com.brilelin.ovpn.data.models.Server;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import room.CoroutinesRoom;
import sqlite.SqlQuery;

/** Reads and writes the servers table. */
public final class ServerDao {
    public final AppDB db;

    public ServerDao(AppDB db) {
        this.db = db;
    }

    /** Suspends until the server with this id is read; null when there is none. */
    public Object getById(int id, Continuation continuation) {
        // The id is bound as a string; the INTEGER affinity of the id column still lets it match
        // the stored integer.
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM servers WHERE id = ?");
        query.args[0] = Integer.toString(id);
        // ServerQuery runs the read and maps the first row or gives null; the result may be the
        // suspension marker rather than a Server.
        return CoroutinesRoom.execute(db, null, new ServerQuery(this, query, 1), continuation);
    }

    /** All stored servers, by id. */
    public List<Server> getAll() {
        List<Server> servers = new ArrayList<>();
        // try-with-resources closes the cursor even when mapping a row throws.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM servers ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                servers.add(Server.fromCursor(cursor));
            }
        }
        return servers;
    }

    public void insertAll(List<Server> servers) {
        SQLiteDatabase database = db.getWritableDatabase();
        // The whole list shares one transaction. It commits only when the loop reaches
        // setTransactionSuccessful, and an exception rolls back every row of the batch.
        database.beginTransaction();
        try {
            for (Server server : servers) {
                ContentValues values = new ContentValues();
                values.put("id", server.getId());
                values.put("countryCode", server.getCountryCode());
                values.put("city", server.getCity());
                values.put("ping", server.ping);
                values.put("connectedDevices", server.connectedDevices);
                values.put("free", server.isFree());
                // CONFLICT_REPLACE overwrites a stored server with the same id, so inserting again
                // updates rows instead of failing. An empty list commits an empty transaction.
                database.insertWithOnConflict("servers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
