/*
 * Shows posture and step figures for one hour of the current day, read from a local SQLite table
 * of hourly records. onCreateView opens the database, builds a 24-entry hour strip through
 * initControls and prepapreHoursOfToday, then setCurrentHours selects the present hour and
 * getAndSetDataFromDB loads that hour's rows for today's date and user. Each loaded row fills the
 * s_ string fields, showCountOfSelectedHour combines its split counts and picks the goal, and
 * setCircleChartProgress turns straight-posture minutes against that goal into a percentage for
 * the progress bar and an optional notification. The hour list, selectedHour, todayDate and the s_
 * fields are shared between these steps, so a row must be loaded before the chart is drawn.
 */
package com.app.bledemo.bledemo.Fragment;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.adapter.HoursAdapter;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.CustomDialog;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.models.ClsHour;
import com.app.bledemo.models.GetHourlyDataResponse.GetHourlyDataResponse;
import com.app.bledemo.utilities.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.mightyfrog.widget.CenteringRecyclerView;

public class TodayFragment extends Fragment {

    TextView txt_YouDidIt, txt_SlouchCount, txt_StraightPostureTime, txt_Steps, txt_GoalTime, txt_AutoGoal;
    private static TextView slouchedText, SPTText, stepsText;
    ImageView iv_Tropy, iv_Sync;
    private HoursAdapter hoursAdapter;
    private CenteringRecyclerView listHours;
    private SharedPreferences common_mypref;
    Database helper;
    SQLiteDatabase database;
    SessionManager sessionManager;
    RelativeLayout rl_Header;
    ProgressBar progressBar;
    private CustomDialog pd;
    /**
     * Straight-posture minutes as a whole percentage of the goal, set by setCircleChartProgress;
     * it can exceed 100 because nothing clamps it on that path.
     */
    int int_Percent;
    ArrayList<GetHourlyDataResponse> list_GetHourlyData;

    private ViewGroup root;
    /**
     * Static handle to the fragment whose view was created most recently, set in onCreateView and
     * handed to HoursAdapter.
     */
    public static TodayFragment obj_Today;
    private static int SPLASH_TIME_OUT = 3000;
    Button btn_Sync;
    String todayDate;
    private int checkedItem = 0;
    /**
     * One ClsHour per hour of the day, so the list index equals the hour; the adapter holds this
     * same list object, so refilling it in place changes what the strip shows.
     */
    private ArrayList<ClsHour> hours = new ArrayList<>();
    private int selectedHour = 0;

    int int_Process = 0;
    private Handler handler = new Handler();

    public TodayFragment() {

    }

    /**
     * Only ever set to true, and only when setMenuVisibility reports the fragment as visible.
     */
    Boolean bl_IsVisible = false;
    String str_From;

    /**
     * The caller's tag is kept only so setMenuVisibility can log it.
     */
    public TodayFragment(String str_From) {
        this.str_From = str_From;
        if (iv_Sync != null)
            iv_Sync.setVisibility(View.VISIBLE);
        Log.e("From", str_From);
    }

    public void test() {
        Log.e("Test", "Test");
    }

