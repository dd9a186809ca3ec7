/*
 * Wraps one open SQLite database in a greenDAO session that holds the single DAO for user rows.
 * Sessions are cached in a static map keyed by file name, so repeated getSession calls share one
 * database connection. The cache is tied to the application context it was filled under and is
 * emptied when a different one arrives.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torteren.secondmoveliveproject.SqlitUtils.DbOpenHelper;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.StandardDatabase;

/** greenDAO session over one database file; getSession keeps one per file name. */
public class DaoSession extends AbstractDaoSession {
    private static Context sessionContext;
    /**
     * Guarded by the class lock of the synchronized getSession; entries live until the application
     * context changes.
     */
    private static final java.util.Map<String, DaoSession> SESSIONS = new java.util.HashMap<>();

    private final SQLiteDatabase sqlite;
    public final UserDataBeanDao userDataBeanDao;

    public DaoSession(SQLiteDatabase db) {
        super(new StandardDatabase(db));
        sqlite = db;
        DaoConfig config = new DaoConfig(getDatabase(), UserDataBeanDao.class);
        // With no identity scope, each load builds a new UserDataBean, so two loads of one row
        // give distinct objects.
        config.initIdentityScope(IdentityScopeType.None);
        userDataBeanDao = new UserDataBeanDao(config, this);
        registerDao(UserDataBean.class, userDataBeanDao);
    }

    /**
     * Shares the same SQLiteDatabase, so the new session sees the same data without opening the
     * file again.
     */
    public DaoSession newSession() {
        return new DaoSession(sqlite);
    }

    public static synchronized DaoSession getSession(Context context, String name) {
        Context app = context.getApplicationContext();
        if (app != sessionContext) { // a new application (e.g. the next test) opens its own files
            SESSIONS.clear();
            sessionContext = app;
        }
        DaoSession session = SESSIONS.get(name);
        if (session == null) {
            session = new DaoSession(new DbOpenHelper(app, name).getWritableDatabase());
            SESSIONS.put(name, session);
        }
        return session;
    }
}
