/*
 * Renders one row per GetDailyData entry with its date, slouch count, straight-posture time and
 * step count. The stored date, expected as day-month-year with dashes, is reformatted for display,
 * while the raw string is what a tap passes on. Tapping the row or its detail icon opens
 * OverviewDetailsActivity with that raw date under the "Date" key.
 */
package com.app.bledemo.bledemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.activity.OverviewDetailsActivity;
import com.app.bledemo.models.GetDailyData.GetDailyData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.ViewHolder> {

    private ArrayList<GetDailyData> data = new ArrayList<>();
    private Context context;

    public OverviewAdapter(Context context, ArrayList<GetDailyData> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public OverviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_oveview, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OverviewAdapter.ViewHolder holder, int position) {

        // The raw date is assigned first, so if parsing fails the row still shows the stored text
        // unchanged.
        String str_ParseDate = "";
        SimpleDateFormat curFormater;
        try {
            str_ParseDate = data.get(position).getStr_Date();
            // "dd-MM-yyyy" parses the stored form; "dd MMM yyyy EEEE" produces day, short month
            // name, year and full weekday name in the device's default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = dateFormat.parse(data.get(position).getStr_Date());
            curFormater = new SimpleDateFormat("dd MMM yyyy EEEE");
            str_ParseDate = curFormater.format(date);
            System.out.println(str_ParseDate);

            Log.e("ParseDate", str_ParseDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        holder.txtDateTime.setText("" + str_ParseDate);
        holder.txtSlouchCount.setText("" + data.get(position).getInt_TotalSlochedCount());
        // Hours and minutes are joined with fixed labels: 2 hours and 5 minutes display as "2 h  :
        // 5 m", with minutes not zero-padded.
        holder.txtStraightPostureTime.setText(data.get(position).getInt_TotalHours() + " h  : " + data.get(position).getInt_TotalMinute() + " m");
        // The step count is placed in the view named txtSleepCount.
        holder.txtSleepCount.setText("" + data.get(position).getInt_TotalStepCount());

        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The extra carries the stored date, not the reformatted display text, so the
                // details screen receives the original format.
                bundle.putString("Date", data.get(position).getStr_Date());
                Intent intent = new Intent(context, OverviewDetailsActivity.class);
                // If OverviewDetailsActivity is already in the task, CLEAR_TOP closes the
                // activities above it; NO_ANIMATION skips the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The detail icon opens the same screen with the same extras as a tap on the row.
        holder.imgDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Date", data.get(position).getStr_Date());
                Intent intent = new Intent(context, OverviewDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDateTime, txtSlouchCount, txtStraightPostureTime, txtSleepCount;
        ImageView imgDetails;
        RelativeLayout relMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtDateTime = itemView.findViewById(R.id.txtDateTime);
            txtSlouchCount = itemView.findViewById(R.id.txtSlouchCount);
            txtStraightPostureTime = itemView.findViewById(R.id.txtStraightPostureTime);
            txtSleepCount = itemView.findViewById(R.id.txtSleepCount);
            imgDetails = itemView.findViewById(R.id.imgDetails);
            relMain = itemView.findViewById(R.id.relMain);
        }
    }
}
