package com.telvelia.mall.push;

import com.jalnedor.core.db.Db;
import com.jalnedor.core.db.Sql;

import java.util.List;

/**
 * The received push messages, in the SQLite database push_message_db (created from the asset
 * push_message_db_create.sql).
 */
public class PushMessageDb {

    private static final String DB_NAME = "push_message_db";
    private static final int DB_VERSION = 1;

    private static PushMessageDb instance;

    private final Db db;

    private PushMessageDb() {
        db = new Db(DB_NAME, DB_VERSION);
    }

    public static synchronized PushMessageDb getInstance() {
        if (instance == null) {
            instance = new PushMessageDb();
        }
        return instance;
    }

    public void insert(PushMessageEntity entity) {
        db.insert(entity);
    }

    /**
     * All stored messages, newest first.
     */
    public List<PushMessageEntity> queryAll() {
        return db.listBySql(PushMessageEntity.class, Sql.of("select * from t_push_message order by _id desc"));
    }
}
