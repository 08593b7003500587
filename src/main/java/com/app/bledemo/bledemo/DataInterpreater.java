package com.app.bledemo.bledemo;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.bledemo.bledemo.Fragment.TodayFragment;
import com.app.bledemo.bledemo.Service.DataExchangeService;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.Constant;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.app.bledemo.models.GetHourlyDataResponse.GetHourlyDataResponse;
import com.app.bledemo.utilities.SessionManager;
import com.app.bledemo.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Turns device notification packets into mhhoursdata rows, one per hour and date, with a matching
 * mhdatesync row per day. Also stores hourly rows fetched from the server.
 */
public class DataInterpreater {
	SQLiteDatabase database;
	Context context;
	SessionManager sessionManager;
	int int_AutogGoal=1;
	private final SharedPreferences common_mypref;
	Database helper;
	private final DataExchangeService dataExchange;

	public DataInterpreater(Context mContext) 
	{
		this.context=mContext;
		sessionManager=new SessionManager(context);
		helper=new Database(context);
		database=helper.getWritableDatabase();
		common_mypref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		dataExchange = new DataExchangeService(context);
	}

	/**
	 * Byte 0 is the packet type: 2 is an hourly record of at least 14 bytes, 5 is a firmware
	 * version of at least 3 bytes, and 3 starts a day-date sync with the server. Null or empty
	 * input is ignored.
	 */
	public void parseAndSaveDataOfDevice(byte[] paramArray2) 
	{
		if(paramArray2 == null || paramArray2.length == 0)
		{
			return;
		}
		Log.e("parseAndSaveDevice",""+paramArray2[0]);
		// Layout, as logged below: [1] hour, [2] minute, [3] day, [4] month, [5] and [6] the two
		// halves of the year, [7]/[8] slouch count high/low, [9]/[10] straight hour/minute,
		// [11]/[12] step count high/low, [13] auto-goal code.
		if(paramArray2[0]==2 && paramArray2.length >= 14)
		{
			int date=paramArray2[3];
			String date1 = ""+date;;
			if(date1.length()<=1) {
				date1="0"+date1;
			}
			int month=paramArray2[4];
			String month1 = ""+month;;
			if(month1.length()<=1) {
				month1="0"+month1;
			}
			int year=paramArray2[5];
			String year1 = ""+year;;
			if(year1.length()<=1) {
				year1="0"+year1;
			}
			int lastYear=paramArray2[6];
			String lastyear1 = ""+lastYear;;
			if(lastyear1.length()<=1) {
				lastyear1="0"+lastyear1;
			}

			// Single-digit parts get a leading zero to form dd-MM-yyyy; for example, bytes 5, 3,
			// 20, 24 give "05-03-2024".
			String date2=date1+"-"+month1+"-"+year1+lastyear1;

			// The hour key is the unpadded decimal value, for example "7", which is the same form
			// stored in mhours.
			String mhour =paramArray2[1]+"";

			Log.e("parseAndSaveDevice", "Datehour-"+paramArray2[1]+" Minute-"+paramArray2[2]+" date-"+paramArray2[3]+" month-"+
					paramArray2[4]+" year "+paramArray2[5]+paramArray2[6] + " count1-" + paramArray2[7]
							+ " count2-" + paramArray2[8]+ " straight hour  " + paramArray2[9] + " straight minutes " + paramArray2[10]
							+" stepcount1 "+paramArray2[11]+" stepcount2 "+paramArray2[12]+" autogoal-"+paramArray2[13]);
			UpdateAndAddDataToDB(date2, mhour,paramArray2);
		}
		if(paramArray2[0]==5 && paramArray2.length >= 3){
			parseFirmware(paramArray2);
		}else if(paramArray2[0]==3){
			new DataExchangeService(context).dayDateSyncWithServer();
		}
	}

	/**
	 * The version is "major.minor" from bytes 1 and 2, so 1 and 4 give "1.4". It is saved only
	 * while the device control screen exists.
	 */
	private void parseFirmware(byte[] paramArray2) {
	String firmware=paramArray2[1]+"."+paramArray2[2];
	if(DeviceControlActivity.obj_DeviceControl !=null){
		String savedfirmwarevers=paramArray2[1]+"."+paramArray2[2];
		sessionManager.setKEY_FirwareVersion(savedfirmwarevers);
		DeviceControlActivity.obj_DeviceControl.setFirmWareVersion();
	}
	}

