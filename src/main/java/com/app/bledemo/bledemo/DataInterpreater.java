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
	public void parseAndSaveDataOfDevice(byte[] packet) 
	{
		if(packet == null || packet.length == 0)
		{
			return;
		}
		Log.e("parseAndSaveDevice",""+packet[0]);
		// Layout, as logged below: [1] hour, [2] minute, [3] day, [4] month, [5] and [6] the two
		// halves of the year, [7]/[8] slouch count high/low, [9]/[10] straight hour/minute,
		// [11]/[12] step count high/low, [13] auto-goal code.
		if(packet[0]==2 && packet.length >= 14)
		{
			int date=packet[3];
			String date1 = ""+date;
			if(date1.length()<=1) {
				date1="0"+date1;
			}
			int month=packet[4];
			String month1 = ""+month;
			if(month1.length()<=1) {
				month1="0"+month1;
			}
			int year=packet[5];
			String year1 = ""+year;
			if(year1.length()<=1) {
				year1="0"+year1;
			}
			int lastYear=packet[6];
			String lastyear1 = ""+lastYear;
			if(lastyear1.length()<=1) {
				lastyear1="0"+lastyear1;
			}

			// Single-digit parts get a leading zero to form dd-MM-yyyy; for example, bytes 5, 3,
			// 20, 24 give "05-03-2024".
			String date2=date1+"-"+month1+"-"+year1+lastyear1;

			// The hour key is the unpadded decimal value, for example "7", which is the same form
			// stored in mhours.
			String mhour =packet[1]+"";

			Log.e("parseAndSaveDevice", "Datehour-"+packet[1]+" Minute-"+packet[2]+" date-"+packet[3]+" month-"+
					packet[4]+" year "+packet[5]+packet[6] + " count1-" + packet[7]
							+ " count2-" + packet[8]+ " straight hour  " + packet[9] + " straight minutes " + packet[10]
							+" stepcount1 "+packet[11]+" stepcount2 "+packet[12]+" autogoal-"+packet[13]);
			UpdateAndAddDataToDB(date2, mhour,packet);
		}
		if(packet[0]==5 && packet.length >= 3){
			parseFirmware(packet);
		}else if(packet[0]==3){
			new DataExchangeService(context).dayDateSyncWithServer();
		}
	}

	/**
	 * The version is "major.minor" from bytes 1 and 2, so 1 and 4 give "1.4". It is saved only
	 * while the device control screen exists.
	 */
	private void parseFirmware(byte[] packet) {
	if(DeviceControlActivity.obj_DeviceControl !=null){
		String savedfirmwarevers=packet[1]+"."+packet[2];
		sessionManager.setKEY_FirwareVersion(savedfirmwarevers);
		DeviceControlActivity.obj_DeviceControl.setFirmWareVersion();
	}
	}

	/**
	 * Every row matching this hour and date is overwritten with the packet. When none matches, a
	 * new row is inserted.
	 */
	private void UpdateAndAddDataToDB(String date, String hour,byte[] packet) 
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
						insertOrUpdateData(packet,true,c.getString(0));
						c.moveToNext();
					}
					Log.e("Database","Updated old data of "+hour);
				}
				else
				{
					Log.e("Database","There is No Data in DB for "+hour);
					insertOrUpdateData(packet,false,"0");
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
	private void insertOrUpdateData(byte[] packet, boolean ifOldAlrdy,String Id) {

		int countinsert1=packet[7];
		int countinsert2=packet[8];
		int stepcount1=packet[11];
		// Java bytes are signed, so values above 127 arrive negative. Negative step bytes are
		// negated here.
		if(stepcount1<0)
		{
			stepcount1=packet[11]*-1;
		}
		int stepcount2=packet[12];
		if(stepcount2<0)
		{
			stepcount2=packet[12]*-1;
		}
		// The combined high*256+low values are only logged; the stored columns keep the bytes, the
		// low count bytes read unsigned.
		// For example, 1 and 44 give 300.
		int final_slooch_count = (countinsert1*256)+(countinsert2);
		int final_stepcount = (stepcount1*256)+(stepcount2);
		// This must run before the values are built, because it sets int_AutogGoal, which is
		// stored as autogoalTime below.
		getAutoGoal(packet[13]);
		Log.e("Count", " Final SlochCount  "+final_slooch_count+" Final StepCount "+final_stepcount);
		Log.e("Data", "Date "+packet[1]+" Minute "+packet[2]+" date "+packet[3]+" month "+
				packet[4]+" year "+packet[5]+" year last "+packet[6]+ " count 1" + packet[7]
						+ " count 2 " + packet[8] + " straight hour  " + packet[9] + " straight minutes " + packet[10]
						+" step count 1 "+packet[11]+" step count 2 "+packet[12]+" auto goal "+packet[13]);

		int date=packet[3];
		String date1;
		if(date<10)
		{
			date1 = "0"+date;
		}
		else
		{
			date1 = ""+date;
		}
		int month=(packet[4]);
		String month1;
		if(month<10)
		{
			month1 = "0"+month;
		}
		else
		{
			month1 = ""+month;
		}

		String year1 = ""+packet[5];
		String lastyear1 = (packet[6]<10 ? "0" : "")+packet[6];
		String date2=date1+"-"+month1+"-"+year1+lastyear1;

		Log.e("DataDate", date2);
		insertDateSync(date2,"0");
		String userId=PrefUtil.getUserID(common_mypref);
		if(userId.equalsIgnoreCase("")){
			userId="0";
		}
		ContentValues values=new ContentValues();
		values.put("mhours",""+packet[1]);
		values.put("mminute",""+packet[2]);
		values.put("mdate",""+date2);
		values.put("slochedcount1",""+packet[7]);
		values.put("slochedcount2",""+(packet[8] & 0xFF));
		values.put("straighthour",""+packet[9]);
		values.put("straightminute",""+packet[10]);
		values.put("stepcount1",""+packet[11]);
		values.put("stepcount2",""+(packet[12] & 0xFF));
		values.put("autogoalTime",""+int_AutogGoal);
		values.put("UserId",""+userId);
		String hardwareId=PrefUtil.getHardwareId(common_mypref);
		// With no saved hardware id, the fallback is "0x" followed by the device address with its
		// colons removed.
		if(hardwareId.equalsIgnoreCase(""))
			hardwareId="0x"+PrefUtil.getDeviceAddress(common_mypref).replace(":","");

		values.put("hardware_id",""+hardwareId);
		values.put("is_synced","0");
		sessionManager.setKeyAutogoalday(""+int_AutogGoal);
		long result;
		if (!ifOldAlrdy) 
		{

			result = database.insert("mhhoursdata", null, values);
			Log.e("Database","inserted hours");
		} 
		else 
		{
			result = database.update("mhhoursdata", values, "Id="+Id, null);
			Log.e("Database","updated hours");
		}
		// insert returns the new row id or -1, and update returns the number of rows changed, so a
		// value above 0 means success either way.
		if (result > 0) 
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
				ContentValues values=new ContentValues();
				values.put("date",""+date);
				values.put("is_synced",""+syncstatus);
				long result;
				result = database.insert("mhdatesync", null, values);
				if (result > 0) {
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
				int countinsert2 = getHourlyDataResponses.get(i).getStraight();

				int autogoal = getHourlyDataResponses.get(i).getAutoGoalDay();


				// The server timestamp is reformatted to dd-MM-yyyy so it matches the mdate keys
				// written from device packets.
				String dateOfData = Utility.convertDateTime("yyyy-MM-dd hh:mm:ss", "dd-MM-yyyy", getHourlyDataResponses.get(i).getOnDate());

				String userId = PrefUtil.getUserID(common_mypref);
				if (userId.equalsIgnoreCase("")) {
					userId = "0";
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
				ContentValues values = new ContentValues();
				values.put("mhours", "" + getHourlyDataResponses.get(i).getOnHourSlot());
				values.put("mminute", "10");
				values.put("mdate", dateOfData);
				values.put("slochedcount1", "0");
				values.put("slochedcount2", "" + countinsert1);
				values.put("straighthour", "0");
				values.put("straightminute", "" + countinsert2);
				values.put("stepcount1", "0");
				values.put("stepcount2", "" + stepcount);
				values.put("autogoalTime", "" + autogoal);
				values.put("autogoalTime", "" + autogoal);
				values.put("UserId", "" + userId);
				String hardwareId = PrefUtil.getHardwareId(common_mypref);
				if (hardwareId.equalsIgnoreCase(""))
					hardwareId = "0x" + PrefUtil.getDeviceAddress(common_mypref).replace(":", "");

				values.put("hardware_id", "" + hardwareId);
				values.put("is_synced", "1");
				long result;
				if (selectedId.equalsIgnoreCase("")) {

					result = database.insert("mhhoursdata", null, values);
				} else {
					result = database.update("mhhoursdata", values, "Id=" + selectedId, null);
				}
				if (result > 0) {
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
