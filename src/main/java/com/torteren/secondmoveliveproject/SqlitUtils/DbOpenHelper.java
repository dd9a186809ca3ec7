/*
 * Opens a named SQLite file at schema version 1 through the platform helper and creates the user
 * table the first time the file is opened.
 */
package com.torteren.secondmoveliveproject.SqlitUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;

/** Opens the app's SQLite file (name given) and creates the greenDAO tables. */
public class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context context, String name) {
        // The null cursor factory means the platform default cursors; the 1 is the schema version
        // that triggers onUpgrade once it is raised.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        UserDataBeanDao.createTable(new StandardDatabase(db), true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating means rows stored under the old version are discarded rather
        // than migrated.
        UserDataBeanDao.dropTable(new StandardDatabase(db), true);
        onCreate(db);
    }
}
