/*
 * Defines the SQLite schema for the app's local store and creates or rebuilds it through the
 * Android open-helper lifecycle. Each table is described by a CREATE statement built from string
 * constants. onCreate runs all eight statements when the database file is first created, and
 * onUpgrade drops every table and then calls onCreate again. Every column except the ids is
 * declared text, so callers store numbers and dates as strings. Other code uses the public
 * table-name constants to address these tables.
 */
package com.app.bledemo.bledemo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Mhdata.db";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which discards
     * every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_DATESYNC = "mhdatesync";
    public static final String TABLE_PROFILE = "mhprofile";
    public static final String TABLE_MEDICINE = "mhmedicine";
    public static final String TABLE_VITALS = "mhvitals";
    public static final String TABLE_MEDICAL_PROFILE = "mhmedicalp";
    public static final String TABLE_INVESTIGATION = "mhinvestigation";
    /**
     * Table names are public so that query code uses the same strings as the CREATE and DROP
     * statements below.
     */
    public static final String TABLE_Date = "date";
    public static final String TABLE_HoursData = "mhhoursdata";


    /**
     * Concatenation yields "create table mhdatesync(id integer primary key autoincrement, date
     * text, is_synced text);". Each fragment needs its separating space or comma, because
     * otherwise SQLite would read two names as one merged token.
     */
    private static final String DATESYNC_CREATE = "create table " + TABLE_DATESYNC
            + "(id integer primary key autoincrement, "
            + "date " + "text" + ", "
            + "is_synced " + "text" + ");";


    private static final String PROFILE_CREATE = "create table " + TABLE_PROFILE
            + "(Id integer primary key autoincrement, "
            + "Name " + "text" + ", "
            + "Lastname " + "text" + ", "
            + "Birthdate " + "text" + ", "
            + "Gender " + "text" + ", "
            + "Mobilenumber " + "text" + ", "
            + "Address " + "text" + ", "
            + "City" + " text" + ", "
            + "PinCode " + "text" + ", "
            + "Province " + "text" + ", "
            + "Country " + "text" + ", "
            + "Profilepic " + "text" + ");";


    private static final String MEDICINE_CREATE = "create table " + TABLE_MEDICINE
            + "(MId integer primary key autoincrement, "
            + "Mname " + "text" + ", "
            + "MDescription " + "text" + ", "
            + "MDosages " + "text" + ", "
            + "MStartdate " + "text" + ", "
            + "MEnddate " + "text" + ", "
            + "MTime" + " text" + " , "
            + "MDuration" + " text" + ","
            + "MTimeperiod" + " text" + ","
            + "MTquantity " + "text" + ","
            + "MDoseDefaultTime" + " text" + " , "
            + "MRemark" + " text" + ");";


    /**
     * Unlike the other tables, Id here is an integer primary key without autoincrement. SQLite
     * picks the next row id when none is given, and keeps an inserted Id as supplied.
     */
    private static final String VITAL_CREATE = "create table " + TABLE_VITALS
            + "(Id integer primary key , "
            + "VitalId integer" + ", "
            + "VDate " + "text" + ", "
            + "VTime " + "text" + ", "
            + "PatienttId " + "text" + ", "
            + "VitalValue" + " text" + ", "
            + "PatientName" + " text" +" ,"
            + "VitalName" + " text" +" ,  "
            +"VitalUnit" + "  text" + ");";

    private static final String MEDICAl_PROFILE_CREATE = "create table " + TABLE_MEDICAL_PROFILE
            + "(Id integer primary key autoincrement, "
            + "Bgroup " + "text" + ", "
            + "Hight " + "text" + ", "
            + "wight" + " text" + ", "
            + "Hpera" + " text" + ", "
            + "Wpera" + " text" + ", "
            + "Aler" + " text" + ");";


    private static final String INVESTIGATION_CREATE = "create table " + TABLE_INVESTIGATION
            + "(Id integer primary key autoincrement, "
            + "Tdate " + "text" + ", "
            + "Tname " + "text" + ", "
            + "Tresult " + "text" + ", "
            + "Ttime" + " text" + ", "
            + "Tunit  " + "text" + ");";

    private static final String OVERVIEW_DATE_CREATE = "create table " + TABLE_Date
            + "(Id integer primary key autoincrement, "
            + "mDate " + "text" + ", "
            + "mMonth " + "text" + ", "
            + "UserId " + "text" + ", "
            + "mYear " + "text" + ");";


    private static final String HOURS_DATA_CREATE = "create table " + TABLE_HoursData
            + "(Id integer primary key autoincrement, "
            + "mhours " + "text" + ", "
            + "mminute " + "text" + ","
            + "mdate" + " text" + ", "
            + "slochedcount1" + " text" + ", "
            + "slochedcount2" + " text" + ", "
            + "straighthour" + " text" + ", "
            + "straightminute" + " text" + ", "
            + "stepcount1" + " text" + ", "
            + "stepcount2" + " text" + ", "
            + "autogoalTime" + " text" + ","
            + "UserId" + " text" + ","
            + "hardware_id" + " text" + ","
            + "is_synced" + " text" + ");";

    /**
     * Passing a null cursor factory gives the default cursors. The file is opened or created only
     * when a readable or writable database is first requested.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATESYNC_CREATE);
        database.execSQL(PROFILE_CREATE);
        database.execSQL(MEDICINE_CREATE);
        database.execSQL(VITAL_CREATE);
        database.execSQL(MEDICAl_PROFILE_CREATE);
        database.execSQL(INVESTIGATION_CREATE);
        database.execSQL(OVERVIEW_DATE_CREATE);
        database.execSQL(HOURS_DATA_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_DATESYNC);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDICINE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_VITALS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDICAL_PROFILE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_INVESTIGATION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_HoursData);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_Date);
        // Must come after the drops, since the CREATE statements fail on a table that still
        // exists.
        onCreate(sqLiteDatabase);
    }
}
