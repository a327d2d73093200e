/*
 * A process-wide singleton wraps a SQLiteOpenHelper over the notice table. open must be called
 * before findById, getNotices, clear, insert or updateStatus, since all of them use the db field
 * it sets. query reads the three stored columns in row order and turns each row into a NoticeItem;
 * the row id itself is not returned. showNotice opens the database, reads the notices, and either
 * shows a NoticeDialog or closes the current screen.
 */
package com.cyvatix.sdk.inner.utils.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.notice.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices kept on this device, in SQLite. Rows are numbered from 1 again after clear, so the
 * one notice kept is row 1.
 */
public class NoticeManager {
    private static NoticeManager instance;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    private NoticeManager(Context context) {
        // Database version 1. onUpgrade does nothing, so raising the version would leave the old
        // table as it is.
        helper = new SQLiteOpenHelper(context, "hg6kw_notice.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so insert fills
                // it in automatically.
                db.execSQL("CREATE TABLE notice (_id INTEGER PRIMARY KEY, sId TEXT, content TEXT, status TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to an Activity
            // passed in.
            instance = new NoticeManager(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        // getWritableDatabase runs onCreate to make the table the first time the file is created.
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public NoticeItem findById(String id) {
        List<NoticeItem> items = query("sId = ?", new String[]{id});
        // When several rows share one sId, the lowest row wins, since query orders by _id.
        return items.isEmpty() ? null : items.get(0);
    }

    public List<NoticeItem> getNotices() {
        return query(null, null);
    }

    public void clear() {
        db.delete("notice", null, null);
    }

    public long insert(NoticeItem item) {
        ContentValues values = new ContentValues();
        values.put("sId", item.getId());
        values.put("content", item.getContent());
        values.put("status", item.getStatus());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return db.insert("notice", null, values);
    }

    public int updateStatus(long rowId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // rowId is matched against _id, not the notice's sId; the return value is the number of
        // rows changed.
        return db.update("notice", values, "_id = ?", new String[]{String.valueOf(rowId)});
    }

    /** Shows the stored notice unless the player asked not to see it again. */
    public void showNotice() {
        open();
        List<NoticeItem> notices = getNotices();
        // Only the first row by _id is checked; an empty table or status "1" closes the current
        // screen instead.
        if (!notices.isEmpty() && !"1".equals(notices.get(0).getStatus())) {
            ControlUI.getInstance().showDialog(new NoticeDialog(ControlCenter.getInstance().getContext()));
        } else {
            ControlUI.getInstance().closeCurrentDialog();
        }
    }

    private List<NoticeItem> query(String where, String[] args) {
        List<NoticeItem> items = new ArrayList<>();
        Cursor cursor = db.query("notice", new String[]{"sId", "content", "status"}, where, args,
                null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                NoticeItem item = new NoticeItem();
                item.setId(cursor.getString(0));
                item.setContent(cursor.getString(1));
                item.setStatus(cursor.getString(2));
                items.add(item);
            }
        } finally {
            // Closed in finally, so a failed read does not leave the cursor open.
            cursor.close();
        }
        return items;
    }
}
