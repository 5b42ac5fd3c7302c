/*
 * Stores a catalogue of music tracks and a verification-status table in one local SQLite database,
 * and hands track rows to callers as lists of Note objects. A caller builds the adapter with a
 * Context, calls open to get a writable database through the inner helper, runs queries, and calls
 * close when done. Every query method reads the shared sqlDB field that open assigns. When the
 * database is first created, the helper makes both tables and seeds the music table with 90 rows
 * spread over artist ids 1 to 8; a version change drops both tables and seeds them again. The
 * three track queries read their cursor to the end, turning each row into a Note through
 * cursorToNote, and close it, while getStatus returns its cursor still open for the caller.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Holds no database until open runs: sqlDB and notebookDbHelper start out null, so every query
 * method and close depend on an earlier successful open on the same instance.
 */
public class NotebookDbAdapter {

    //Table name
    public static final String STATUS_TABLE = "status";
    /**
     * The table names are spliced straight into the text of the create, drop, insert and query
     * statements, so changing one changes every statement; an existing database file would still
     * hold the old table until a version bump makes onUpgrade recreate the tables.
     */
    public static final String MUSIC_TABLE = "music";

    //Columns for table music
    public static final String ID = "id";
    /**
     * artist_id groups tracks by artist: getAllNotes filters on it, and the seed rows use the
     * values 1 to 8, one value per block of inserts.
     */
    public static final String ARTIST_ID = "artist_id";
    /**
     * music_id numbers the tracks within one artist and restarts at 1 for each artist_id in the
     * seed rows, so it repeats across the table; id is the only column that is unique per row.
     */
    public static final String MUSIC_ID = "music_id";
    /**
     * artist_name and file_name are the two text columns that getAllSearchNotes compares for exact
     * equality; getParticularSearch looks only at file_name, and only for a substring.
     */
    public static final String ARTIST_NAME = "artist_name";
    public static final String FILE_NAME = "file_name";
    /**
     * file_url holds the full address of the audio file for each row and is declared not null, so
     * any insert into the music table must supply it or the statement fails.
     */
    public static final String FILE_URL = "file_url";
    /**
     * date is declared without a type, so SQLite gives it no type affinity and lets it be NULL;
     * the seed inserts leave it out, so every seeded row holds NULL there.
     */
    public static final String DATE = "date";

    //column for status table
    public static final String STATUS_ID = "status_id";
    /**
     * verify is a not-null text column; updateStatus writes the string "Yes" into it.
     */
    public static final String VERIFY = "verify";
    /**
     * Like date, status_date has no declared type and may hold NULL.
     */
    public static final String STATUS_DATE = "status_date";
    
    //Database name and version
    public static final String DATABASE_NAME = "evergreen.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. Raising
     * it makes the next open run onUpgrade, which drops and reseeds both tables, while lowering it
     * below the stored value makes opening fail with the helper's default downgrade behaviour.
     */
    public static final int DATABASE_VERSION = 2;


    /**
     * This order matches the create statement and must stay in step with the fixed indexes 0 to 6
     * used in cursorToNote. getParticularSearch passes this array as its projection, while the raw
     * SELECT * queries depend on the create statement keeping the same column order.
     */
    private String[] allColumns = { ID, ARTIST_ID, MUSIC_ID, ARTIST_NAME, FILE_NAME, FILE_URL, DATE };
    private String[] statusColumns = { STATUS_ID, VERIFY };

    /**
     * Database creation sql statement
     */
    //create table for music
    private static final String CREATE_TABLE_MUSIC = "create table " + MUSIC_TABLE + " ( " + ID
            + " integer primary key autoincrement, "
            + ARTIST_ID + " integer not null, "
            + MUSIC_ID + " integer not null, "
            + ARTIST_NAME + " text not null, "
            + FILE_NAME + " text not null, "
            + FILE_URL + " text not null, "
            + DATE + ");";

    //table to hold the verification status
    private static final String CREATE_TABLE_STATUS = "create table " + STATUS_TABLE + " ( " + STATUS_ID
            + " integer primary key autoincrement, "
            + VERIFY + " text not null, "
            + STATUS_DATE + " );";

    //Context object
    public Context context;

    //Database helper
    public NotebookDbHelper notebookDbHelper;


    //SQLite database
    private SQLiteDatabase sqlDB;


