package com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The messages that ship with the app: assets/status.db, one table a category, column 1 the
 * text. It is copied to the app's databases folder on first use and opened for reading.
 */
public class StatusDatabase {
    private static final String DATABASE_NAME = "status.db";
    private final Context context;
    private SQLiteDatabase database;

    public StatusDatabase(Context context) {
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File file = this.context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        InputStream in = this.context.getAssets().open(DATABASE_NAME);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A part copy is removed, so the next start copies the whole file again.
            file.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
    }

    public void openDatabase() {
        this.database = SQLiteDatabase.openDatabase(this.context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /** The table name comes only from the app's own names, never from input. */
    public Cursor getTableCursor(String table) {
        return this.database.query(table, null, null, null, null, null, "_id");
    }

    public void close() {
        if (this.database != null) {
            this.database.close();
        }
    }
}