    /**
     * When the fragment becomes visible, the activity's sync icon is shown, but only once
     * onCreateView has looked it up; before that iv_Sync is still null.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            bl_IsVisible = visible;
            if (iv_Sync != null)
                iv_Sync.setVisibility(View.VISIBLE);
            Log.e("From", "" + str_From);
            Log.e("Visible", "Today" + visible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Closes the helper opened in onCreateView; each new view opens its own helper and
        // database handle.
        super.onDestroyView();
        helper.close();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void update() {

    }

    /**
     * Order matters: getCurrentDate sets todayDate before any query, initControls builds the
     * adapter and hour list, and setCurrentHours then selects and loads the present hour. Any
     * exception is printed and the partly filled view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        obj_Today = this;

        helper = new Database(getActivity());
        database = helper.getWritableDatabase();
        sessionManager = new SessionManager(getActivity());
        root = (ViewGroup) inflater.inflate(R.layout.fragment_today, container, false);
        common_mypref = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        iv_Sync = getActivity().findViewById(R.id.iv_Sync);
        pd = new CustomDialog(getActivity());

        try {
            getCurrentDate();
            initControls();
            // Hours 0 to 3 need no scroll; at hour 10, for example, tail receives 7.
            if (selectedHour > 3) {
                listHours.tail(selectedHour - 3);
            }
            setCurrentHours();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }


    /**
     * Re-reads the clock, so the selected hour follows the real time even if it has changed since
     * the list was built. The "H" pattern gives 0 to 23, matching indexes into hours.
     */
    public void setCurrentHours() {
        try {
            Date c = Calendar.getInstance().getTime();
            System.out.println("Current time => " + c);
            SimpleDateFormat df = new SimpleDateFormat("H");
            String formattedDate = df.format(c);

            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
            todayDate = s.format(new Date());

            selectedHour = Integer.parseInt(formattedDate);
            Log.e("setCurrentHours", "" + formattedDate);

            for (int i = 0; i < hours.size(); i++) {
                if (i == selectedHour) {
                    hours.get(i).setSelected(true);
                    // Clearing the disabled flag matters because getAndSetDataFromDB returns at
                    // once for any hour still flagged.
                    hours.get(i).setBl_Enable(false);
                } else {
                    hours.get(i).setSelected(false);
                }
            }

            getAndSetDataFromDB(selectedHour);
            hoursAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps int_Percent at 100.
     */
    private void setAnimation() {
        if (int_Percent > 100) {
            int_Percent = 100;
        }
    }

    private void initControls() {
        // The header lives in the activity's layout, not in this fragment's root view.
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.VISIBLE);
        txt_YouDidIt = root.findViewById(R.id.txt_YoDidit);
        iv_Tropy = root.findViewById(R.id.iv_Tropy);
        progressBar = root.findViewById(R.id.progressBar);
        txt_SlouchCount = root.findViewById(R.id.txtSlouched);
        txt_StraightPostureTime = root.findViewById(R.id.txtSPT);
        txt_Steps = root.findViewById(R.id.txtSteps);
        txt_AutoGoal = root.findViewById(R.id.txt_Time);
        txt_GoalTime = root.findViewById(R.id.txt_Goal);

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("H");
        String formattedDate = df.format(c);
        selectedHour = Integer.parseInt(formattedDate);
        Log.e("hour", "" + formattedDate);

        listHours = root.findViewById(R.id.listHours);
        listHours.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the hour list before prepapreHoursOfToday fills it; the entries show
        // once setCurrentHours calls notifyDataSetChanged.
        hoursAdapter = new HoursAdapter(getActivity(), hours, obj_Today, listHours);
        listHours.setAdapter(hoursAdapter);
        prepapreHoursOfToday();
    }

    private void getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // The query compares this text as-is with the mdate column, so the day-month-year pattern
        // decides which rows match.
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
        todayDate = s.format(c);
        Log.e("CurrentDate", todayDate);
    }