    //constructor to get the context object
    public NotebookDbAdapter(Context ctx){
        // Only stores the Context, so construction does no database work and cannot fail on
        // storage errors; the database is first touched in open.
        this.context = ctx;
    }

    /*
     * Opens the database and returns itself.
     * The database is created by SQLiteOpenHelper if it doesn't exist yet
     */
    public NotebookDbAdapter open() throws SQLException {
        //construct database helper passing in the context object
        notebookDbHelper = new NotebookDbHelper(context);
        //getWritableDatabase() creates or upgrades the database if needed,
        //otherwise the existing database is returned
        sqlDB= notebookDbHelper.getWritableDatabase();
        // Returning this lets a caller chain the two steps, as in new
        // NotebookDbAdapter(ctx).open(). If getWritableDatabase throws because the database cannot
        // be opened for writing, the assignment never happens and sqlDB keeps whatever value it
        // had before.
        return this;
    }

    /*
     * Closes the database
     */
    public void close(){
        // Closing the helper closes the database it opened, so sqlDB must not be used again until
        // open runs once more; calling close before any open throws a NullPointerException because
        // the helper field is still null.
        notebookDbHelper.close();
    }

    //returns a cursor positioned on the status row with the given id
    public Cursor getStatus(long status_id){
        // For id 7 the concatenation yields SELECT*FROM status WHERE status_id = '7'. SQLite reads
        // the asterisk as its own token, and the integer affinity of status_id turns the quoted
        // '7' into the integer 7 before comparing, so the query matches row 7.
        String query = "SELECT" + "*" + "FROM " + STATUS_TABLE + " WHERE " + STATUS_ID + " = '"
                + status_id + "' ";
        // No selection arguments are bound because the id is already written into the SQL text; a
        // long prints only as digits with an optional minus sign, so the literal always stays well
        // formed.
        Cursor cursor = sqlDB.rawQuery(query, null);
        // The result of moveToFirst is thrown away, so when no row has this id the cursor is empty
        // and the caller must check getCount before reading any column.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        // The cursor is returned open, so the caller owns it and must close it, and it can only be
        // read while this adapter's database is still open.
        return cursor;
    }

    /**
     * Sets verify to "Yes" on the row whose status_id equals the given id and returns how many
     * rows changed: 1 when that row exists and 0 when it does not. onCreate seeds no status rows,
     * so on a fresh database this returns 0 until some status row has been inserted.
     */
    public long updateStatus(long status_id) {
        ContentValues args = new ContentValues();
        args.put(VERIFY, "Yes");
        // SQLiteDatabase.update returns an int count, which is widened to long here. The id is
        // embedded directly in the where clause, so null is passed for the where arguments.
        return sqlDB.update(STATUS_TABLE, args, STATUS_ID + " = " + status_id, null);
    }

    /*
     * Get all Particular Search Result Notes
     */
    public ArrayList<Note> getParticularSearch(String search_keyword) {

        //an empty list to fill
        ArrayList<Note> arrayList = new ArrayList<Note>();
        //cursor is used to point to the current position in the sql database
        //query method is used to query the database and hold the returned values in a Cursor object
        Cursor c = sqlDB.query(MUSIC_TABLE,
                allColumns,
                FILE_NAME + " LIKE ?",
                new String[]{ "%" + search_keyword + "%" }, null, null, null, null);
        //cursor is now pointing to a result set data, and not the actual data
        //so, moveToLast() method is called to point to the last data
        c.moveToLast();
        //traverse through all the data using moveToPrevious() method
        //until it is beforeFirst()
        while (c.isBeforeFirst() == false) {
            //if there is data in the cursor,
            //use the cursor to get the vlues out
            Note note = cursorToNote(c);
            // The keyword is wrapped as %keyword%, so "ma" becomes "%ma%" and matches any
            // file_name containing "ma"; SQLite's LIKE ignores case for ASCII letters, a % or _
            // typed in the keyword also acts as a wildcard, and a null keyword turns into "%null%"
            // through string concatenation. The loop starts at the last row, so the list comes
            // back in the reverse of the cursor's order. On an empty result moveToLast fails and
            // isBeforeFirst is already true, so an empty list is returned.
            arrayList.add(note);
            //move to the previous before going back to the top of the loop
            c.moveToPrevious();
        }
        //close the cursor
        c.close();
        //return the filled list
        return arrayList;
    }

