/*
 * Opens the named database through SQLiteAssetHelper, which supplies it from the app's assets, at
 * version 1.
 */
package com.miremex.mudra;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

class DbHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    DbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory) {
        super(context, dbName, factory, 1);
    }
}
