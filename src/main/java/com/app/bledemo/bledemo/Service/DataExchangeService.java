/*
 * Uploads locally stored posture and step readings from SQLite to the web service at two levels:
 * hourly rows from mhhoursdata, and per-day totals for dates listed in mhdatesync.
 * prepareAndSendHourDataToServer walks the saved user's unsynced hour rows. Before each hourly
 * post, sendHourlyDataToServer runs dayDateSyncWithServer, which finds each unsynced past date and
 * has prepareAndSendDayDataToServer sum that date's hour rows and post them through
 * sendDayDataToServer. Uploads are enqueued Retrofit calls, and only their success callbacks set
 * is_synced to 1, so rows whose post fails stay pending for the next pass. Every method shares the
 * writable database, preferences and session opened in the constructor.
 */
package com.app.bledemo.bledemo.Service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.bledemo.Webservice.ApiHandler;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.bledemo.utility.Utils;
import com.app.bledemo.models.GetAddhourlyDataResponse.GetHourlyDataResponse;
import com.app.bledemo.models.GetAddhourlyDataResponse.SetHourlyDataResponse;
import com.app.bledemo.models.GetDayDataResponse.GetDayDataResponse;
import com.app.bledemo.models.GetDayDataResponse.SetDayDataResponse;
import com.app.bledemo.utilities.SessionManager;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataExchangeService {
    private String s_HardwareID;
    String TAG=DataExchangeService.class.getSimpleName();
    SQLiteDatabase database = null;
    Database helper=null;
    private Context  context ;
    SessionManager sessionManager;
    /**
     * Preferences file "user", read for the user id and for the saved device address that fills in
     * a missing hardware id.
     */
    private final SharedPreferences common_mypref;
    private String hardware_id="";

    public DataExchangeService(Context context) {
        Log.e("","Create");
        this.context=context;
        common_mypref = this.context.getSharedPreferences("user", Context.MODE_PRIVATE);
        helper = new Database( this.context);
        // One writable connection is opened here and reused everywhere, including inside the
        // network callbacks that update sync flags.
        database = helper.getWritableDatabase();
        sessionManager = new SessionManager(context);
    }

    /**
     * Hour of day from 0 to 23, because pattern "H" is 24-hour and not zero-padded, e.g. 9 PM
     * formats as "21" and returns 21.
     */
    private int currentHour()
    {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("H");
        String strDate = dateFormat.format(date);
        return Integer.parseInt(strDate);
    }

    /**
     * Today in dd-MM-yyyy. dayDateSyncWithServer compares it as text with mhdatesync column 1, so
     * that column must use the same pattern for the current day to be skipped.
     */
    private String str_CurrentDate() {

        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = dateFormat.format(date);
        return strDate;
    }
    private String str_YesterdayDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on the first of a month this gives the last
        // day of the previous month.
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Sends one request per unsynced hour row of the saved user. An empty user id is queried as
     * "0", matching how the id is sent, and each row stays unsynced until its own response
     * succeeds.
     */
    public void prepareAndSendHourDataToServer()
    {
        Log.e("getHourDataFromDB","Start");
        String query = "SELECT * FROM mhhoursdata WHERE is_synced = '0' AND UserId = ?";

        Cursor c = null;
        try {
            c = database.rawQuery(query, new String[]{((PrefUtil.getUserID(common_mypref).equalsIgnoreCase(""))?"0":PrefUtil.getUserID(common_mypref))});
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();

                    c.moveToFirst();
                    // Loop through the table rows
                    while (!c.isAfterLast()) {

                        String Id = (c.getString(0));
                        String hour = (c.getString(1));
                        String minute = (c.getString(2));
                        String aMDate=(c.getString(3));
                        String slouchCountHigh=(c.getString(4));
                        String slouchCountLow=(c.getString(5));
                        String straightHour=(c.getString(6));
                        String straightMinute=(c.getString(7));
                        String stepCountHigh=(c.getString(8));
                        String stepCountLow=(c.getString(9));
                        String autoGoalTime=(c.getString(10));

                        // Each row overwrites this field; the upload uses the value passed on as
                        // an argument.
                        s_HardwareID = (c.getString(12));

                        // Counts are stored as high and low bytes: high 1 and low 44 give 1*256+44
                        // = 300. A non-numeric or null column throws here, the inner catch ends
                        // the loop, and the remaining rows wait for the next call.
                        int int_SlouchCount = Integer.parseInt(slouchCountHigh) * 256 + Integer.parseInt(slouchCountLow);
                        int int_StepCount = Integer.parseInt(stepCountHigh) * 256 + Integer.parseInt(stepCountLow);

                        sendHourlyDataToServer(int_SlouchCount,int_StepCount,Id,s_HardwareID,aMDate,straightHour,straightMinute,autoGoalTime,hour,minute);

                        c.moveToNext();
                    }

                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released even when a row fails to parse.
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds and enqueues the hourly upload for one row. Id is that row's mhhoursdata key, which
     * the callback keeps to mark the row synced.
     */
    private  void sendHourlyDataToServer(int int_SlouchCount,int int_StepCount,String Id,String s_HardwareID,String d_MDate,String straightHour,String straightMinute,String autoGoalTime,String hour,String minute)
    {
        // Runs the whole day pass before every hourly post, so with several pending hour rows the
        // pending day rows are posted again on each call until a response marks them synced.
        dayDateSyncWithServer();

        int int_UserId=Integer.parseInt(((PrefUtil.getUserID(common_mypref).equalsIgnoreCase(""))?"0":PrefUtil.getUserID(common_mypref)));
        // Uses the stored id only when it is non-empty and starts with "0x". Otherwise it uses the
        // saved address with colons removed, e.g. "AA:BB:CC" becomes "0xAABBCC".
        String str_DeviceAddress=((s_HardwareID.equalsIgnoreCase("") || !s_HardwareID.startsWith("0x"))? "0x"+PrefUtil.getDeviceAddress(common_mypref).replace(":",""):s_HardwareID);
        String str_NewMDate=Utils.getChangedDateFormat(d_MDate);
        // Column 1 is sent as the hour slot and column 7 as the straight value.
        int int_HourSlot=Integer.parseInt(hour);
        int int_Straight=Integer.parseInt(straightMinute);
        String str_KeyToken= Constant.str_Bearear+sessionManager.getKeyToken();
        int int_AutoGoal=0;
        // A missing auto goal is sent as 0 rather than being parsed.
        if(autoGoalTime!=null && !autoGoalTime.equals("")) {
            int_AutoGoal=Integer.parseInt(autoGoalTime);
        }
         SetHourlyDataResponse obj_SetHourlyDataRequest=new SetHourlyDataResponse(int_UserId,str_DeviceAddress,int_StepCount,str_NewMDate,int_SlouchCount,int_HourSlot,0,int_AutoGoal,int_Straight);

        Log.e("AddHourlyData",new Gson().toJson(obj_SetHourlyDataRequest));
         ApiHandler.getApiService().callSendHourlyData(Constant.str_ContentType,str_KeyToken,obj_SetHourlyDataRequest).enqueue(new Callback<GetHourlyDataResponse>() {
            @Override
            public void onResponse(Call<GetHourlyDataResponse> call, final Response<GetHourlyDataResponse> response) {
                Log.e("Response", response.raw() + "");
                // Only a 2xx response marks the row. An error response or onFailure leaves
                // is_synced at 0, so the next prepareAndSendHourDataToServer picks the row up
                // again.
                if (response.isSuccessful()) {
                    ContentValues values = new ContentValues();
                    values.put("is_synced", "1");

                    // Runs when the callback fires, after this method has returned; a result of 0
                    // means no row matched this Id.
                    if (database.update("mhhoursdata", values, "Id=" + Id, null) > 0)
                    {
                        Log.e("DataExchangeToServer","Hour Data sent to server and DB updated true");
                    }
                    else {
                        Log.e("DataExchangeToServer","Hour Data sent to server and DB updated false");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetHourlyDataResponse> call, Throwable t) {
                Log.e("Response",t.getMessage());
            }
        });
    }
    /**
     * Totals every hour row stored for one date, with no filter on user or sync flag, and posts
     * one day record; Id is the mhdatesync key to mark afterwards. If no rows match, nothing is
     * sent and the date stays pending.
     */
    public void prepareAndSendDayDataToServer(String aMondate,String Id)
    {
        Cursor c = null;

        String query = "SELECT * FROM mhhoursdata WHERE mdate = ? ";

        try {
            c = database.rawQuery(query, new String[]{aMondate});
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    int int_totalSlouchCount=0;
                    int int_totalStepCount=0;
                    int int_totalStraightHour=0;
                    int int_totalStraightMinute=0;
                    int int_Successfulgoal=0;
                    int int_ActiveHour=0;
                    int int_GoalBase=0;
                    c.moveToFirst();
                    // Loop through the table rows
                    while (!c.isAfterLast()) {

                        String slouchCountHigh = (c.getString(4));
                        String slouchCountLow = (c.getString(5));
                        String straightHour = (c.getString(6));
                        String straightMinute = (c.getString(7));
                        String stepCountHigh = (c.getString(8));
                        String stepCountLow = (c.getString(9));
                        String autoGoalTime = (c.getString(10));

                        // Shared field read later by sendDayDataToServer; the date's last row sets
                        // it, with colons removed.
                        hardware_id = (c.getString(12).replace(":", ""));

                        int int_SlouchCount = Integer.parseInt(slouchCountHigh) * 256 + Integer.parseInt(slouchCountLow);
                        int int_StepCount = Integer.parseInt(stepCountHigh) * 256 + Integer.parseInt(stepCountLow);
                        int int_StraightHour = Integer.parseInt(straightHour);
                        int int_StraightMinute = Integer.parseInt(straightMinute);
                        int_totalSlouchCount = int_totalSlouchCount + int_SlouchCount;
                        int_totalStepCount = int_totalStepCount + int_StepCount;
                        int_totalStraightHour = int_totalStraightHour + int_StraightHour;
                        int_totalStraightMinute = int_totalStraightMinute + int_StraightMinute;
                        if (autoGoalTime != null && !autoGoalTime.equals("")) {
                            // The goal base keeps the last non-empty auto goal in cursor order.
                            int_GoalBase = Integer.parseInt(autoGoalTime);
                        }
                        int SuccessGoal = getSuccessfullGoalHour(straightMinute, autoGoalTime);
                        int_Successfulgoal = int_Successfulgoal + SuccessGoal;
                        // An hour counts as active when slouches plus straight minutes plus steps
                        // is above 0, e.g. 12 steps alone counts but all zeros does not.
                        if (int_SlouchCount + int_StraightMinute + int_StepCount > 0) {
                            int_ActiveHour = int_ActiveHour + 1;
                        }

                        c.moveToNext();


                    }


                    // Called once, after the loop, so the totals cover every row of the date.
                    sendDayDataToServer(Id, aMondate, int_totalSlouchCount, int_totalStepCount, int_totalStraightHour, int_totalStraightMinute, int_GoalBase, int_Successfulgoal, int_ActiveHour);

                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns 1 when straight minutes reach the goal, using an integer percent: 45 of 45 gives 100
     * and counts, 44 of 45 gives 97 and does not. A goal of 0, or a non-numeric or null value,
     * throws, is caught, and yields 0.
     */
    private int getSuccessfullGoalHour(String s_StraightMinute,String s_Dailygoal)
    {
        int iSuccessfullGoal=0;
        try
        {
                int int_StraightMinute=Integer.parseInt(s_StraightMinute);
                int int_Dailygoal=Integer.parseInt(s_Dailygoal);

            int int_SuccessfullGoal=(int_StraightMinute*100)/int_Dailygoal;
            if(int_SuccessfullGoal>=100)
            {
                iSuccessfullGoal=1;
                Log.e("SuccessfullGoal",iSuccessfullGoal+"");
            }


                return iSuccessfullGoal;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return iSuccessfullGoal;
        }
    }
    /**
     * Reads the hardware_id left by prepareAndSendDayDataToServer, so it must run right after that
     * loop.
     */
    private void sendDayDataToServer(String Id,String d_MDate,int total_SlouchCount,int total_StepCount,int total_StraightHour,int total_StraightMinute,int int_GoalBase,int TotalSuccessfullGoal,int int_ActiveHour)
    {
        String str_KeyToken= Constant.str_Bearear+sessionManager.getKeyToken();

        Date d = Calendar.getInstance().getTime();
        System.out.println("Current time => " + d);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd, sent twice in the request alongside the recorded date.
        String today = df.format(d);
        String str_Hardwareid="";
        if(hardware_id.startsWith("0x")) {
            str_Hardwareid=hardware_id;
        }
        else
        {
            str_Hardwareid="0x"+hardware_id;
        }

        // An empty hardware id falls back to the saved device address with colons removed and "0x"
        // added; otherwise the prefixed id from above is used.
        String DeviceAdd=(hardware_id.equalsIgnoreCase("")?"0x"+PrefUtil.getDeviceAddress(common_mypref).replace(":",""):str_Hardwareid);

        int int_UserId=Integer.parseInt(((PrefUtil.getUserID(common_mypref).equalsIgnoreCase(""))?"0":PrefUtil.getUserID(common_mypref)));

        // Zero is sent for each request slot that takes int_Hours.
        Integer int_Hours = 0;
        final String onDate = Utils.getChangedDateFormat(d_MDate);
        SetDayDataResponse obj_SetDayDataResponse=new SetDayDataResponse(DeviceAdd,int_UserId,total_SlouchCount,total_StraightMinute,total_StepCount,int_Hours,int_Hours,int_Hours,int_Hours, int_ActiveHour, TotalSuccessfullGoal, int_GoalBase, int_Hours,onDate,today,today);

        ApiHandler.getApiService().callSendDayData(Constant.str_ContentType, str_KeyToken, obj_SetDayDataResponse).enqueue(new Callback<GetDayDataResponse>() {
            @Override
            public void onResponse(Call<GetDayDataResponse> call, final Response<GetDayDataResponse> response) {
                // The date row is marked only when the call succeeds and the body carries a
                // getStrackDay value. Otherwise it stays pending and a later dayDateSyncWithServer
                // posts it again.
                if (response.isSuccessful() && response.body().getStrackDay() != null) {
                    ContentValues values = new ContentValues();
                    values.put("is_synced", "1");

                    if (database.update("mhdatesync", values, "id=" + Id, null) > 0) {
                        Log.e("DataExchangeToserver","Sent Day Data to server and db updates True on  "+onDate);
                    }
                    else {
                        Log.e("DataExchangeToserver","Sent Day Data to server and db updates false on "+onDate);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetDayDataResponse> call, Throwable t) {
                Log.e("ResponseDay",t.getMessage());
            }
        });
    }

    /**
     * Walks every unsynced mhdatesync row, reading column 0 as its id and column 1 as its date,
     * and uploads each past date's totals.
     */
    public void dayDateSyncWithServer() {

        // Unlike the hourly query, this one has no user filter.
        String query = "SELECT * FROM mhdatesync WHERE is_synced = '" + "0" + "'";

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cursor.moveToFirst();
                // Loop through the table rows
                while (!cursor.isAfterLast()) {
                    // Only past days are sent; the current day is still being recorded
                    if (!str_CurrentDate().equalsIgnoreCase(cursor.getString(1))){
                        prepareAndSendDayDataToServer(cursor.getString(1),cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