    /*
     * Get all Notes whose file name or artist name matches the keyword
     */
    public ArrayList<Note> getAllSearchNotes(String search_keyword) {

        //an empty list to fill
        ArrayList<Note> arrayList = new ArrayList<Note>();
        //cursor is used to point to the current position in the sql database
        //rawQuery method is used to query the database and hold the returned values in a Cursor object
        String sSql = "SELECT" + "*" + "FROM " + MUSIC_TABLE + " WHERE " + FILE_NAME + " = ? OR "
                + ARTIST_NAME + " = ? ";
        // With a String argument, String.valueOf resolves to its Object overload, so a null
        // keyword becomes the four-letter text "null" instead of throwing, and the query then
        // looks for that literal value.
        String keyword = String.valueOf(search_keyword);
        // The same keyword is bound to both placeholders, so a row matches when either file_name
        // or artist_name equals it exactly. The = operator uses SQLite's default binary
        // comparison, so case and any trailing spaces must match; a keyword of "christiana" finds
        // nothing where "Christiana" is stored.
        Cursor c = sqlDB.rawQuery(sSql, new String[]{ keyword, keyword });
        //cursor is now pointing to a result set data, and not the actual data
        //so, moveToLast() method is called to point to the last data
        c.moveToLast();
        //traverse through all the data using moveToPrevious() method
        //until it is beforeFirst()
        while (c.isBeforeFirst() == false) {
            //if there is data in the cursor,
            //use the cursor to get the vlues out
            Note note = cursorToNote(c);
            // As in getParticularSearch, rows are collected from last to first. An empty cursor
            // leaves isBeforeFirst true from the start, so no Note is built and an empty list
            // comes back.
            arrayList.add(note);
            //move to the previous before going back to the top of the loop
            c.moveToPrevious();
        }
        //close the cursor
        c.close();
        //return the filled list
        return arrayList;
    }

    /*
     * Get all Notes
     */
    public ArrayList<Note> getAllNotes(int ArtistId) {

        //an empty list to fill
        ArrayList<Note> arrayList = new ArrayList<Note>();
        //cursor is used to point to the current position in the sql database
        //rawQuery method is used to query the database and hold the returned values in a Cursor object
        String sSql = "SELECT"+"*"+"FROM "+MUSIC_TABLE + " WHERE "+ ARTIST_ID + " = '"
                +ArtistId+ "'  ORDER BY "+ID+" ASC";
        // The artist id is written into the SQL as a quoted literal, which SQLite converts to an
        // integer for the comparison. ORDER BY id ASC gives insertion order, so on a freshly
        // seeded database getAllNotes(3) yields the rows with ids 32 to 39, whose music_id runs
        // from 1 to 8.
        Cursor c = sqlDB.rawQuery(sSql, null);
        //cursor is now pointing to a result set data, and not the actual data
        //so, moveToFirst() method is called to point to the first data
        c.moveToFirst();
        //traverse through all the data using moveToNext() method
        //until it is afterLast()
        while (c.isAfterLast() == false) {
            //if there is data in the cursor,
            //use the cursor to get the vlues out
            Note note = cursorToNote(c);
            // Unlike the two search methods, this loop walks forward, so the list keeps ascending
            // id order. An id with no rows, such as 0 or 9 on the seeded data, gives an empty
            // cursor on which isAfterLast is already true, so an empty list is returned.
            arrayList.add(note);
            //move to the next before going back to the top of the loop
            c.moveToNext();
        }
        //close the cursor
        c.close();
        //return the filled list
        return arrayList;
    }


    /*        uses the current cursor, that is currnetly pointing at some single data
     * from the sql database, to get the values of the respective columns
    */
    private Note cursorToNote(Cursor cursor) {
        //create and return a filled Note object
        return new Note(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getLong(6));
    }


