/*
 * Holds one shared handle to the bundled SQLite database and answers content and card-list queries
 * against a named table. Callers must call open before getContent or getCards and call close
 * afterwards, as both activities do.
 */
package com.miremex.mudra;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

class DatabaseManager {

    /**
     * Created on the first getInstance call; context and database name from later calls are
     * ignored.
     */
    private static DatabaseManager instance = null;
    private SQLiteDatabase database;
    private SQLiteOpenHelper helper;

    private DatabaseManager(Context context, String dbName) {
        helper = new DbHelper(context, dbName, null);
    }

    static DatabaseManager getInstance(Context context, String dbName) {
        if (instance == null) instance = new DatabaseManager(context, dbName);
        return instance;
    }

    String getContent(String tableName, String title) {
        String content;
        // The table name is concatenated into the SQL and only the title is bound as a parameter;
        // the shown callers pass table names built from the app's own strings.
        String query = "SELECT content FROM " + tableName + " WHERE title = ?;";
        Cursor cursor = database.rawQuery(query, new String[]{title});
        // Reads the first matching row; getContent assumes at least one row has this title.
        cursor.moveToFirst();
        content = cursor.getString(cursor.getColumnIndex("content"));
        cursor.close();
        return content;
    }

    ArrayList<CardData> getCards(String tableName) {
        ArrayList<CardData> cards = new ArrayList<>();
        String query = "SELECT * FROM " + tableName + ";";
        Cursor cursor = database.rawQuery(query, null);

        // moveToFirst returns false on an empty table, so the result is then an empty list.
        if (cursor.moveToFirst()) {
            do {
                CardData card = new CardData(cursor.getString(cursor.getColumnIndex("title")),
                                             cursor.getString(cursor.getColumnIndex("description")),
                                             cursor.getString(cursor.getColumnIndex("content")));
                cards.add(card);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return cards;
    }

    void open() {
        database = helper.getReadableDatabase();
    }

    void close() {
        // The null check lets close run even if open was never called.
        if (database != null) database.close();
    }
}
