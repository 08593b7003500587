/*
 * Builds a per-day summary list for the signed-in user from the local SQLite database and shows it
 * in a RecyclerView. Creating the view opens the database and then runs getAllDateFromDB, which
 * collects the distinct dates. getAllDateFromList orders those dates newest first and, for each
 * one, getListDateDataFromDataBase merges and totals that day's hourly rows, after which
 * getTotalData appends one GetDailyData entry. The per-day totals live in instance fields that are
 * reset for each date, so dates must be processed one at a time. setAdapter runs only after the
 * loop.
 */
package com.app.bledemo.bledemo.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.adapter.OverviewAdapter;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.models.ClsOverview;
import com.app.bledemo.models.GetDailyData.GetDailyData;
import com.app.bledemo.utilities.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OverviewFragment extends Fragment {
	

	 private SharedPreferences common_mypref;
	 private RecyclerView list;
     /**
      * Set in onCreateView to the most recently created instance so other code can reach it
      * without holding a reference.
      */
     public static OverviewFragment obj_Overview;
	SQLiteDatabase database;
	private ViewGroup root;
	String str_Date,str_DatabaseDate,str_Hours,str_UserId;
	 Database helper;
	ArrayList<String> list_AllDate;
	private OverviewAdapter overviewAdapter;
	RelativeLayout rl_Header;
	 Boolean bl_IsVisible=false;
	int int_GetAutoGoalDay,int_GetSuccessfulGoalHours,int_GetTotalHours,int_GetTotalMinute,int_GetTotalSloucedCount,int_GetTotalStepCount;
	/**
	 * Running totals for the date being processed; they are reset at the start of
	 * getListDateDataFromDataBase and read by getTotalData.
	 */
	int int_TotalHours,int_TotalMinute,int_TotalSloucedCount,int_TotalStepCount;

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	 }

	 @Override
	 public void setMenuVisibility(boolean menuVisible) {
		 super.setMenuVisibility(menuVisible);
		 // Only a true value is stored, so once the fragment has been shown the flag stays true
		 // even after it is hidden again.
		 if (menuVisible) {
			 bl_IsVisible =menuVisible;
			 Log.e("Visible", "Overview"+menuVisible);
		 }
	 }

	 ArrayList<String> list_Hours,list_MonthAllDate;
	 private ArrayList<ClsOverview> overviews=new ArrayList<>();

	 ArrayList<GetDailyData>list_DailyData;

	  SessionManager sessionManager;

	 @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		root = (ViewGroup) inflater.inflate(R.layout.fragment_overview, container, false);
		sessionManager=new SessionManager(getActivity());
		 obj_Overview=OverviewFragment.this;
		 list_DailyData=new ArrayList<>();
		helper = new Database(getActivity());
		// The database handle must be open before getAllDateFromDB runs, since every query method
		// uses this field directly.
		database = helper.getWritableDatabase();
		 common_mypref = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		initControls();
	 	// Loads and binds the data synchronously while the view is being created.
	 	getAllDateFromDB();

		return root;
	}
	/**
	 * Method for initializing controls to perform actions
	 */
	private void initControls() {

		 // The header lives in the hosting activity's layout, not this fragment's, so it is looked
		 // up through getActivity().
		 rl_Header=getActivity().findViewById(R.id.rltv_header);
		 rl_Header.setVisibility(View.VISIBLE);
		 list = root.findViewById(R.id.list);
		 list.setLayoutManager(new LinearLayoutManager(getActivity()));
		
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	public void getAllDateFromDB() {
		// Resets the collections it fills, so calling this method again rebuilds the list instead
		// of appending to old results.
		list_DailyData=new ArrayList<>();
		// Falls back to "0" when no user id is stored, so the hour query still gets a bound
		// argument.
		str_UserId = (PrefUtil.getUserID(common_mypref).equalsIgnoreCase(""))?"0":PrefUtil.getUserID(common_mypref);
		list_AllDate=new ArrayList<String>();
		list_MonthAllDate=new ArrayList<String>();
		Cursor cursor = null;
		Log.e("OverView","SELECT * FROM mhdatesync ORDER BY date DESC");
		try {
			cursor =database.rawQuery("SELECT * FROM mhdatesync ORDER BY date DESC", null);
			
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					
					cursor.moveToFirst();
					while (cursor.isAfterLast() == false) {

						// Column 1 is used as the date; duplicates are dropped so each date is
						// summarised once.
						if (!list_AllDate.contains(cursor.getString(1))) {
							list_AllDate.add(cursor.getString(1));
						}
						cursor.moveToNext();
					}
					// Runs only when the table has rows; with none, setAdapter is never reached
					// and the RecyclerView is left as it was.
					getAllDateFromList();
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
	 * Compares dates given as "dd-MM-yyyy" strings
	 */
	class StringDateComparator implements Comparator<String>
	{
		/**
		 * A string that fails to parse makes compare return 0, so it counts as equal to every
		 * other date and its position after sorting is not set by date.
		 */
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		public int compare(String lhs, String rhs) {
			try {
				return dateFormat.parse(lhs).compareTo(dateFormat.parse(rhs));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

	private void getAllDateFromList() {
		// Re-sorts by parsed calendar date ascending and then reverses, so the newest date comes
		// first whatever order the query returned.
		Collections.sort(list_AllDate, new StringDateComparator());
		Collections.reverse(list_AllDate);
		if (list_AllDate!=null && !list_AllDate.isEmpty()) {

			for (int j = 0; j < list_AllDate.size(); j++) {
				// getTotalData labels its entry with str_DatabaseDate, so this field must be set
				// before the per-date query runs.
				str_DatabaseDate=list_AllDate.get(j);
				// A date with no hour rows for this user adds no entry, so the list can be shorter
				// than list_AllDate.
				getListDateDataFromDataBase(list_AllDate.get(j));
				
			}
			setAdapter();
		}
	}

	/**
	 * Sums the hourly records of the given date, keeping the latest record per time slot
	 */
	private void getListDateDataFromDataBase(String str_SelectedDate) {
		list_Hours=new ArrayList<String>();
		String str_SqlQuery="SELECT * FROM mhhoursdata WHERE mdate = ? AND UserId = ?";
		Cursor cursor = null;
		int_TotalStepCount=0;
		int_TotalSloucedCount=0;
		int_TotalHours=0;
		int_TotalMinute=0;
		try {
			cursor =database.rawQuery(str_SqlQuery, new String[] { str_SelectedDate, str_UserId });
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					ArrayList<String[]> list = new ArrayList<String[]>();
					cursor.moveToFirst();
					boolean bl_Update = false;
					while (cursor.isAfterLast() == false) {
						bl_Update = false;
						String str_Id = cursor.getString(0);
						String str_Hour = cursor.getString(1);
						String str_Minute = cursor.getString(2);
						String str_MDate = cursor.getString(3);
						String str_SlouchedHigh = cursor.getString(4);
						String str_SlouchedLow = cursor.getString(5);
						String str_StraightHour = cursor.getString(6);
						String str_StraightMinute = cursor.getString(7);
						// Negative step bytes are flipped to positive before being kept as
						// strings; for example, -12 becomes "12".
						int int_StepHigh = Integer.parseInt(cursor.getString(8));
						String str_StepHigh = ""
								+ ((int_StepHigh < 0) ? (int_StepHigh = int_StepHigh * -1)
										: int_StepHigh);

						int int_StepLow = Integer.parseInt(cursor.getString(9));
						String str_StepLow = ""
								+ ((int_StepLow < 0) ? (int_StepLow = int_StepLow * -1)
										: int_StepLow);
						String str_AutoGoal = cursor.getString(10);

						// Rows are merged by time slot (column 1). A later row replaces the kept
						// one only when its minute column (index 2) is larger, so on a tie the
						// earlier row stays.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i)[1].equalsIgnoreCase(str_Hour)) {
								bl_Update = true;
								if (Integer.parseInt(list.get(i)[2]) < Integer
										.parseInt(str_Minute)) {
									list.set(i, new String[] { str_Id,
											str_Hour, str_Minute, str_MDate,
											str_SlouchedHigh, str_SlouchedLow, str_StraightHour,
											str_StraightMinute, str_StepHigh,
											str_StepLow, str_AutoGoal });
								}
							}
						}

						// No kept row shares this time slot, so this row starts a new slot entry.
						if (!bl_Update) {

							list.add(new String[] { str_Id, str_Hour,
									str_Minute, str_MDate, str_SlouchedHigh, str_SlouchedLow,
									str_StraightHour, str_StraightMinute, str_StepHigh,
									str_StepLow, str_AutoGoal });
						}

						cursor.moveToNext();
					}

			        for(int i = 0; i < list.size(); i++) {
			        	// list_Hours keeps a slot from being counted twice while summing.
			        	if (!list_Hours.contains(list.get(i)[1])) {
			        		
			      		 int int_SlouchedHigh=Integer.parseInt(list.get(i)[4]);
				      	  int int_SlouchedLow=Integer.parseInt(list.get(i)[5]);
				      	  int int_StepHigh=Integer.parseInt(list.get(i)[8]);
				      	  int int_StepLow=Integer.parseInt(list.get(i)[9]);
				      	  int int_Hours=Integer.parseInt(list.get(i)[6]);
				      	  int int_MinutesData=Integer.parseInt(list.get(i)[7]);

			      		  // Each count is stored as a high and a low byte; for example, high 1 and
			      		  // low 44 give 1*256+44 = 300.
			      		  int int_TotalSlouched=int_SlouchedHigh*256+int_SlouchedLow;
			      		  int int_TotalStep=int_StepHigh*256+int_StepLow;

			      		  if(int_TotalStep < 0){
								int_TotalStep *= -1;
							}
			      		  int_TotalSloucedCount=int_TotalSloucedCount+int_TotalSlouched;
			      		  int_TotalStepCount=int_TotalStepCount+int_TotalStep;
			      		  int_TotalHours=int_TotalHours+int_Hours;
			      		  int_TotalMinute=int_TotalMinute+int_MinutesData;
			      		  list_Hours.add(list.get(i)[1]);
			      		}
			      }
				
					// Reached only when the date has rows; a number that fails to parse in any row
					// jumps to the catch below and skips this date's entry.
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


	private void getTotalData(){

		try{
			// Total minutes are split into whole hours and the remainder; for example, 135 minutes
			// give hr 2 and min 15.
			int hr=int_TotalMinute/60;
			int min=int_TotalMinute%60;
			// Entries are appended in the caller's date order, so the list is newest first.
			list_DailyData.add(new GetDailyData(str_DatabaseDate,int_TotalSloucedCount,int_TotalStepCount,hr,min));

		}catch(Exception e){

		}
	}
	private void setAdapter() {
		
		// With no entries the previous adapter, if any, stays in place.
		if(list_DailyData!=null && !list_DailyData.isEmpty()){
			overviewAdapter=new OverviewAdapter(getActivity(),list_DailyData);
			list.setAdapter(overviewAdapter);
			overviewAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