    /*
     * SQLiteOpenHelper class is used to provide all the functionality to connect to,
     * create, destroy and upgrade the database
     */
    private class NotebookDbHelper extends SQLiteOpenHelper{
        //SQL helper constructor will be used by Adapter class to construct the SQLiteOpenHelper
        NotebookDbHelper(Context context){
            //constructor of SQLite ope helper will take the database name, version and context
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            //null selects the default cursor factory
        }
        /*
         * onCreate method will be called when a new database will be created
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //create tables here with sql statements
            db.execSQL(CREATE_TABLE_MUSIC);
            // Both tables must exist before any of the inserts below. SQLiteOpenHelper runs
            // onCreate inside a single transaction, so if any statement throws, the tables and all
            // seed rows are rolled back together and creation is tried again on the next open.
            db.execSQL(CREATE_TABLE_STATUS);

            //Osita Osadebe
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '1', 'Osita Osadebe', 'Jesus Onye Ndu', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Osita%20Osadebe%20-%20Jesus%20Onye%20Ndu.mp3');");

            // Each seed row gives its ids as quoted text such as '1', which the integer affinity
            // of artist_id and music_id stores as integers. The id column is filled by
            // autoincrement, and date is left out, so it is stored as NULL.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '2', 'Osita Osadebe', 'Ana Masi Ife Uwa', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Osita%20Steven%20Osadebe%20-%20Ana%20Masi%20Ife%20Uwa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '3', 'Osita Osadebe', 'Ije Awele', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Osita%20Steven%20Osadebe%20-%20Ije%20Awele.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '4', 'Osita Osadebe', 'Agadi Nwanyi Na Inine', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stepen%20Osita%20Osadebe%20-%20%20Agadi%20Nwanyi%20Na%20Inine.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '5', 'Osita Osadebe', 'Anaedo Special', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osadebe%20-%20Anaedo%20Special.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '6', 'Osita Osadebe', 'Ezigbo Mmadu Adiro Fechaa Onyema Bishop', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita%20Osadebe%20-%20Ezigbo%20Mmadu%20Adiro%20Fechaa%20Onyema%20Bishop.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '7', 'Osita Osadebe', 'Kedu America', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita%20Osadebe%20-%20Kedu%20America.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '8', 'Osita Osadebe', 'Ndi Ochongonoko', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita%20Osadebe%20-%20Ndi%20Ochongonoko.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '9', 'Osita Osadebe', 'Osondi Owendi', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita%20Osadebe%20-%20Osondi%20Owendi.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '10', 'Osita Osadebe', 'So Chukwuma', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita%20Osadebe%20-%20So%20Chukwuma.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '11', 'Osita Osadebe', 'Yoba Chukwu', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita%20Osadebe%20-%20Yoba%20Chukwu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '12', 'Osita Osadebe', 'Gwam Okwu', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Stephen%20Osita-Osadebe%20%20-%20%20Gwam%20Okwu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '13', 'Osita Osadebe', 'Kwue Nkeyi', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Steven%20Osita%20Osadebe%20-%20Kwue%20Nkeyi.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '14', 'Osita Osadebe', 'Nwanne ebezina', " +
                    "'https://media.example/Osita%20Osadebe/Chief%20Steven%20Osita%20Osadebe%20-%20Nwanne%20ebezina.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('1', '15', 'Osita Osadebe', 'People s Club', " +
                    "'https://media.example/Osita%20Osadebe/Osadebe%20-%20People%20s%20Club.mp3');");

            //=============================================================================================================================================================================

            //Olivier De Coque
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '1', 'Olivier De Coque', 'Omeokachie', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Dr%20Oliver%20De%20Coque%20-%20Omeokachie.mp3');");

            // The second artist block uses artist_id 2 and starts music_id again at 1; coming
            // after the first block's 15 rows, its 16 rows take ids 16 to 31 on a fresh database.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '2', 'Olivier De Coque', 'Star United Pt one', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Dr%20Oliver%20De%20Coque%20-%20Star%20United%20Pt%20one.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '3', 'Olivier De Coque', 'Biri Ka Mbiri', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Biri%20Ka%20Mbiri.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '4', 'Olivier De Coque', 'Easter Special', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Easter%20Special.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '5', 'Olivier De Coque', 'Identity Live', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Identity%20Live.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '6', 'Olivier De Coque', 'Messiah Messiah', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Messiah%20Messiah.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '7', 'Olivier De Coque', 'Mmiri Malugo', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Mmiri%20Malugo.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '8', 'Olivier De Coque', 'Ndi Ogiriga Wara na Nwa', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Ndi%20Ogiriga%20Wara%20na%20Nwa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '9', 'Olivier De Coque', 'Nwa Ora Nine', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Nwa%20Ora%20Nine.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '10', 'Olivier De Coque', 'Obere nwa n amu irienu', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Obere%20nwa%20n%20amu%20irienu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '11', 'Olivier De Coque', 'Ogene Ekwu Uwa', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Ogene%20Ekwu%20Uwa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '12', 'Olivier De Coque', 'Opportunity', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Opportunity.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '13', 'Olivier De Coque', 'Uwa Bu', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Oliver%20De%20Coque%20-%20Uwa%20Bu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '14', 'Olivier De Coque', 'Nke Nakpa Onye', " +
                    "'https://media.example/Oliver%20De%20Coque/Chief%20Olivier%20De%20Coque%20-%20Nke%20Nakpa%20Onye.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '15', 'Olivier De Coque', 'Nwanne di na mba', " +
                    "'https://media.example/Oliver%20De%20Coque/Oliver%20de%20coque%20-%20Nwanne%20di%20na%20mba.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('2', '16', 'Olivier De Coque', 'Uwa Cholu Obi Umeani', " +
                    "'https://media.example/Oliver%20De%20Coque/Oliver%20De%20Coque%20-%20Uwa%20Cholu%20Obi%20Umeani.mp3');");


            //=============================================================================================================================================================================

            //Bright Chimizie
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '1', 'Bright Chimizie', 'IFE0MA SI GI NOBI', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimeze%20-%20IFE0MA%20SI%20GI%20NOBI.mp3');");

            // The rows for artist_id 3 take ids 32 to 39, and these eight are exactly what
            // getAllNotes(3) returns.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '2', 'Bright Chimizie', 'African Style', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimezie%20-%20African%20Style.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '3', 'Bright Chimizie', 'Because of English', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimezie%20-%20Because%20of%20English.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '4', 'Bright Chimizie', 'My Experience', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimezie%20-%20My%20Experience.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '5', 'Bright Chimizie', 'Oji Mu Eme Onu', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimezie%20-%20Oji%20Mu%20Eme%20Onu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '6', 'Bright Chimizie', 'Respect Africa', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20chimezie%20-%20Respect%20Africa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '7', 'Bright Chimizie', 'To Whom Much Is Given Much is expected', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimezie%20-%20To%20Whom%20Much%20Is%20Given%20Much%20is%20expected.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('3', '8', 'Bright Chimizie', 'Ube Nwanne', " +
                    "'https://media.example/Bright%20Chimezie/Bright%20Chimezie%20-%20Ube%20Nwanne.mp3');");

            //=============================================================================================================================================================================

            //Oriental Brothers
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '1', 'Oriental Brothers', 'Anam Ele Chi', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20-%20Anam%20Ele%20Chi.mp3');");

            // artist_id 4 adds 10 rows, which take ids 40 to 49 on a fresh database.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '2', 'Oriental Brothers', 'Ihe Oma', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20-%20Ihe%20Oma.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '3', 'Oriental Brothers', 'Nwa Ada Di Nma', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20-%20Nwa%20Ada%20Di%20Nma.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '4', 'Oriental Brothers', 'Nwanne Awu Enyi', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20-%20Nwanne%20Awu-l%20Enyi.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '5', 'Oriental Brothers', 'Onye Egbula', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20-%20Onye%20Egbula.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '6', 'Oriental Brothers', 'Ibezim Ako', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20International%20-%20%20Ibezim%20Ako.mp3');");

            // The stored title keeps its two trailing spaces, so getParticularSearch finds it by a
            // substring, but getAllSearchNotes matches it only for a keyword that carries the same
            // spaces.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '7', 'Oriental Brothers', 'Ndidi  ', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20International%20-%20Ndidi.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '8', 'Oriental Brothers', 'Nwa da di nma', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20International%20-%20Nwa%20da%20di%20nma.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '9', 'Oriental Brothers', 'Otu nwa', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brothers%20International%20-%20Otu%20nwa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('4', '10', 'Oriental Brothers', 'Ozo Wul Iwe part1', " +
                    "'https://media.example/Oriental%20Brothers/Oriental%20Brotherss%20-%20Ozo%20Wul%20Iwe%20part1%20.mp3');");

            //=============================================================================================================================================================================

            //Celestine Ukwu
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '1', 'Celestine Ukwu', 'Asili    ', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Asili.mp3');");

            // Every value in these inserts is a single-quoted SQL literal, so any new title
            // containing a single quote must write it as two quotes; otherwise the statement fails
            // and rolls back the whole creation. The 12 rows for artist_id 5 take ids 50 to 61.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '2', 'Celestine Ukwu', 'Ejina Uwa Nya Isi Dont Be Arrogant', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Ejina%20Uwa%20Nya%20Isi%20Don%20t%20Be%20Arrogant.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '3', 'Celestine Ukwu', 'Ije Enu', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Ije%20Enu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '4', 'Celestine Ukwu', 'Nduka Aku', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Nduka%20Aku.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '5', 'Celestine Ukwu', 'Okwukwe Na Nchekwube', " +
                    "'https://media.example/Celestine%20Ukwu/CELESTINE%20UKWU%20-%20Okwukwe%20Na%20Nchekwube.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '6', 'Celestine Ukwu', 'Ome Ife Jide Ofo', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Ome%20Ife%20Jide%20Ofo.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '7', 'Celestine Ukwu', 'Onwu Bu Ugwo', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Onwu%20Bu%20Ugwo.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '8', 'Celestine Ukwu', 'Onwunwa', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Onwunwa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '9', 'Celestine Ukwu', 'Osondu', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Osondu.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '10', 'Celestine Ukwu', 'Tomorrow Is so Uncertain', " +
                    "'https://media.example/Celestine%20Ukwu/Celestine%20Ukwu%20-%20Tomorrow%20Is%20so%20Uncertain.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '11', 'Celestine Ukwu', 'EGBUNA ANYI MU NA GI GA EBI', " +
                    "'https://media.example/Celestine%20Ukwu/CELESTINE-UKWU%20-%20MMA%20ANYi-%20EGBUNA%20ANYI%20MU%20NA%20GI%20GA%20EBI.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('5', '12', 'Celestine Ukwu', 'Ilo Abuchi', " +
                    "'https://media.example/Celestine%20Ukwu/CelestineUkwu%20%20-%20Ilo%20Abuchi.mp3');");

            //=============================================================================================================================================================================

            //Cardinal Rex Lawson
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '1', 'Cardinal Rex Lawson', 'Owuna Derina', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Jim%20Lawson%20-%20Owuna%20Derina.mp3');");

            // The 10 rows for artist_id 6 take ids 62 to 71 on a fresh database.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '2', 'Cardinal Rex Lawson', 'So Bo Ibibi Na Major Boro Susana Pango', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Jim%20Lawson%20-%20So%20Bo%20Ibibi%20Na%20Major%20Boro%20Susana%20Pango.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '3', 'Cardinal Rex Lawson', 'His River Men Angelina Pay My Money', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20%20%20His%20River%20Men%20-%20Angelina%20Pay%20My%20Money.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '4', 'Cardinal Rex Lawson', 'Bere Bote', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20-%20Bere%20Bote.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '5', 'Cardinal Rex Lawson', 'Jolly Papa', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20-%20Jolly%20Papa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '6', 'Cardinal Rex Lawson', 'Osaba Koro', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20-%20Osaba%20Koro.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '7', 'Cardinal Rex Lawson', 'Osuala Oru Enene', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20-%20Osuala%20Oru%20Enene.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '8', 'Cardinal Rex Lawson', 'So Ala Temen Yellow Sisi Love Mul Adure', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20-%20So%20Ala%20Temen%20Yellow%20Sisi%20Love%20Mul%20Adure.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '9', 'Cardinal Rex Lawson', 'So Ala Temen', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20-%20So%20Ala%20Temen.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('6', '10', 'Cardinal Rex Lawson', 'Uwei Bo Nua', " +
                    "'https://media.example/Cardinal%20Rex%20Lawson/Cardinal%20Rex%20Lawson%20Uwei%20Bo%20Nua.mp3');");

            //=============================================================================================================================================================================

            //Sir Warrior
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '1', 'Sir Warrior', 'MMADU MEZIE l NDU YA', " +
                    "'https://media.example/Sir%20Warrior/Dr%20Sir%20Warrior%20-%20MMADU%20MEZIE%20l%20NDU%20YA.mp3');");

            // The 9 rows for artist_id 7 take ids 72 to 80 on a fresh database.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '2', 'Sir Warrior', 'OBI NWANNE', " +
                    "'https://media.example/Sir%20Warrior/Dr%20Sir%20Warrior%20-%20OBI%20NWANNE.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '3', 'Sir Warrior', 'Ome Nma', " +
                    "'https://media.example/Sir%20Warrior/Dr%20Sir%20Warrior%20-%20Ome%20Nma.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '4', 'Sir Warrior', 'UGO CHI NYERE M', " +
                    "'https://media.example/Sir%20Warrior/Dr%20Sir%20Warrior%20-%20UGO%20CHI%20NYERE%20M.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '5', 'Sir Warrior', 'Na Kwa Echeki', " +
                    "'https://media.example/Sir%20Warrior/Dr%20Sir%20Warrior%20and%20the%20Oriental%20Brothers%20International%20-%20%20Na%20Kwa%20Echeki%20.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '6', 'Sir Warrior', 'Ofe Owerri', " +
                    "'https://media.example/Sir%20Warrior/Dr%20Sir%20Worrior%20-%20Ofe%20Owerri.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '7', 'Sir Warrior', 'Ebele m', " +
                    "'https://media.example/Sir%20Warrior/Sir%20Warrior%20%20%20His%20Oriental%20Brothers%20International%20-%20Ebele%20m.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '8', 'Sir Warrior', 'Elu Uwa', " +
                    "'https://media.example/Sir%20Warrior/Sir%20Warrior%20%20%20His%20Oriental%20Brothers%20International%20-%20Elu%20Uwa.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('7', '9', 'Sir Warrior', 'Ozo Wu Iwem', " +
                    "'https://media.example/Sir%20Warrior/Sir%20Warrior%20-%20Ozo%20Wu%20Iwem.mp3');");

            //=============================================================================================================================================================================

            //Prince Nico Mbarga
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '1', 'Prince Nico Mbarga', 'Christiana', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Christiana.mp3');");

            // The 10 rows for artist_id 8 take ids 81 to 90 on a fresh database.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '2', 'Prince Nico Mbarga', 'Happy BirthDay', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Happy%20Birth%20Day.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '3', 'Prince Nico Mbarga', 'Na My Choice', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Na%20My%20Choice.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '4', 'Prince Nico Mbarga', 'Nature    ', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Nature.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '5', 'Prince Nico Mbarga', 'Simplicity', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Simplicity.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '6', 'Prince Nico Mbarga', 'Stella   ', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Stella.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '7', 'Prince Nico Mbarga', 'Sweet Mother', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20-%20Sweet%20Mother.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '8', 'Prince Nico Mbarga', 'Wayo Inlaw', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20nico%20mbarga%20-%20Wayo%20Inlaw.mp3');");

            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '9', 'Prince Nico Mbarga', 'Tobe Jehovah', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince%20Nico%20Mbarga%20Rocafil%20Jazz%20-%20Tobe-Jehovah.mp3');");

            // This is the last seed row, so a fresh database holds 90 music rows with ids 1 to 90
            // and artist_id values 1 to 8, while the status table stays empty.
            db.execSQL("insert into "+MUSIC_TABLE+" (artist_id, music_id, artist_name, file_name, file_url) "+ "VALUES('8', '10', 'Prince Nico Mbarga', 'lucky marriage welenga', " +
                    "'https://media.example/Prince%20Nico%20Mbarga/Prince-Nico%20Mbarga%20-%20lucky%20marriage%20welenga.mp3');");

        }

        //Called when the database version changes:
        //drops both tables and runs onCreate again
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Logs a warning with both version numbers; for a move from 1 to 2 the message reads
            // "from version 1 to 2". The log call itself changes nothing in the database.
            Log.w(NotebookDbHelper.class.getName(), "Upgrading databse from version "
                    + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // Rows written to the tables at runtime are dropped here along with them. onCreate is
            // then called on the same database, so only the seeded rows are written back.
            db.execSQL("DROP TABLE IF EXISTS " + MUSIC_TABLE);
            // IF EXISTS lets a database that lacks either table still upgrade without an error, so
            // the drops succeed whatever tables the old version left behind.
            db.execSQL("DROP TABLE IF EXISTS " + STATUS_TABLE);
            // SQLiteOpenHelper runs onUpgrade inside the same transaction it opens for a version
            // change, so a failure in either drop or in the reseeding rolls the database back to
            // its old tables and old stored version.
            onCreate(db);
        }

    }
}
