/*
 * Shows a row of hour circles for TodayFragment and lets the user pick one. Each hour is drawn
 * green when selected, white otherwise, and gray when its bl_Enable flag is set. A tap on a gray
 * hour is ignored, while any other tap makes it the only selected hour and asks the fragment to
 * load that hour's data.
 */
package com.app.bledemo.bledemo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.Fragment.TodayFragment;
import com.app.bledemo.models.ClsHour;

import java.util.ArrayList;

import org.mightyfrog.widget.CenteringRecyclerView;

public class HoursAdapter extends RecyclerView.Adapter<HoursAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced by the list passed to the constructor; selection changes are written straight into
     * those ClsHour objects.
     */
    private ArrayList<ClsHour> hours = new ArrayList<>();
    TodayFragment fragment;
    CenteringRecyclerView recyclerView;


    public HoursAdapter(Context context, ArrayList<ClsHour> hours, TodayFragment fragmentDayview, CenteringRecyclerView lstHours) {
        this.context = context;
        this.hours = hours;
        this.fragment = fragmentDayview;
        this.recyclerView = lstHours;
    }

    @NonNull
    @Override
    public HoursAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_hours, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HoursAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ClsHour hour = hours.get(position);
        holder.txtHour.setText(hour.getHour());
        if (hour.isSelected()) {
            holder.txtHour.setBackgroundResource(R.drawable.bg_green_circle);
            holder.txtHour.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.txtHour.setBackgroundResource(R.drawable.bg_white_circle);
            holder.txtHour.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
        // Applied after the selection style, so a flagged hour shows gray even when it is marked
        // selected.
        if (hour.isBl_Enable()) {
            holder.txtHour.setBackgroundResource(R.drawable.bg_gray_circle);
            holder.txtHour.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        holder.txtHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hours.get(position).isBl_Enable()) {
                    return;
                }
                // Exactly one hour ends up selected: tapping index 3 marks it and clears every
                // other entry.
                for (int i = 0; i < hours.size(); i++) {
                    if (i == position) {
                        hours.get(i).setSelected(true);
                    } else {
                        hours.get(i).setSelected(false);
                    }
                }
                // The fragment loads data for the tapped position before the whole list is redrawn
                // to move the green circle.
                fragment.getAndSetDataFromDB(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtHour;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtHour = itemView.findViewById(R.id.txtHour);
        }
    }

}
