/*
 * Maps UserDataBean objects to one SQLite table for greenDAO. The Properties constants give each
 * field an ordinal, createTable lays the columns out in that order, bindValues writes field n into
 * statement parameter n+1, and readEntity reads field n from cursor column offset+n. AbstractDao
 * drives these hooks for inserts, updates and loads, while DbOpenHelper calls the static
 * createTable and dropTable. The lists are matched only by position, so a column added, removed or
 * moved must change in all of them together, or values land in the wrong fields.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_DATA_BEAN", written in the shape greenDAO's generator gives. */
public class UserDataBeanDao extends AbstractDao<UserDataBean, Long> {

    /**
     * Must equal the quoted table name typed into createTable and dropTable; greenDAO reads this
     * constant to build its own statements, so renaming only one side leaves the DDL and the
     * queries on different tables.
     */
    public static final String TABLENAME = "USER_DATA_BEAN";

    /** Properties of entity UserDataBean. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name.
         * DaoConfig reads these static fields by reflection and orders its column list by ordinal,
         * so ordinals must run from 0 to 52 with no gap or repeat. Only this property is the key,
         * on an INTEGER PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int type matches an INTEGER NOT NULL column; readEntity uses getInt without a null
         * check, which holds only because the column cannot be NULL.
         */
        public final static Property States = new Property(1, int.class, "states", false, "STATES");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        /**
         * Column names are the field name with an underscore before each capital, then
         * upper-cased: userId gives USER_ID and isVip gives IS_VIP, while all-lowercase issendimg
         * stays ISSENDIMG.
         */
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
        public final static Property Issendimg = new Property(4, int.class, "issendimg", false, "ISSENDIMG");
        /**
         * From here on every property is a String on a nullable TEXT column, so a missing value
         * round-trips as null, not as an empty string.
         */
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property IsVip = new Property(7, String.class, "isVip", false, "IS_VIP");
        public final static Property Pic = new Property(8, String.class, "pic", false, "PIC");
        public final static Property Nick = new Property(9, String.class, "nick", false, "NICK");
        public final static Property Minimgmoney = new Property(10, String.class, "minimgmoney", false, "MINIMGMONEY");
        public final static Property Charmvalue = new Property(11, String.class, "charmvalue", false, "CHARMVALUE");
        /**
         * Count-like values such as this one are stored as TEXT, so SQLite orders them as strings
         * in a query: "9" sorts after "10".
         */
        public final static Property Diamonds = new Property(12, String.class, "diamonds", false, "DIAMONDS");
        public final static Property Dongtai = new Property(13, String.class, "dongtai", false, "DONGTAI");
        public final static Property Dongtaiall = new Property(14, String.class, "dongtaiall", false, "DONGTAIALL");
        public final static Property Endonlinetime = new Property(15, String.class, "endonlinetime", false, "ENDONLINETIME");
        public final static Property Fansnumall = new Property(16, String.class, "fansnumall", false, "FANSNUMALL");
        public final static Property Giftfunction = new Property(17, String.class, "giftfunction", false, "GIFTFUNCTION");
        public final static Property Guanzhu = new Property(18, String.class, "guanzhu", false, "GUANZHU");
        public final static Property Invitationcode = new Property(19, String.class, "invitationcode", false, "INVITATIONCODE");
        public final static Property Jinbi = new Property(20, String.class, "jinbi", false, "JINBI");
        public final static Property Loginname = new Property(21, String.class, "loginname", false, "LOGINNAME");
        public final static Property Messagealert = new Property(22, String.class, "messagealert", false, "MESSAGEALERT");
        public final static Property Mi = new Property(23, String.class, "mi", false, "MI");
        public final static Property Nearfunction = new Property(24, String.class, "nearfunction", false, "NEARFUNCTION");
        public final static Property Onlinestatus = new Property(25, String.class, "onlinestatus", false, "ONLINESTATUS");
        public final static Property Shipinstate = new Property(26, String.class, "shipinstate", false, "SHIPINSTATE");
        public final static Property Shipinzb = new Property(27, String.class, "shipinzb", false, "SHIPINZB");
        public final static Property Teenagers = new Property(28, String.class, "teenagers", false, "TEENAGERS");
        public final static Property Usercode = new Property(29, String.class, "usercode", false, "USERCODE");
        public final static Property Yinpinzb = new Property(30, String.class, "yinpinzb", false, "YINPINZB");
        public final static Property Code = new Property(31, String.class, "code", false, "CODE");
        public final static Property Createtime = new Property(32, String.class, "createtime", false, "CREATETIME");
        public final static Property Address = new Property(33, String.class, "address", false, "ADDRESS");
        public final static Property Xingxiang = new Property(34, String.class, "xingxiang", false, "XINGXIANG");
        public final static Property Birthday = new Property(35, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Mysign = new Property(36, String.class, "mysign", false, "MYSIGN");
        /**
         * ChatActivity reads this field back as the IM login ID and compares it with the SDK's
         * current login user, so the stored text has to match that user ID exactly.
         */
        public final static Property Tengxuncode = new Property(37, String.class, "tengxuncode", false, "TENGXUNCODE");
        public final static Property Fansnum = new Property(38, String.class, "fansnum", false, "FANSNUM");
        /**
         * Coordinates are kept as text, so the stored string comes back unchanged, with no
         * rounding and no parsing on load.
         */
        public final static Property Lat = new Property(39, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(40, String.class, "lon", false, "LON");
        public final static Property Biaoqianname = new Property(41, String.class, "biaoqianname", false, "BIAOQIANNAME");
        public final static Property Nianshouru = new Property(42, String.class, "nianshouru", false, "NIANSHOURU");
        public final static Property Shengao = new Property(43, String.class, "shengao", false, "SHENGAO");
        public final static Property Zhiyename = new Property(44, String.class, "zhiyename", false, "ZHIYENAME");
        public final static Property Tizhong = new Property(45, String.class, "tizhong", false, "TIZHONG");
        public final static Property Isguizu = new Property(46, String.class, "isguizu", false, "ISGUIZU");
        public final static Property Medal = new Property(47, String.class, "medal", false, "MEDAL");
        public final static Property Guizutime = new Property(48, String.class, "guizutime", false, "GUIZUTIME");
        public final static Property Nobleid = new Property(49, String.class, "nobleid", false, "NOBLEID");
        public final static Property HeadWear = new Property(50, String.class, "headWear", false, "HEAD_WEAR");
        public final static Property Roomcollectnum = new Property(51, String.class, "roomcollectnum", false, "ROOMCOLLECTNUM");
        /**
         * Last ordinal, 52, so the table has 53 columns and bindValues ends at parameter 53.
         */
        public final static Property Iswanshan = new Property(52, String.class, "iswanshan", false, "ISWANSHAN");
    }

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form, which hands the
     * session to AbstractDao.
     */
    public UserDataBeanDao(DaoConfig config) {
        super(config);
    }

    public UserDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DbOpenHelper.onCreate passes true, so running this on a file that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the ordinals above. _id as INTEGER PRIMARY KEY makes it the
        // SQLite rowid, so an insert that leaves it NULL gets the next free row number, which
        // updateKeyAfterInsert copies back. Only the four int columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATES\" INTEGER NOT NULL," + // 1: states
                "\"STATUS\" INTEGER NOT NULL," + // 2: status
                "\"USER_ID\" INTEGER NOT NULL," + // 3: userId
                "\"ISSENDIMG\" INTEGER NOT NULL," + // 4: issendimg
                "\"TOKEN\" TEXT," + // 5: token
                "\"SEX\" TEXT," + // 6: sex
                "\"IS_VIP\" TEXT," + // 7: isVip
                "\"PIC\" TEXT," + // 8: pic
                "\"NICK\" TEXT," + // 9: nick
                "\"MINIMGMONEY\" TEXT," + // 10: minimgmoney
                "\"CHARMVALUE\" TEXT," + // 11: charmvalue
                "\"DIAMONDS\" TEXT," + // 12: diamonds
                "\"DONGTAI\" TEXT," + // 13: dongtai
                "\"DONGTAIALL\" TEXT," + // 14: dongtaiall
                "\"ENDONLINETIME\" TEXT," + // 15: endonlinetime
                "\"FANSNUMALL\" TEXT," + // 16: fansnumall
                "\"GIFTFUNCTION\" TEXT," + // 17: giftfunction
                "\"GUANZHU\" TEXT," + // 18: guanzhu
                "\"INVITATIONCODE\" TEXT," + // 19: invitationcode
                "\"JINBI\" TEXT," + // 20: jinbi
                "\"LOGINNAME\" TEXT," + // 21: loginname
                "\"MESSAGEALERT\" TEXT," + // 22: messagealert
                "\"MI\" TEXT," + // 23: mi
                "\"NEARFUNCTION\" TEXT," + // 24: nearfunction
                "\"ONLINESTATUS\" TEXT," + // 25: onlinestatus
                "\"SHIPINSTATE\" TEXT," + // 26: shipinstate
                "\"SHIPINZB\" TEXT," + // 27: shipinzb
                "\"TEENAGERS\" TEXT," + // 28: teenagers
                "\"USERCODE\" TEXT," + // 29: usercode
                "\"YINPINZB\" TEXT," + // 30: yinpinzb
                "\"CODE\" TEXT," + // 31: code
                "\"CREATETIME\" TEXT," + // 32: createtime
                "\"ADDRESS\" TEXT," + // 33: address
                "\"XINGXIANG\" TEXT," + // 34: xingxiang
                "\"BIRTHDAY\" TEXT," + // 35: birthday
                "\"MYSIGN\" TEXT," + // 36: mysign
                "\"TENGXUNCODE\" TEXT," + // 37: tengxuncode
                "\"FANSNUM\" TEXT," + // 38: fansnum
                "\"LAT\" TEXT," + // 39: lat
                "\"LON\" TEXT," + // 40: lon
                "\"BIAOQIANNAME\" TEXT," + // 41: biaoqianname
                "\"NIANSHOURU\" TEXT," + // 42: nianshouru
                "\"SHENGAO\" TEXT," + // 43: shengao
                "\"ZHIYENAME\" TEXT," + // 44: zhiyename
                "\"TIZHONG\" TEXT," + // 45: tizhong
                "\"ISGUIZU\" TEXT," + // 46: isguizu
                "\"MEDAL\" TEXT," + // 47: medal
                "\"GUIZUTIME\" TEXT," + // 48: guizutime
                "\"NOBLEID\" TEXT," + // 49: nobleid
                "\"HEAD_WEAR\" TEXT," + // 50: headWear
                "\"ROOMCOLLECTNUM\" TEXT," + // 51: roomcollectnum
                "\"ISWANSHAN\" TEXT);"); // 52: iswanshan
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DbOpenHelper.onUpgrade passes true, so an upgrade on a file that never had the table
        // does not fail before recreating it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBean entity) {
        // greenDAO keeps and reuses compiled insert and update statements, so the previous
        // entity's parameters are still bound. Clearing first turns every parameter skipped below
        // into NULL; without it, saving an entity whose nick is null right after one whose nick
        // was set would write the old nick.
        stmt.clearBindings();
        // SQLite parameters count from 1, so field ordinal n binds at n+1. A null id leaves
        // parameter 1 NULL and the rowid rule assigns the key; a set id writes to that exact row.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        // Primitive ints are always bound, so a fresh UserDataBean writes 0 for states, status,
        // userId and issendimg.
        stmt.bindLong(2, entity.states);
        stmt.bindLong(3, entity.status);
        stmt.bindLong(4, entity.userId);
        stmt.bindLong(5, entity.issendimg);
        // A null string is skipped and stays NULL after clearBindings; an empty string is bound
        // and stored as empty text, not NULL.
        if (entity.token != null) stmt.bindString(6, entity.token);
        if (entity.sex != null) stmt.bindString(7, entity.sex);
        if (entity.isVip != null) stmt.bindString(8, entity.isVip);
        if (entity.pic != null) stmt.bindString(9, entity.pic);
        if (entity.nick != null) stmt.bindString(10, entity.nick);
        if (entity.minimgmoney != null) stmt.bindString(11, entity.minimgmoney);
        if (entity.charmvalue != null) stmt.bindString(12, entity.charmvalue);
        if (entity.diamonds != null) stmt.bindString(13, entity.diamonds);
        if (entity.dongtai != null) stmt.bindString(14, entity.dongtai);
        if (entity.dongtaiall != null) stmt.bindString(15, entity.dongtaiall);
        if (entity.endonlinetime != null) stmt.bindString(16, entity.endonlinetime);
        if (entity.fansnumall != null) stmt.bindString(17, entity.fansnumall);
        if (entity.giftfunction != null) stmt.bindString(18, entity.giftfunction);
        if (entity.guanzhu != null) stmt.bindString(19, entity.guanzhu);
        if (entity.invitationcode != null) stmt.bindString(20, entity.invitationcode);
        if (entity.jinbi != null) stmt.bindString(21, entity.jinbi);
        if (entity.loginname != null) stmt.bindString(22, entity.loginname);
        if (entity.messagealert != null) stmt.bindString(23, entity.messagealert);
        if (entity.mi != null) stmt.bindString(24, entity.mi);
        if (entity.nearfunction != null) stmt.bindString(25, entity.nearfunction);
        if (entity.onlinestatus != null) stmt.bindString(26, entity.onlinestatus);
        if (entity.shipinstate != null) stmt.bindString(27, entity.shipinstate);
        if (entity.shipinzb != null) stmt.bindString(28, entity.shipinzb);
        if (entity.teenagers != null) stmt.bindString(29, entity.teenagers);
        if (entity.usercode != null) stmt.bindString(30, entity.usercode);
        if (entity.yinpinzb != null) stmt.bindString(31, entity.yinpinzb);
        if (entity.code != null) stmt.bindString(32, entity.code);
        if (entity.createtime != null) stmt.bindString(33, entity.createtime);
        if (entity.address != null) stmt.bindString(34, entity.address);
        if (entity.xingxiang != null) stmt.bindString(35, entity.xingxiang);
        if (entity.birthday != null) stmt.bindString(36, entity.birthday);
        if (entity.mysign != null) stmt.bindString(37, entity.mysign);
        // Ordinal 37 binds at 38; the paired readEntity line reads it back at offset + 37.
        if (entity.tengxuncode != null) stmt.bindString(38, entity.tengxuncode);
        if (entity.fansnum != null) stmt.bindString(39, entity.fansnum);
        if (entity.lat != null) stmt.bindString(40, entity.lat);
        if (entity.lon != null) stmt.bindString(41, entity.lon);
        if (entity.biaoqianname != null) stmt.bindString(42, entity.biaoqianname);
        if (entity.nianshouru != null) stmt.bindString(43, entity.nianshouru);
        if (entity.shengao != null) stmt.bindString(44, entity.shengao);
        if (entity.zhiyename != null) stmt.bindString(45, entity.zhiyename);
        if (entity.tizhong != null) stmt.bindString(46, entity.tizhong);
        if (entity.isguizu != null) stmt.bindString(47, entity.isguizu);
        if (entity.medal != null) stmt.bindString(48, entity.medal);
        if (entity.guizutime != null) stmt.bindString(49, entity.guizutime);
        if (entity.nobleid != null) stmt.bindString(50, entity.nobleid);
        if (entity.headWear != null) stmt.bindString(51, entity.headWear);
        if (entity.roomcollectnum != null) stmt.bindString(52, entity.roomcollectnum);
        // Parameter 53 is the last of the 53 columns in the DDL, matching ordinal 52.
        if (entity.iswanshan != null) stmt.bindString(53, entity.iswanshan);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBean entity) {
        // The raw platform statement is wrapped so that both overloads run the one binding list
        // above and cannot drift apart.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; a NULL there gives null, otherwise
        // the long value boxed to Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserDataBean readEntity(Cursor cursor, int offset) {
        // A new object per row, so with the session's identity scope off, loading the same row
        // twice yields two separate objects.
        UserDataBean entity = new UserDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataBean entity, int offset) {
        // offset is the cursor column where this entity's block starts: plain loads pass 0, and a
        // query with other columns first passes more. With offset 5, id comes from column 5,
        // states from 6 and token from 10; every read adds the field's ordinal.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        // getInt with no null check relies on the NOT NULL column, so an int field never comes
        // back null.
        entity.states = cursor.getInt(offset + 1);
        entity.status = cursor.getInt(offset + 2);
        entity.userId = cursor.getInt(offset + 3);
        entity.issendimg = cursor.getInt(offset + 4);
        // Checking isNull first keeps a SQL NULL as Java null without relying on what getString
        // returns for NULL, which the Cursor contract leaves to the implementation.
        entity.token = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.sex = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.isVip = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.pic = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.nick = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.minimgmoney = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.charmvalue = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.diamonds = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.dongtai = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.dongtaiall = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.endonlinetime = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.fansnumall = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.giftfunction = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.guanzhu = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.invitationcode = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.jinbi = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.loginname = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.messagealert = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.mi = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.nearfunction = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.onlinestatus = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.shipinstate = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.shipinzb = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.teenagers = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.usercode = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.yinpinzb = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.code = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.createtime = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.address = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.xingxiang = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
        entity.birthday = cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35);
        entity.mysign = cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36);
        // The IM login ID that ChatActivity uses comes back through this read.
        entity.tengxuncode = cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37);
        entity.fansnum = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        entity.lat = cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39);
        entity.lon = cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40);
        entity.biaoqianname = cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41);
        entity.nianshouru = cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42);
        entity.shengao = cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43);
        entity.zhiyename = cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44);
        entity.tizhong = cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45);
        entity.isguizu = cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46);
        entity.medal = cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47);
        entity.guizutime = cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48);
        entity.nobleid = cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49);
        entity.headWear = cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50);
        entity.roomcollectnum = cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51);
        // offset + 52 is the last column of the block: 53 columns, counting the key.
        entity.iswanshan = cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDataBean entity, long rowId) {
        // The rowid SQLite returned is written into the entity, so a later save or update of the
        // same object targets that row. In an INTEGER PRIMARY KEY table the rowid is the _id
        // itself; the first insert into an empty table gives 1.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserDataBean entity) {
        // Null-safe on the entity itself: a null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserDataBean entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        // AbstractDao.save uses the answer to choose between update for a set id and insert for a
        // null id.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO treat these objects as mutable, so batch inserts through insertInTx
        // write each new row id back into its entity.
        return true;
    }
}