    /**
     * Hours flagged as disabled (later than now) are ignored without changing the selection.
     * Otherwise the hour becomes selected, the strip is centred on it, and rows for that hour,
     * today's date and the current user are read. Each row overwrites the s_ fields and redraws
     * the counts and chart, so with several matching rows the last one is what remains on screen.
     * No rows, a failing query or a bad value in a row all reset the display through setNoData.
     */
    public void getAndSetDataFromDB(int selectedHour) {
        if (hours.get(selectedHour).isBl_Enable()) {
            return;
        }
        this.selectedHour = selectedHour;
        listHours.center(this.selectedHour);
        Cursor cursor;
        // A missing user id is stored as an empty string, which is turned into "0" here.
        String userId = PrefUtil.getUserID(common_mypref).equalsIgnoreCase("") ? "0" : PrefUtil.getUserID(common_mypref);

        String query =
                "SELECT *" + " FROM " + "mhhoursdata" + " WHERE "
                        + "mhours" + " = ?" + " AND " +
                        "mdate" + " = ?" + " AND " +
                        "UserId" + " = ?";
        String[] args = new String[]{String.valueOf(this.selectedHour), todayDate, userId};
        Log.e("Database", "Today Get Hour" + query);


        try {
            cursor = database.rawQuery(query, args);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        // SELECT * is read by position, so these indexes depend on the table's
                        // column order: id, hour, minute, date, two slouch parts, straight hours,
                        // straight minutes, two step parts, goal.
                        s_id = cursor.getString(0);
                        s_hours = cursor.getString(1);
                        s_minute = cursor.getString(2);
                        s_date = cursor.getString(3);
                        s_slouchcount1 = cursor.getString(4);
                        s_slouchcount2 = cursor.getString(5);
                        s_straighhours = cursor.getString(6);
                        s_straightminute = cursor.getString(7);
                        s_stepcount1 = cursor.getString(8);
                        s_stepcount2 = cursor.getString(9);
                        s_AutoGoal = cursor.getString(10);

                        // A number that fails to parse in either call throws out to the inner
                        // catch below, which falls back to setNoData.
                        showCountOfSelectedHour();
                        setCircleChartProgress();
                        cursor.moveToNext();
                    }
                } else {
                    setNoData();
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                setNoData();
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            setNoData();
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when a running process named after this package has foreground importance;
     * a null process list counts as not in the foreground.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every row for the given hour and date, whatever its UserId, by passing each row's Id
     * from column 0 to deleteData.
     */
    private void clearHoursTable(String Date, Integer hour) {
        Log.e("Table", "Deleted");

        Cursor cursor;
        String table_name = "mhhoursdata";
        String query =
                "SELECT *" + " FROM " + table_name + " WHERE "
                        + "mhours" + " = ?" + " AND " +
                        "mdate" + " = ?" + " ";
        String[] args = new String[]{String.valueOf(hour), Date};
        try {
            cursor = database.rawQuery(query, args);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Log.e("Database", "DataAlreadyHas");
                        deleteData(cursor.getString(0));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void deleteData(String id) {
        Log.e("DeleteId", id);
        // Logs whether any row with this Id was removed; a missing Id just logs the failure.
        if (database.delete("mhhoursdata", "Id=?", new String[]{id}) > 0) {
            Log.e("Data", "Deleted Successfully");
        } else {
            Log.e("Data", "Not Deleted Successfully");
        }
    }

    /**
     * Resets every figure to zero and hides the trophy. In device mode 1 the goal label still
     * shows the stored goal choice, e.g. index 2 gives "Goal 15 Mins"; that index must be 0 to 11
     * for the goals lookup.
     */
    private void setNoData() {
        txt_SlouchCount.setText("0");
        txt_StraightPostureTime.setText("00 Mins");
        txt_Steps.setText("0");
        txt_GoalTime.setText("Goal 0 Mins");
        txt_AutoGoal.setText("0");
        iv_Tropy.setVisibility(View.GONE);
        txt_YouDidIt.setVisibility(View.GONE);

        progressBar.setProgress(0);

        if(sessionManager.getKeyDevicemode()==1){
            s_AutoGoal = goals[sessionManager.getKeyGoal()];
            txt_GoalTime.setText("Goal " + s_AutoGoal + " Mins");
        }
    }

    private void showCountOfSelectedHour() {
        // Each count arrives as two numeric strings; a non-numeric one throws
        // NumberFormatException to the caller.
        int slouchCount1 = Integer.parseInt(s_slouchcount1);
        int slouchCount2 = Integer.parseInt(s_slouchcount2);

        int stepsCount1 = Integer.parseInt(s_stepcount1);
        int stepsCount2 = Integer.parseInt(s_stepcount2);

        // counts are stored as high and low bytes
        int slouchCount = (slouchCount1 * 256) + slouchCount2;
        // For example, a high part of 3 and a low part of 40 give 3 * 256 + 40 = 808.
        int stepCount = (stepsCount1 * 256) + stepsCount2;

        // A negative total is shown as its absolute value, e.g. -808 becomes 808.
        if (stepCount < 0) {
            stepCount = stepCount * -1;
        }

        txt_SlouchCount.setText(slouchCount + "");
        txt_StraightPostureTime.setText(s_straightminute + " Mins ");
        txt_Steps.setText(stepCount + "");
        txt_GoalTime.setText("Goal " + s_AutoGoal + " Mins");
        txt_AutoGoal.setText(s_straightminute + "");


        // In device mode 1 the goal comes from the stored goal index. Otherwise a stored auto-goal
        // in minutes is mapped through getGoalIndex, and a non-numeric value gives "0". If no
        // auto-goal is stored, the row's own goal column stays in s_AutoGoal.
        if(sessionManager.getKeyDevicemode()==1){
            s_AutoGoal = goals[sessionManager.getKeyGoal()];
            txt_GoalTime.setText("Goal " + s_AutoGoal + " Mins");
        }
        else {
            if (sessionManager.getKeyAutogoalday() != null && !sessionManager.getKeyAutogoalday().equals("")) {
                try {
                    s_AutoGoal = getGoalIndex(Integer.parseInt(sessionManager.getKeyAutogoalday()));
                } catch (Exception e) {
                    s_AutoGoal = "0";
                }
                txt_GoalTime.setText("Goal " + s_AutoGoal + " Mins");

            }
        }

    }

    /**
     * Percent is minutes * 100 / goal in integer division; 12 minutes against a 15-minute goal
     * gives 1200 / 15 = 80. A goal of "0" throws ArithmeticException before int_Percent is
     * assigned, so the bar and trophy keep their previous state. The bar animates from 0 to the
     * percentage over 1.5 seconds.
     */
    private void setCircleChartProgress() {
        try {
            int currentProgress = Integer.parseInt(s_straightminute);
            int goalSelected = Integer.parseInt(s_AutoGoal);
            int progress = currentProgress * 100;
            int_Percent = progress / goalSelected;

            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, progress / goalSelected);
            animation.setDuration(1500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();

            // Reaching 100 or more shows the trophy, and posts a notification only when the app is
            // not in the foreground.
            if (int_Percent >= 100) {
                txt_YouDidIt.setVisibility(View.VISIBLE);
                iv_Tropy.setVisibility(View.VISIBLE);

                if (!isAppOnForeground(getActivity())) {
                    createNotification("Goal Achieved");
                }

            } else {
                txt_YouDidIt.setVisibility(View.GONE);
                iv_Tropy.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fills hours with 24 entries, hours 0 to 23, replacing any from an earlier view. Hours after
     * the current one are flagged so they cannot be loaded.
     */
    public void prepapreHoursOfToday() {
        hours.clear();
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("H");
        String formattedDate = df.format(c);
        // Also resets selectedHour to the present hour, which decides both the selected entry and
        // which later hours are disabled.
        selectedHour = Integer.parseInt(formattedDate);
        Log.e("hour", "" + formattedDate);

        for (int i = 0; i < 24; i++) {
            ClsHour clsHour = new ClsHour();
            clsHour.setHour(String.valueOf(i));
            if (i == selectedHour) {
                clsHour.setSelected(true);
            } else {
                clsHour.setSelected(false);
            }

            if (i > selectedHour) {
                clsHour.setBl_Enable(true);
            } else {
                clsHour.setBl_Enable(false);
            }
            hours.add(clsHour);
        }
    }

    /**
     * Posts at most once per hour value. The stored hour is compared with selectedHour and updated
     * before posting, so further calls for the same hour do nothing. Both branches build the same
     * notification with id 0, so a new one replaces an earlier one. Tapping it opens
     * DeviceControlActivity, and FLAG_CANCEL_CURRENT replaces any earlier pending intent for it.
     */
    public void createNotification(String message) {
        if (sessionManager.getKeyGoalpush() != selectedHour) {
            sessionManager.setGoalPush(selectedHour);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getActivity())
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentTitle("My Strack")
                                .setContentText(message)
                                .setAutoCancel(true);
                Intent resultIntent = new Intent(getActivity(), DeviceControlActivity.class);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);

                NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

                mNotificationManager.notify(0, mBuilder.build());
            } else {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getActivity())
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentTitle("My Strack")
                                .setContentText(message)
                                .setAutoCancel(true);
                Intent resultIntent = new Intent(getActivity(), DeviceControlActivity.class);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);

                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(0, mBuilder.build());
            }
        }
    }

    /**
     * Columns of the most recently loaded row, kept as strings; s_AutoGoal is also overwritten by
     * the goal choice in showCountOfSelectedHour and setNoData.
     */
    String s_id, s_hours, s_minute, s_date, s_slouchcount1, s_slouchcount2, s_straighhours, s_straightminute, s_stepcount1, s_stepcount2, s_AutoGoal;
    /**
     * Goal minutes from 5 to 60 in steps of 5, so index i holds 5 * (i + 1).
     */
    private String[] goals = {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60"};

    /**
     * Maps a goal in minutes to the equal entry of goals, e.g. 25 gives "25". Any value that is
     * not a multiple of 5 between 5 and 60, such as 7 or 65, falls back to "5".
     */
    public String getGoalIndex(int position) {

        switch (position) {
            case 5:
                return goals[0];

            case 10:
                return goals[1];

            case 15:
                return goals[2];

            case 20:
                return goals[3];

            case 25:
                return goals[4];

            case 30:
                return goals[5];

            case 35:
                return goals[6];

            case 40:
                return goals[7];

            case 45:
                return goals[8];

            case 50:
                return goals[9];

            case 55:
                return goals[10];

            case 60:
                return goals[11];
        }
        return goals[0];

    }
}
