/*
 * Opens, creates, queries and alters the app's SQLite database file, and serves as the base for
 * the table-specific DAOs. The helper is bound to the file at the configured database path.
 * createDataBase copies a bundled asset there when the file is missing, and openDataBase opens an
 * existing file into a static field shared by every instance. Query helpers accept a caller's
 * database and reopen it from the configured path when it is closed. Several of them synchronize
 * on DatabaseHandler.lockObject so that reads from different DAOs do not overlap. onCreate and
 * onUpgrade only log, so schema changes go through executeSql and addColumn.
 */
package com.syterel.com.android.migym.data.sqlitedao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.syterel.com.android.migym.DatabaseHandler;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AbstractSqlDAO extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = Utilities.DATABASE_VERSION;
    protected final Context myContext;
    /**
     * Static, so every subclass instance shares the last database opened by openDataBase.
     */
    private static SQLiteDatabase myDataBase;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     */
    public AbstractSqlDAO(Context context) {
        // The directory from getDataBasePath is joined directly to the file name, so that
        // directory must end with a path separator.
        super(context, Utilities.getDataBasePath(context) + Utilities.DATABASE_NAME, null, DATABASE_VERSION);

        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("ONCreate AbstractSqlDAO", "oncreate");
    }

    /**
     * Returns the shared field. When the file is missing, or opening fails and is only recorded,
     * it returns whatever an earlier call stored, or null if none did.
     */
    public SQLiteDatabase openDataBase(String dbPath, String dbName)
            throws SQLException {
        try {
            if (checkLocalDataBase(dbPath, dbName)) {
                String myPath = dbPath + dbName;
                // Opens read-write without creating the file and skips localized collator setup.
                myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        }catch (Exception e){
            FirebaseController.recordException(e);
        }
        return myDataBase;

    }

    /**
     * An existing file is never overwritten by the asset.
     */
    public void createDataBase(String dbPath, String dbName) throws IOException {
        // If the database already exists, return
        if (this.checkLocalDataBase(dbPath, dbName)) {
            LogUtil.d("Dtabase", "Exist");
            return;
        }
        LogUtil.d("Dtabase", "Create");
        try {
            // Lets the helper create or open its own file first; a failure here is only recorded
            // and the copy still runs.
            this.getReadableDatabase();
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
        try {
            copyDataBase(dbPath, dbName);
        } catch (IOException e) {
            FirebaseController.recordException(e);
            // The IOException becomes an Error, so callers catching only IOException will not
            // catch a copy failure.
            throw new Error("Error copying database");
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkLocalDataBase(String dbPath, String dbName) {
        // Existence is judged by the file alone, not by its contents, so an empty or partial file
        // counts as present.
        File dbFile = null;
        try {
            String myPath = dbPath + dbName;
            dbFile = new File(myPath);
        } catch (SQLiteException e) {
            FirebaseController.recordException(e);
        }
        if (dbFile != null) {
            return dbFile.exists();
        }

        return false;

    }

    /**
     * Copies the bundled database asset named dbName to dbPath + dbName.
     *
     * @param dbPath
     * @param dbName
     * @throws IOException
     */
    public void copyDataBase(String dbPath, String dbName) throws IOException {
        LogUtil.d("#####################", "ASSETS&&&&&&&");

        String outFileName = dbPath + dbName;
        // Open your local db as the input stream
        InputStream myInput = null;
        OutputStream myOutput = null;

        try {
            // The asset is looked up under dbName, the same name as the target file.
            myInput = myContext.getAssets().open(dbName);

            // Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 or 0; a 2500-byte asset is written
            // as 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            FirebaseController.recordException(e);
            throw e;
        } finally {
            // Closing again here covers the error path; on success the streams were already
            // closed, and any close error is ignored.
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException ignored) {
                }
            }
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void closeDataBase(SQLiteDatabase db) {
        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * To retrive data from the DB
     *
     * @param selectSQL
     * @return Cursor which need to be closed
     */
    public Cursor readDataFromDatabase(String selectSQL, SQLiteDatabase db) {
        // Placeholder returned when db is null, so callers always get a cursor to close. On a
        // query failure this placeholder is closed and returned.
        Cursor cursor = new MatrixCursor(new String[]{"_id"});
        if (db != null) {
            try {
                if (!db.isOpen()) {
                    // The reopened database is a new handle on the configured path, not the
                    // caller's db, and this method leaves it open.
                    db = openDBIfNot();
                }
                cursor = db.rawQuery(selectSQL, null);
            } catch (Exception e) {
                cursor.close();
                FirebaseController.recordException(e);
            }
        }
        return cursor;
    }

    /**
     * Inserts the values into the given table, opening the database if it is
     * missing or closed.
     */

    public void insertToDataBase(ContentValues values, SQLiteDatabase db,
                                 String tableName) {
        // Tracks whether this call owns the handle: only a handle opened here is closed, and a
        // caller's open database stays open.
        boolean openedHere = false;
        if (db == null || !(db.isOpen())) {
            db = openDBIfNot();
            openedHere = true;
        }

        try {
            db.insert(tableName, null, values);
        } finally {
            if (openedHere) {
                db.close();
            }
        }

    }

    /**
     * To know if the Database table exists or not
     *
     * @param db
     * @param tableName
     * @return
     */
    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        // A null database counts as no table, without running a query.
        if (db == null) {
            return false;
        }
        if (db != null) {
            if (!(db.isOpen())) {
                // open it if closed
                db = openDBIfNot();
            }
        }
        synchronized (DatabaseHandler.lockObject) {
            Cursor c = db
                    .rawQuery(
                            "SELECT * FROM sqlite_master WHERE type='table' AND name='"
                                    + tableName + "'", null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        do {
                            // Reaching a first row already means a match, so the first pass
                            // returns true; finally still closes the cursor.
                            if (c.getCount() > 0) {
                                return true;
                            }
                        } while ((c.moveToNext()));
                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                } finally {
                    LogUtil.d("Completed", "isTableExists");
                    if (c != null)
                        c.close();
                }
            }
        }
        return false;
    }

    /**
     * To open the database id it closed!
     *
     * @return
     */
    private SQLiteDatabase openDBIfNot() {

        // CREATE_IF_NECESSARY means a missing file is created empty here rather than reported as
        // missing.
        return SQLiteDatabase.openDatabase(Utilities.getDataBasePath(myContext) + Utilities.DATABASE_NAME,
                null,
                SQLiteDatabase.CREATE_IF_NECESSARY
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("oldVersion", "" + oldVersion);
        LogUtil.d("newVersion", "" + newVersion);

    }

    /**
     * To execute the SQL
     *
     * @param sql
     * @param db
     */
    public void executeSql(String sql, SQLiteDatabase db) {
        if (db != null) {
            if (!(db.isOpen())) {
                // open it if closed
                db = openDBIfNot();
            }
        }
        // With a null db nothing runs and no error is raised.
        if (db != null && db.isOpen()) {
            db.execSQL(sql);
        }
    }

    /**
     * To Execute the SQL that returns count value
     *
     * @param sql
     * @param db
     * @return
     */
    public int executeCountSql(String sql, SQLiteDatabase db) {
        // Returns the first column of the first row; for example, SELECT COUNT(*) over three rows
        // gives 3. No row, a failure or a null db gives 0.
        synchronized (DatabaseHandler.lockObject) {
            Cursor count = readDataFromDatabase(sql, db);
            if (count != null) {
                try {
                    if (count.moveToFirst()) {
                        return count.getInt(0);
                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                } finally {
                    count.close();
                }
            }
            return 0;
        }
    }

    /**
     * Returns the whole result cursor unchanged; callers iterate over it and close it.
     */
    public Cursor executeSqlAndMapSingleRow(String sqlString,
                                            SQLiteDatabase db) {
        return readDataFromDatabase(sqlString, db);
    }

    public Boolean isTableColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            if (!(db.isOpen())) {
                // open it if closed
                db = openDBIfNot();
            }
            // Column names come from the cursor even when the table has no rows, so an empty table
            // still reports its columns.
            cursor = db.rawQuery("select * from " + tableName + " limit 1", null);
            ArrayList<String> results = null;
            if (cursor != null) {
                results = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
            return results != null && results.contains(columnName);
        } catch (Exception e) {
            // A null db or a missing table throws inside the try and ends up returning false.
            FirebaseController.recordException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void addColumn(SQLiteDatabase db, String tableName, String columnName) {
        // The new column is TEXT. SQLite fails the statement if the column already exists, and
        // that exception reaches the caller.
        String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " TEXT";

        db.execSQL(sql);
    }
}
