/*
 * Performs the read that ServerDao.getById builds. It opens the helper's readable database and
 * runs the prepared SQL with its bound arguments. It closes the cursor before returning the mapped
 * row or null.
 */
package dao;

import android.database.Cursor;

import com.brilelin.ovpn.data.models.Server;

import java.util.concurrent.Callable;

import sqlite.SqlQuery;

/** Runs a servers query and maps its first row to a Server, or null for no row. */
public final class ServerQuery implements Callable<Server> {
    private final ServerDao dao;
    private final SqlQuery query;

    public ServerQuery(ServerDao dao, SqlQuery query, int mode) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Server call() {
        try (Cursor cursor = dao.db.getReadableDatabase().rawQuery(query.sql, query.args)) {
            // Only the first row is used; with id as the primary key there is at most one.
            return cursor.moveToFirst() ? Server.fromCursor(cursor) : null;
        }
    }
}
