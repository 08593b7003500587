package com.app.bledemo.bledemo.utility;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;

import com.app.bledemo.models.GetUserProfileData.GetUserProfileData;
import com.google.gson.Gson;

/**
 * PrefUtil is class helper of Shared pramater class.
 * with predefined constants.
 *
 */
public class PrefUtil {


	/**
	 * Save device address in shared pref
	 *
	 * @param sharedPreferences shared perefrence
	 * @param address           link address
	 */
	public static void saveDeviceAddress(SharedPreferences sharedPreferences, String address) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("device", address);
		editor.apply();
	}

	/**
	 * get device address
	 *
	 * @param sharedPreferences shared perefrence
	 * @return link address
	 */
	public static String getDeviceAddress(SharedPreferences sharedPreferences) {
		// Returns "" rather than null when no address has been saved. The key "device" is separate
		// from "device_obj" used by saveDevice.
		return sharedPreferences.getString("device", "");
	}
	/**
	 * Save hardware id in shared pref
	 *
	 * @param sharedPreferences shared perefrence
	 * @param hardwareId           hardware id
	 */
	public static void saveHardwareId(SharedPreferences sharedPreferences, String hardwareId) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("hardwareId", hardwareId);
		editor.apply();
	}

	/**
	 * get hardware id
	 *
	 * @param sharedPreferences shared perefrence
	 * @return hardware id
	 */
	public static String getHardwareId(SharedPreferences sharedPreferences) {
		return sharedPreferences.getString("hardwareId", "");
	}

	/**
	 * Save BluetoothDevice object
	 *
	 * @param sharedPreferences shared perefrence
	 * @param device            object to save
	 */
	public static void saveDevice(SharedPreferences sharedPreferences, BluetoothDevice device) {
		Gson gson = new Gson();
		// Gson serializes the object's fields by reflection, not through any BluetoothDevice API.
		String json = gson.toJson(device);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// This commit() runs before anything is staged. The JSON itself is written by the apply()
		// below, in the background.
		editor.commit();
		editor.putString("device_obj", json);
		editor.apply();
	}

	/**
	 * Get BluetoothDevice object
	 *
	 * @param sharedPreferences shared perefrence
	 * @return object of BluetoothDevice
	 */
	public static BluetoothDevice getDevice(SharedPreferences sharedPreferences) {

		Gson gson = new Gson();
		// Returns null when nothing has been saved, because Gson maps a null string to null.
		String json = sharedPreferences.getString("device_obj", null);
		return gson.fromJson(json, BluetoothDevice.class);
	}


	/**
	 * Save user ID
	 *
	 * @param sharedPreferences shared perefrence
	 * @param userId            userid
	 */
	public static void saveUserID(SharedPreferences sharedPreferences, String userId) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("user_id", userId);
		editor.apply();
	}

	/**
	 * get user ID
	 *
	 * @param sharedPreferences shared perefrence
	 * @return userid
	 */
	public static String getUserID(SharedPreferences sharedPreferences) {
		return sharedPreferences.getString("user_id", "");
	}

	/**
	 * Save Device name in shared pref
	 *
	 * @param sharedPreferences shared perefrence
	 * @param deviceName           device name
	 */
	public static void saveDevicename(SharedPreferences sharedPreferences, String deviceName) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("devicename", deviceName);
		editor.apply();
	}


	/**
	 * get Device name
	 *
	 * @param sharedPreferences shared perefrence
	 * @return device name, or null if it could not be read
	 */
	public static String getDevicename(SharedPreferences sharedPreferences) {
		String DeviceName = null;
		try {
			// getString throws ClassCastException if the key holds a non-String. That is caught
			// here, so callers can get null as well as "".
			DeviceName = sharedPreferences.getString("devicename", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DeviceName;
	}

	/**
	 * clear all shared preferences
	 *
	 * @param sharedPreferences shared perefrence
	 */
	public static void clearAll(SharedPreferences sharedPreferences) {
		// commit() writes synchronously, so the clear is on disk before this returns. This differs
		// from the apply() used by the setters.
		sharedPreferences.edit().clear().commit();
	}

	/**
	 * Save service in shared pref
	 *
	 * @param sharedPreferences shared perefrence
	 * @param service           service
	 */
	public static void saveService(SharedPreferences sharedPreferences, String service) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("saveService", service);
		editor.apply();
	}

	/**
	 * get service
	 *
	 * @param sharedPreferences shared perefrence
	 * @return service, or null if it could not be read
	 */
	public static String getService(SharedPreferences sharedPreferences) {
		String service = null;
		try {
			// As with getDevicename, this returns null rather than "" if the stored value is not a
			// String.
			service = sharedPreferences.getString("saveService", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return service;
	}

	/**
	 * get shared value if user allow auto connect with the device or not
	 *
	 * @param sharedPreferences shared perefrence
	 * @return boolean for auto connect
	 */
	public static boolean isAutoConnect(SharedPreferences sharedPreferences) {
		// Auto connect is off unless saveAutoConnect(true) has been stored.
		return sharedPreferences.getBoolean("autoConnect", false);
	}

	/**
	 * Save shared value if user allow auto connect with the device or not
	 *
	 * @param sharedPreferences shared perefrence
	 * @param autoConnect       boolean value of auto connect with device
	 */
	public static void saveAutoConnect(SharedPreferences sharedPreferences, boolean autoConnect) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("autoConnect", autoConnect);
		editor.apply();
	}

	/**
	 * set shared value for storing if firmware update operation is incomplete or not
	 * @param sharedPreferences shared perefrence
	 * @param inCompleteDFU boolean of update incomplete or not
	 */
	public static void saveInCompleteDFU(SharedPreferences sharedPreferences, boolean inCompleteDFU) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The flag is stored under "InCompleteDFU". isInCompleteDFU reads that key and gets false
		// if it was never set.
		editor.putBoolean("InCompleteDFU", inCompleteDFU);
		editor.apply();
	}

	/**
	 * get shared value for storing if firmware update operation is incomplete or not
	 * @param sharedPreferences shared preference
	 * @return boolean
	 */
	public static boolean isInCompleteDFU(SharedPreferences sharedPreferences) {
		return sharedPreferences.getBoolean("InCompleteDFU", false);
	}

	/**
	 * get/set shared value for storing if whether firmware updated is completed and successful or not
	 * @param sharedPreferences shared preference
	 * @param isFirmwareUpdated boolean of updated done or not
	 */
	public static void saveIsFirmwareUpdated(SharedPreferences sharedPreferences, boolean isFirmwareUpdated) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("IsFirmwareUpdated", isFirmwareUpdated);
		editor.apply();
	}

	/**
	 * get/set shared value for storing if whether firmware updated is completed and successful or not
	 * @param sharedPreferences shared preference
	 * @return boolean of updated done or not
	 */
	public static boolean isFirmwareUpdated(SharedPreferences sharedPreferences) {
		// The default is true, so a device with no record counts as updated until
		// saveIsFirmwareUpdated(false) is stored.
		return sharedPreferences.getBoolean("IsFirmwareUpdated", true);
	}

	/**
	 * get/set shared value for storing the settings and reminder sync state
	 * @param sharedPreferences shared preference
	 * @param state state of syc operation
	 */
	public static void saveSettingSyncState(SharedPreferences sharedPreferences, int state) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("settingSyncState", state);
		editor.apply();
	}

	/**
	 * get/set shared value for storing the settings and reminder sync state
	 * @param sharedPreferences shared preference
	 * @return state of syc operation
	 */
	public static int getSettingSyncState(SharedPreferences sharedPreferences) {
		// Returns SETTING_SYNC_STATE_INIT until a state has been saved.
		return sharedPreferences.getInt("settingSyncState", Constant.SETTING_SYNC_STATE_INIT);
	}

	/**
	 * Save user profile details
	 *
	 * @param sharedPreferences shared perefrence
	 * @param userData          object to save
	 */
	public static void saveUserProfile(SharedPreferences sharedPreferences, GetUserProfileData userData) {
		Gson gson = new Gson();
		String json = gson.toJson(userData);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// As in saveDevice, the commit() happens before the put, so apply() writes the profile.
		editor.commit();
		editor.putString("user_profile", json);
		editor.apply();
	}

	/**
	 * Get User data
	 *
	 * @param sharedPreferences shared perefrence
	 * @return object of GetUserProfileData
	 */
	public static GetUserProfileData getUserProfile(SharedPreferences sharedPreferences) {

		Gson gson = new Gson();
		String json = sharedPreferences.getString("user_profile", null);
		// Returns null if no profile has been saved.
		return gson.fromJson(json, GetUserProfileData.class);
	}
}
