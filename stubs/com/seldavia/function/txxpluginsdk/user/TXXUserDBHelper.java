/*
 * Replacement of the host app's user SDK, which is not served: the cached users in an SQLite
 * table keyed by the user id (channel_orgCode_staffNumber), each stored as JSON.
 */
package com.seldavia.function.txxpluginsdk.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;

public class TXXUserDBHelper extends SQLiteOpenHelper {
    private static TXXUserDBHelper instance;
    private final Context context;

    private TXXUserDBHelper(Context context) {
        super(context, "txx_user.db", null, 1);
        this.context = context;
    }

    public static synchronized TXXUserDBHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = new TXXUserDBHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (user_id TEXT PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void cacheUserInfo(TXXUser user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("json", new Gson().toJson(user));
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public TXXUser getUserFromCache(String userId) {
        try (Cursor cursor = getReadableDatabase().query("user", new String[]{"json"}, "user_id = ?",
                new String[]{userId}, null, null, null)) {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), TXXUser.class) : null;
        }
    }
}
