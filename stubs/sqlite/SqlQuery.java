package sqlite;

/** Stand-in for Room's RoomSQLiteQuery: SQL text with its bound arguments. */
public final class SqlQuery {
    public final String sql;
    public final String[] args;

    private SqlQuery(int argCount, String sql) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    /**
     * Unlike Room, always allocates and uses no pool.
     */
    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(argCount, sql);
    }
}