	/**
	 * Every row matching this hour and date is overwritten with the packet. When none matches, a
	 * new row is inserted.
	 */
	private void UpdateAndAddDataToDB(String date, String hour,byte[] paramArray2) 
	{

		String selectQuery = "SELECT * FROM mhhoursdata WHERE mhours = '"+hour+"' AND mdate = '"+date+"' ";
		Log.e("UpdateAndAddDataToDB",""+selectQuery);
		try{
			Cursor c=database.rawQuery(selectQuery, null);
			try{
				if(c.getCount()>0)
				{
					c.moveToFirst();
					c.moveToFirst();
					while ( !c.isAfterLast() ) {
						String id = c.getString(0);
						insertOrUpdateData(paramArray2,true,c.getString(0));
						c.moveToNext();
					}
					Log.e("Database","Updated old data of "+hour);
				}
				else
				{
					Log.e("Database","There is No Data in DB for "+hour);
					insertOrUpdateData(paramArray2,false,"0");
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				c.close();
			}
		}catch (Exception e){e.printStackTrace();}
	}

	/**
	 * The packet's date is recorded in mhdatesync before the hour row is written. The row itself is
	 * stored with is_synced 0, and an upload is requested after a successful write.
	 */
	private void insertOrUpdateData(byte[] paramArray2, boolean ifOldAlrdy,String Id) {

		int countinsert1=paramArray2[7];
		int countinsert2=paramArray2[8];
		int stepinsert1;
		int stepinsert2;
		int stepcount1=paramArray2[11];
		// Java bytes are signed, so values above 127 arrive negative. Negative step bytes are
		// negated here.
		if(stepcount1<0)
		{
			stepcount1=paramArray2[11]*-1;
		}
		int stepcount2=paramArray2[12];
		if(stepcount2<0)
		{
			stepcount2=paramArray2[12]*-1;
		}
		stepinsert1=stepcount1;
		stepinsert2= stepcount2;
		// The combined high*256+low values are only logged; the stored columns keep the bytes, the
		// low count bytes read unsigned.
		// For example, 1 and 44 give 300.
		int final_slooch_count = (countinsert1*256)+(countinsert2);
		int final_stepcount = (stepinsert1*256)+(stepinsert2);
		// This must run before the values are built, because it sets int_AutogGoal, which is
		// stored as autogoalTime below.
		getAutoGoal(paramArray2[13]);
		Log.e("Count", " Final SlochCount  "+final_slooch_count+" Final StepCount "+final_stepcount);
		Log.e("Data", "Date "+paramArray2[1]+" Minute "+paramArray2[2]+" date "+paramArray2[3]+" month "+
				paramArray2[4]+" year "+paramArray2[5]+" year last "+paramArray2[6]+ " count 1" + paramArray2[7]
						+ " count 2 " + paramArray2[8] + " straight hour  " + paramArray2[9] + " straight minutes " + paramArray2[10]
						+" step count 1 "+paramArray2[11]+" step count 2 "+paramArray2[12]+" auto goal "+paramArray2[13]);

		int date=paramArray2[3];
		String date1;
		if(date<10)
		{
			date1 = "0"+date;
		}
		else
		{
			date1 = ""+date;;
		}
		int month=(paramArray2[4]);
		String month1;
		if(month<10)
		{
			month1 = "0"+month;
		}
		else
		{
			month1 = ""+month;;
		}

		String year1 = ""+paramArray2[5];;
		String lastyear1 = (paramArray2[6]<10 ? "0" : "")+paramArray2[6];
		String date2=date1+"-"+month1+"-"+year1+lastyear1;

		Log.e("DataDate", date2);
		insertDateSync(date2,"0");
		String localuserId=PrefUtil.getUserID(common_mypref);
		if(localuserId.equalsIgnoreCase("")){
			localuserId="0";
		}
		ContentValues localtam=new ContentValues();
		localtam.put("mhours",""+paramArray2[1]);
		localtam.put("mminute",""+paramArray2[2]);
		localtam.put("mdate",""+date2);
		localtam.put("slochedcount1",""+paramArray2[7]);
		localtam.put("slochedcount2",""+(paramArray2[8] & 0xFF));
		localtam.put("straighthour",""+paramArray2[9]);
		localtam.put("straightminute",""+paramArray2[10]);
		localtam.put("stepcount1",""+paramArray2[11]);
		localtam.put("stepcount2",""+(paramArray2[12] & 0xFF));
		localtam.put("autogoalTime",""+int_AutogGoal);
		localtam.put("UserId",""+localuserId);
		String hardwareId=PrefUtil.getHardwareId(common_mypref);
		// With no saved hardware id, the fallback is "0x" followed by the device address with its
		// colons removed.
		if(hardwareId.equalsIgnoreCase(""))
			hardwareId="0x"+PrefUtil.getDeviceAddress(common_mypref).replace(":","");

		localtam.put("hardware_id",""+hardwareId);
		localtam.put("is_synced","0");
		sessionManager.setKeyAutogoalday(""+int_AutogGoal);
		long badgeInt;
		if (!ifOldAlrdy) 
		{

			badgeInt = database.insert("mhhoursdata", null, localtam);
			Log.e("Database","inserted hours");
		} 
		else 
		{
			badgeInt = database.update("mhhoursdata", localtam, "Id="+Id, null);
			Log.e("Database","updated hours");
		}
		// insert returns the new row id or -1, and update returns the number of rows changed, so a
		// value above 0 means success either way.
		if (badgeInt > 0) 
		{
			Log.e("Database","Success");
			dataExchange.prepareAndSendHourDataToServer();

			if(TodayFragment.obj_Today !=null){
				Log.e("TodayFragment",""+DeviceControlActivity.obj_DeviceControl.bl_IsTodayFragment);
			}

		} else {
			Log.e("Database","Failure");
		}


	}

	/**
	 * An empty date means today, in dd-MM-yyyy. An existing row for the date is left untouched, so
	 * its is_synced value is kept.
	 */
	private void insertDateSync(String date, String syncstatus){
		if(date.equalsIgnoreCase(""))
			date=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		String selectQuery = "SELECT * FROM mhdatesync WHERE date = '"+date+"'";
		try{
			Cursor c=database.rawQuery(selectQuery, null);
			if(c.getCount()>0){
				Log.e("Database","already date had added");
			}
			else {
				ContentValues localtam=new ContentValues();
				localtam.put("date",""+date);
				localtam.put("is_synced",""+syncstatus);
				long badgeInt;
				badgeInt = database.insert("mhdatesync", null, localtam);
				if (badgeInt > 0) {
					Log.e("Database","Success");
				} else {
					Log.e("Database","Failure");
				}
			}
			c.close();

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Maps codes 1 to 30 to their Constant values. Any other code keeps the previous value, which
	 * starts at 1, and that value is returned.
	 */
	public int getAutoGoal(byte byte_AutoGoalTime){
		if(byte_AutoGoalTime==1)
			int_AutogGoal=Constant.int_AutoGoal_1;
		if(byte_AutoGoalTime==2)
			int_AutogGoal=Constant.int_AutoGoal_2;
		if(byte_AutoGoalTime==3)
			int_AutogGoal=Constant.int_AutoGoal_3;
		if(byte_AutoGoalTime==4)
			int_AutogGoal=Constant.int_AutoGoal_4;
		if(byte_AutoGoalTime==5)
			int_AutogGoal=Constant.int_AutoGoal_5;
		
		if(byte_AutoGoalTime==6)
			int_AutogGoal=Constant.int_AutoGoal_6;
		if(byte_AutoGoalTime==7)
			int_AutogGoal=Constant.int_AutoGoal_7;
		if(byte_AutoGoalTime==8)
			int_AutogGoal=Constant.int_AutoGoal_8;
		if(byte_AutoGoalTime==9)
			int_AutogGoal=Constant.int_AutoGoal_9;
		if(byte_AutoGoalTime==10)
			int_AutogGoal=Constant.int_AutoGoal_10;
		
		if(byte_AutoGoalTime==11)
			int_AutogGoal=Constant.int_AutoGoal_11;
		if(byte_AutoGoalTime==12)
			int_AutogGoal=Constant.int_AutoGoal_12 ;
		if(byte_AutoGoalTime==13)
			int_AutogGoal=Constant.int_AutoGoal_13;
		if(byte_AutoGoalTime==14)
			int_AutogGoal=Constant.int_AutoGoal_14;
		if(byte_AutoGoalTime==15)
			int_AutogGoal=Constant.int_AutoGoal_15;
		
		if(byte_AutoGoalTime==16)
			int_AutogGoal=Constant.int_AutoGoal_16;
		if(byte_AutoGoalTime==17)
			int_AutogGoal=Constant.int_AutoGoal_17;
		if(byte_AutoGoalTime==18)
			int_AutogGoal=Constant.int_AutoGoal_18;
		if(byte_AutoGoalTime==19)
			int_AutogGoal=Constant.int_AutoGoal_19;
		if(byte_AutoGoalTime==20)
			int_AutogGoal=Constant.int_AutoGoal_20;
		
		if(byte_AutoGoalTime==21)
			int_AutogGoal=Constant.int_AutoGoal_21;
		if(byte_AutoGoalTime==22)
			int_AutogGoal=Constant.int_AutoGoal_22;
		if(byte_AutoGoalTime==23)
			int_AutogGoal=Constant.int_AutoGoal_23;
		if(byte_AutoGoalTime==24)
			int_AutogGoal=Constant.int_AutoGoal_24;
		if(byte_AutoGoalTime==25)
			int_AutogGoal=Constant.int_AutoGoal_25;
		
		if(byte_AutoGoalTime==26)
			int_AutogGoal=Constant.int_AutoGoal_26;
		if(byte_AutoGoalTime==27)
			int_AutogGoal=Constant.int_AutoGoal_27;
		if(byte_AutoGoalTime==28)
			int_AutogGoal=Constant.int_AutoGoal_28;
		if(byte_AutoGoalTime==29)
			int_AutogGoal=Constant.int_AutoGoal_29;
		if(byte_AutoGoalTime==30)
			int_AutogGoal=Constant.int_AutoGoal_30;
		return int_AutogGoal;
	}

	/**
	 * Each server record is written with is_synced 1. Its counts go into the low columns
	 * (slochedcount2, straightminute, stepcount2), the high columns are set to 0, and the minute
	 * is fixed at "10".
	 */
	public void setDataHourlyDataFromServerToDB(ArrayList<GetHourlyDataResponse> getHourlyDataResponses) {
		if (getHourlyDataResponses != null && !getHourlyDataResponses.isEmpty()) {

			for (int i = 0; i < getHourlyDataResponses.size(); i++) {
				int countinsert1 = getHourlyDataResponses.get(i).getSlouch();
				int stepcount = getHourlyDataResponses.get(i).getStep();
				if (stepcount < 0) {
					stepcount = getHourlyDataResponses.get(i).getStep() * (-1);
				}
				int stepinsert = stepcount;
				int countinsert2 = getHourlyDataResponses.get(i).getStraight();

				int autogoal = getHourlyDataResponses.get(i).getAutoGoalDay();


				// The server timestamp is reformatted to dd-MM-yyyy so it matches the mdate keys
				// written from device packets.
				String dateOfData = Utility.convertDateTime("yyyy-MM-dd hh:mm:ss", "dd-MM-yyyy", getHourlyDataResponses.get(i).getOnDate());

				String localuserId = PrefUtil.getUserID(common_mypref);
				if (localuserId.equalsIgnoreCase("")) {
					localuserId = "0";
				}
				// Server values are bound as arguments rather than concatenated into the SQL
				String selectQuery = "SELECT * FROM mhhoursdata WHERE mhours = ? AND mdate = ? ";
				Log.e("UpdateAndAddDataToDB", "" + selectQuery);
				Cursor c = null;
				String selectedId="";
				try {
					c = database.rawQuery(selectQuery, new String[] {"" + getHourlyDataResponses.get(i).getOnHourSlot(), "" + dateOfData});
					try {
						if (c.getCount() > 0) {
							c.moveToFirst();
							c.moveToFirst();
							// If several rows match, the id of the last one is updated. If none
							// match, selectedId stays empty and a new row is inserted.
							while (!c.isAfterLast()) {
								selectedId = c.getString(0);
								c.moveToNext();
							}
							Log.e("Database", "Updating old data of " + getHourlyDataResponses.get(i).getOnHourSlot()+"of "+dateOfData);
						} else {
							Log.e("Database", "There is No Data in DB for " + getHourlyDataResponses.get(i).getOnHourSlot()+"of "+dateOfData);

						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						c.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ContentValues localtam = new ContentValues();
				localtam.put("mhours", "" + getHourlyDataResponses.get(i).getOnHourSlot());
				localtam.put("mminute", "10");
				localtam.put("mdate", dateOfData);
				localtam.put("slochedcount1", "0");
				localtam.put("slochedcount2", "" + countinsert1);
				localtam.put("straighthour", "0");
				localtam.put("straightminute", "" + countinsert2);
				localtam.put("stepcount1", "0");
				localtam.put("stepcount2", "" + stepinsert);
				localtam.put("autogoalTime", "" + autogoal);
				localtam.put("autogoalTime", "" + autogoal);
				localtam.put("UserId", "" + localuserId);
				String hardwareId = PrefUtil.getHardwareId(common_mypref);
				if (hardwareId.equalsIgnoreCase(""))
					hardwareId = "0x" + PrefUtil.getDeviceAddress(common_mypref).replace(":", "");

				localtam.put("hardware_id", "" + hardwareId);
				localtam.put("is_synced", "1");
				long badgeInt;
				if (selectedId.equalsIgnoreCase("")) {

					badgeInt = database.insert("mhhoursdata", null, localtam);
				} else {
					badgeInt = database.update("mhhoursdata", localtam, "Id=" + selectedId, null);
				}
				if (badgeInt > 0) {
					// The date is marked synced only after its hour row is written. A date row
					// that already exists keeps its status.
					insertDateSync(dateOfData,"1");
					Log.e("Database", "Server data Has been Stored for "+dateOfData);

				} else {
					Log.e("Database", "Failure");
				}
			}
		}
	}

}
