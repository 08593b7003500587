/*
 * Shows one day's hourly posture and step records for the signed-in user. The date arrives as an
 * intent extra and is reformatted, then getData reads the matching mhhoursdata rows from the
 * database opened in onCreate and closed in onDestroy. Those rows are cut to one per hour, summed
 * into the int_ fields and collected into list_Chart. getTotalData then fills the summary text
 * views and, when at least one hour was found, setData and setSlochoedData draw the
 * straight-minute and slouch bar charts. findById must run before getBundleData because loading
 * writes straight into the views.
 */
package com.app.bledemo.bledemo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bledemo.GlobalActivity;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.models.AddChartData.ItemChart;
import com.app.bledemo.utilities.SessionManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OverviewDetailsActivity extends GlobalActivity {

    BarChart chart_SlochData, chart_StraightMinute;
    ImageView iv_Back;
    TextView txt_Header, txt_TotalSloched, txt_StraighPostureTime, txt_SuccesfulGoalHours, txt_ActiveHours;
    OverviewDetailsActivity obj_OverviewDetail;
    SessionManager sessionManager;
    SQLiteDatabase database;
    Database helper;
    private SharedPreferences common_mypref;
    String str_Date;
    /**
     * Totals cover distinct hours only. int_GetAutoGoalDay keeps the last non-empty goal value
     * read. int_SuccessfulGoalHours and int_ActiveHours are not reset in getData; they start from
     * zero because getData runs once per activity instance.
     */
    int int_TotalSloucedCount, int_TotalStepCount, int_TotalHours, int_TotalMinute, int_GetAutoGoalDay, int_SuccessfulGoalHours, int_ActiveHours;
    /**
     * One ItemChart per distinct hour, holding the hour text, the raw straight-posture minute text
     * (column 7) and the combined slouch count.
     */
    ArrayList<ItemChart> list_Chart;
    ArrayList<String> list_Hours;
    ArrayList<BarEntry> yVals1_StraightMinute;
    ArrayList<BarEntry> yVals1_Slouched;
    /**
     * Axis labels shared by both chart formatters. Each chart setup appends "0" to "25", so after
     * both charts it holds 52 labels, and the modulo lookup still maps value 3 to index 3, which
     * is "3".
     */
    ArrayList<String> listTime = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview_details);

        obj_OverviewDetail = this;
        sessionManager = new SessionManager(obj_OverviewDetail);
        helper = new Database(obj_OverviewDetail);
        // getData queries this handle; helper is closed in onDestroy.
        database = helper.getWritableDatabase();
        // PrefUtil reads the user id from this "user" file.
        common_mypref = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);

        findById();
        getBundleData();
        setAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.close();
    }

    private void setAction() {
        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBundleData() {
        Bundle b = getIntent().getExtras();
        // Without extras nothing is loaded and the views keep their layout text.
        if (b != null && !b.isEmpty()) {
            str_Date = b.getString("Date");
            Log.e("DetailDate", str_Date);
            // The extra is expected as "dd MMM yyyy EEE". On a ParseException, str_Date keeps the
            // raw text and is queried as is, so rows match only if they were stored in that form.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy EEE");
            try {
                Date date = sdf.parse(str_Date);
                // Rows in mhhoursdata are matched against the dd-MM-yyyy form.
                str_Date = new SimpleDateFormat("dd-MM-yyyy").format(date);
                System.out.println(str_Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Any exception thrown while loading is dropped here, and the screen is left without
            // totals.
            try {
                getData(str_Date);
            } catch (Exception e) {
            }
        }
    }

    private void getData(String str_Date) {
        int_TotalStepCount = 0;
        int_TotalSloucedCount = 0;
        int_TotalHours = 0;
        int_TotalMinute = 0;
        list_Chart = new ArrayList<>();
        list_Hours = new ArrayList<>();
        // An empty stored id falls back to "0", so the query always binds a user value.
        String userId = PrefUtil.getUserID(common_mypref).equalsIgnoreCase("") ? "0" : PrefUtil.getUserID(common_mypref);
        String query = "SELECT * FROM mhhoursdata WHERE mdate = ? AND UserId = ?";
        Log.e("DetailData", query);
        try {
            Cursor cursor;
            cursor = database.rawQuery(query, new String[]{str_Date, userId});
            try {


                    // An empty result skips getTotalData entirely, leaving the summary views
                    // untouched.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        ArrayList<String[]> get_LocalData = new ArrayList<>();
                        cursor.moveToFirst();
                        // Keep one row per hour: the one with the latest minute
                        while (!cursor.isAfterLast()) {


                            // Columns are read by position 0 to 10, so this order must follow the
                            // table's column order.
                            String id = cursor.getString(0);
                            String hours = cursor.getString(1);
                            String minute = cursor.getString(2);
                            String date = cursor.getString(3);
                            String slouchedHigh = cursor.getString(4);
                            String slouchedLow = cursor.getString(5);
                            String h_count = cursor.getString(6);
                            String m_count = cursor.getString(7);
                            String step_High = cursor.getString(8);
                            String step_Low = cursor.getString(9);
                            String goall_Hour = cursor.getString(10);

                            // Linear search over the rows kept so far. A row for an hour already
                            // kept replaces it only if its minute is larger, so ties keep the row
                            // read first. For example, rows for hour "9" with minutes 15 and 40
                            // leave the 40 row.
                            boolean flag = false;
                            for (int j = 0; j < get_LocalData.size(); j++) {
                                if (get_LocalData.get(j)[1].equalsIgnoreCase(hours)) {
                                    flag = true;
                                    if (Integer.parseInt(get_LocalData.get(j)[2]) < Integer.parseInt(minute)) {
                                        get_LocalData.set(j, new String[]{id, hours, minute, date, slouchedHigh, slouchedLow, h_count, m_count, step_High, step_Low, goall_Hour});
                                    }

                                }

                            }
                            if (!flag) {
                                get_LocalData.add(new String[]{id, hours, minute, date, slouchedHigh, slouchedLow, h_count, m_count, step_High, step_Low, goall_Hour});
                            }
                            cursor.moveToNext();
                        }

                        int SloucedCount;
                        int StepCount;
                        for (int i = 0; i < get_LocalData.size(); i++) {
                            // A second guard on the exact hour text, so each hour is counted into
                            // the totals at most once.
                            if (!list_Hours.contains(get_LocalData.get(i)[1])) {
                                list_Hours.add(get_LocalData.get(i)[1]);
                                SloucedCount = Integer.parseInt(get_LocalData.get(i)[4]);
                                int slouchedLow = Integer.parseInt(get_LocalData.get(i)[5]);
                                // The count is stored as a high and a low byte: high 1 and low 44
                                // give 1 * 256 + 44 = 300. Steps are combined the same way.
                                SloucedCount = SloucedCount * 256 + slouchedLow;

                                StepCount = Integer.parseInt(get_LocalData.get(i)[8]);
                                int StepLow = Integer.parseInt(get_LocalData.get(i)[9]);
                                StepCount = StepCount * 256 + StepLow;

                                // h_count goes into int_TotalHours and m_count into
                                // int_TotalMinute; only the minutes feed the displayed posture
                                // time.
                                int StraightHour = Integer.parseInt(get_LocalData.get(i)[6]);
                                int StraightPostureMinute = Integer.parseInt(get_LocalData.get(i)[7]);

                                int_TotalSloucedCount = int_TotalSloucedCount + SloucedCount;
                                int_TotalStepCount = int_TotalStepCount + StepCount;
                                int_TotalHours = int_TotalHours + StraightHour;
                                int_TotalMinute = int_TotalMinute + StraightPostureMinute;
                                // A null or empty goal leaves the previously read goal in place.
                                if (get_LocalData.get(i)[10] != null && !get_LocalData.get(i)[10].equals(""))
                                    int_GetAutoGoalDay = Integer.parseInt(get_LocalData.get(i)[10]);

                                list_Chart.add(new ItemChart(get_LocalData.get(i)[1], get_LocalData.get(i)[7], "" + SloucedCount));
                                // An hour is active if any of minutes, steps or slouches is
                                // positive; for example 0 minutes, 0 steps and 2 slouches counts.
                                if((StraightPostureMinute + StepCount + SloucedCount) > 0)
                                    int_ActiveHours++;
                                // Each kept hour is tested against its own goal column.
                                getSuccessfullGoalHour(get_LocalData.get(i)[7], get_LocalData.get(i)[10]);
                            }
                        }
                        // Runs once, after every hour has been summed.
                        getTotalData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * goalPercent uses integer division: 45 minutes against a goal of 60 gives 4500 / 60 = 75,
     * which is not counted, while 60 gives 100, which is. A zero or non-numeric goal throws, is
     * swallowed, and the hour is not counted.
     */
    private void getSuccessfullGoalHour(String m_count, String goall_Hour) {
        try {
            int goalPercent = (Integer.parseInt(m_count) * 100) / Integer.parseInt(goall_Hour);
            if(goalPercent >= 100){
                int_SuccessfulGoalHours++;
                Log.e("SuccessfullGoal", ""+int_SuccessfulGoalHours);
            }
        } catch (Exception e) {
        }
    }

    private void setData() {

        XAxis xAxis = chart_StraightMinute.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // scale lower Label
        xAxis.setGranularity(1f); // one label per hour
        yVals1_StraightMinute = new ArrayList<BarEntry>();

        xAxis.setDrawGridLines(false);
        // Twenty-six zero bars at x = 0 to 25 keep the axis spanning the whole day plus margin,
        // whichever hours have data. The real bars are appended after them.
        for (int i = 0; i < (24 + 2); i++) {
            listTime.add("" + i);
            yVals1_StraightMinute.add(new BarEntry(i,
                    0));
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated and wrapped by the label count, so any value
                // inside the list's range picks its own label.
                return listTime.get(((int) value) % listTime.size());
            }
        });

        YAxis leftAxis = chart_StraightMinute.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightAxis = chart_StraightMinute.getAxisRight();
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(false);
        chart_StraightMinute.getXAxis().setDrawGridLines(false);
        try {
            // A non-numeric hour or minute ends the loop at that item; bars added before it are
            // kept.
            for (int i = 0; i < list_Chart.size(); i++) {
                String time = list_Chart.get(i).getStr_Minute();
                yVals1_StraightMinute.add(new BarEntry(Float.parseFloat(list_Chart.get(i).getStr_Hours()),
                        Float.parseFloat(time)));
            }
        } catch (Exception e) {
        }

        // On a redraw the existing first data set gets the new values; otherwise a new single-set
        // BarData is built.
        if (chart_StraightMinute.getData() != null &&
                ((BarData) chart_StraightMinute.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) chart_StraightMinute.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1_StraightMinute);
            ((BarData) chart_StraightMinute.getData()).notifyDataChanged();
            chart_StraightMinute.notifyDataSetChanged();
            chart_StraightMinute.setDescription(null);
            chart_StraightMinute.setContentDescription("");
        } else {
            int startColor1 = getResources().getColor(R.color.overview_txt_color);

            BarDataSet set1;
            set1 = new BarDataSet(yVals1_StraightMinute, "");
            set1.setDrawIcons(false);
            set1.setColors(startColor1);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            // A text size of 0 hides the value labels above the bars.
            data.setValueTextSize(0);
            // Bars take 0.9 of one x unit, leaving a small gap between hours.
            data.setBarWidth(0.90f);
            chart_StraightMinute.setData(data);
            chart_StraightMinute.setPinchZoom(true);
            chart_StraightMinute.setFitBars(true);
            /* Highlight bar completely when selected */
            chart_StraightMinute.setHighlightFullBarEnabled(true);
            chart_StraightMinute.setDescription(null);
            chart_StraightMinute.setContentDescription("");
        }

    }

    private void getTotalData() {
        try {
            Log.e("TotalSlocued", "" + (int_TotalSloucedCount + " " + int_TotalHours + " " + int_TotalMinute));

            // Posture minutes are split for display: 135 total gives 2 h 15 m.
            int Shours = ((int_TotalMinute) / 60);
            int Sminutes = ((int_TotalMinute) % 60);
            txt_TotalSloched.setText("" + int_TotalSloucedCount);


            txt_StraighPostureTime.setText("" + Shours + " h " + Sminutes + " m ");
            txt_SuccesfulGoalHours.setText("" + int_SuccessfulGoalHours);
            txt_ActiveHours.setText("" + int_ActiveHours);

            // Charts are drawn only when at least one hour was found; the text views above are set
            // either way.
            if (list_Chart != null && !list_Chart.isEmpty()) {
                setData();
                setSlochoedData();
            }
        } catch (Exception e) {
        }
    }

    private void findById() {
        chart_SlochData = findViewById(R.id.mChartRecent);
        chart_StraightMinute = findViewById(R.id.mChartSlochConut);
        txt_Header = findViewById(R.id.txt_Header);
        txt_TotalSloched = findViewById(R.id.txtSlouched);
        txt_ActiveHours = findViewById(R.id.txtActiveHours);
        txt_StraighPostureTime = findViewById(R.id.txtSPT);
        txt_SuccesfulGoalHours = findViewById(R.id.txtSGH);
        iv_Back = findViewById(R.id.iv_Back);


        txt_Header.setText("Detail View");

    }

    /**
     * Mirrors setData for slouch counts in colorPrimary, appending its own 26 labels to the shared
     * listTime.
     */
    private void setSlochoedData() {
        XAxis xAxis = chart_SlochData.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // scale lower Label
        xAxis.setGranularity(1f); // one label per hour
        yVals1_Slouched = new ArrayList<BarEntry>();

        xAxis.setDrawGridLines(false);
        for (int i = 0; i < (24 + 2); i++) {
            listTime.add("" + i);
            yVals1_Slouched.add(new BarEntry(i,
                    0));
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return listTime.get(((int) value) % listTime.size());
            }
        });

        YAxis leftAxis = chart_SlochData.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightAxis = chart_SlochData.getAxisRight();
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(false);
        chart_SlochData.getXAxis().setDrawGridLines(false);
        try {
            for (int i = 0; i < list_Chart.size(); i++) {
                String slouched = list_Chart.get(i).getStr_SlochedCount();

                yVals1_Slouched.add(new BarEntry(Float.parseFloat(list_Chart.get(i).getStr_Hours()),
                        Float.parseFloat(slouched)));
            }
        } catch (Exception e) {
        }

        if (chart_SlochData.getData() != null &&
                ((BarData) chart_SlochData.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) chart_SlochData.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1_Slouched);
            ((BarData) chart_SlochData.getData()).notifyDataChanged();
            chart_SlochData.notifyDataSetChanged();
            chart_SlochData.setDescription(null);
            chart_SlochData.setContentDescription("");
        } else {
            int startColor1 = getResources().getColor(R.color.colorPrimary);

            BarDataSet set1;
            set1 = new BarDataSet(yVals1_Slouched, "");
            set1.setDrawIcons(false);
            set1.setColors(startColor1);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(0);
            data.setBarWidth(0.90f);
            chart_SlochData.setData(data);
            chart_SlochData.setPinchZoom(true);
            chart_SlochData.setFitBars(true);
            /* Highlight bar completely when selected */
            chart_SlochData.setHighlightFullBarEnabled(true);
            chart_SlochData.setDescription(null);
            chart_SlochData.setContentDescription("");
        }

    }
}
