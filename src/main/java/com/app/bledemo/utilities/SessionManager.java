/*
 * Wraps one private SharedPreferences file with a getter and setter per key; every write goes
 * through putString or putInt and is applied on its own. Profile values are stored as text,
 * including weight, height and the back-pain rating, while device settings are ints.
 * clearSessionData empties the whole file, which resets every getter to its default.
 */
package com.app.bledemo.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session and the device settings, kept in their own SharedPreferences file. Text
 * values are null until set. The int settings are indexes into Constant's arrays and start at 0.
 */
public class SessionManager {

    /**
     * Other SharedPreferences files, such as "user", are untouched by clearSessionData.
     */
    private static final String PREF_NAME = "StrackSession";
    /**
     * Changing a key string leaves values already saved under the old one unread on installed
     * phones.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIRSTNAME = "first_name";
    private static final String KEY_LASTNAME = "last_name";
    private static final String KEY_FIRMWARE_VERSION = "firmware_version";
    private static final String KEY_AUTO_GOAL_DAY = "auto_goal_day";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_DATE_OF_BIRTH = "date_of_birth";
    private static final String KEY_RATE_BACK_PAIN = "rate_back_pain";
    private static final String KEY_IMAGE_PATH = "image_path";
    private static final String KEY_PROFILE_IMAGE = "profile_image";
    private static final String KEY_HEX = "hex";
    private static final String KEY_DEVICE_MODE = "device_mode";
    private static final String KEY_GOAL = "goal";
    private static final String KEY_INTENSITY = "intensity";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_VIBRATION_DURATION = "vibration_duration";
    private static final String KEY_POSTURE_ALERT_TIME = "posture_alert_time";
    private static final String KEY_SENSITIVITY = "sensitivity";
    private static final String KEY_INACTIVITY = "inactivity";
    private static final String KEY_GOAL_PUSH = "goal_push";

    /**
     * No hour of the day, so the first goal reached can notify.
     */
    private static final int NO_GOAL_PUSH = -1;

    private final SharedPreferences pref;

    /**
     * Instances made with any Context of the app share one SharedPreferences object, so a value
     * set through one is seen by all.
     */
    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to memory at once and to disk later, so a getter right after sees the value; a
     * null value removes the key, so the getter returns null again.
     */
    private void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    /**
     * Each call opens its own editor, so setting several values is not one atomic change: a
     * process killed in between can keep only some of them.
     */
    private void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    /**
     * Null until a login stores a token, and again after clearSessionData.
     */
    public String getKeyToken() {
        return pref.getString(KEY_TOKEN, null);
    }

    public void setKeyToken(String value) {
        putString(KEY_TOKEN, value);
    }

    public String getKeyEmail() {
        return pref.getString(KEY_EMAIL, null);
    }

    public void setKeyEmail(String value) {
        putString(KEY_EMAIL, value);
    }

    public String getKEY_Firstname() {
        return pref.getString(KEY_FIRSTNAME, null);
    }

    public void setKEY_Firstname(String value) {
        putString(KEY_FIRSTNAME, value);
    }

    public void setKeylastname(String value) {
        putString(KEY_LASTNAME, value);
    }

    public String getKEY_FirwareVersion() {
        return pref.getString(KEY_FIRMWARE_VERSION, null);
    }

    public void setKEY_FirwareVersion(String value) {
        putString(KEY_FIRMWARE_VERSION, value);
    }

    public String getKeyAutogoalday() {
        return pref.getString(KEY_AUTO_GOAL_DAY, null);
    }

    public void setKeyAutogoalday(String value) {
        putString(KEY_AUTO_GOAL_DAY, value);
    }

    public String getKeyUnit() {
        return pref.getString(KEY_UNIT, null);
    }

    public void setKeyUnit(String value) {
        putString(KEY_UNIT, value);
    }

    public String getKeyGender() {
        return pref.getString(KEY_GENDER, null);
    }

    public void setKeyGender(String value) {
        putString(KEY_GENDER, value);
    }

    /**
     * Kept as text, not a number; null before it is first stored.
     */
    public String getKeyWeight() {
        return pref.getString(KEY_WEIGHT, null);
    }

    public void setKeyWeight(String value) {
        putString(KEY_WEIGHT, value);
    }

    public String getKeyHeight() {
        return pref.getString(KEY_HEIGHT, null);
    }

    public void setKeyHeight(String value) {
        putString(KEY_HEIGHT, value);
    }

    public String getKeyDateofbirh() {
        return pref.getString(KEY_DATE_OF_BIRTH, null);
    }

    public void setKeyDateofbirh(String value) {
        putString(KEY_DATE_OF_BIRTH, value);
    }

    /**
     * Text, unlike the Integer rateBackPain of the profile model.
     */
    public String getKeyRatebackpain() {
        return pref.getString(KEY_RATE_BACK_PAIN, null);
    }

    public void setKeyRatebackpain(String value) {
        putString(KEY_RATE_BACK_PAIN, value);
    }

    /**
     * A separate key from the profile image; the two can hold different values.
     */
    public String getKeyImagepath() {
        return pref.getString(KEY_IMAGE_PATH, null);
    }

    public void setKeyImagepath(String value) {
        putString(KEY_IMAGE_PATH, value);
    }

    /**
     * The getter's name differs from its setter, setKeyProfileImage; both use the profile_image
     * key.
     */
    public String getKeyUserProfileImage() {
        return pref.getString(KEY_PROFILE_IMAGE, null);
    }

    public void setKeyProfileImage(String value) {
        putString(KEY_PROFILE_IMAGE, value);
    }

    public void setKeyHex(String value) {
        putString(KEY_HEX, value);
    }

    /**
     * Nothing checks the stored int against its array's length; a value past the end is returned
     * as it is.
     */
    public int getKeyDevicemode() {
        return pref.getInt(KEY_DEVICE_MODE, 0);
    }

    public void setKeyDevicemode(int value) {
        putInt(KEY_DEVICE_MODE, value);
    }

    public int getKeyGoal() {
        return pref.getInt(KEY_GOAL, 0);
    }

    public void setKeyGoal(int value) {
        putInt(KEY_GOAL, value);
    }

    public int getKeyIntenstity() {
        return pref.getInt(KEY_INTENSITY, 0);
    }

    public void setKeyIntenstity(int value) {
        putInt(KEY_INTENSITY, value);
    }

    public int getKeyVibration() {
        return pref.getInt(KEY_VIBRATION, 0);
    }

    public void setKeyVibration(int value) {
        putInt(KEY_VIBRATION, value);
    }

    public int getKeyVibrationDuration() {
        return pref.getInt(KEY_VIBRATION_DURATION, 0);
    }

    public void setKeyVibrationDuration(int value) {
        putInt(KEY_VIBRATION_DURATION, value);
    }

    public int getKeyPostureAlerttime() {
        return pref.getInt(KEY_POSTURE_ALERT_TIME, 0);
    }

    public void setKeyPostureAlerttime(int value) {
        putInt(KEY_POSTURE_ALERT_TIME, value);
    }

    public int getKeySensivity() {
        return pref.getInt(KEY_SENSITIVITY, 0);
    }

    public void setKeySensivity(int value) {
        putInt(KEY_SENSITIVITY, value);
    }

    public int getKeyInActivity() {
        return pref.getInt(KEY_INACTIVITY, 0);
    }

    public void setKeyInActivity(int value) {
        putInt(KEY_INACTIVITY, value);
    }

    /**
     * The hour of the day whose goal notification was last posted.
     */
    public int getKeyGoalpush() {
        // -1 matches no hour from 0 to 23, so a comparison with the current hour fails until
        // setGoalPush stores one.
        return pref.getInt(KEY_GOAL_PUSH, NO_GOAL_PUSH);
    }

    /**
     * Overwrites the previous hour; the value stays until another hour is stored or the session is
     * cleared.
     */
    public void setGoalPush(int hour) {
        putInt(KEY_GOAL_PUSH, hour);
    }

    /**
     * Logout: forgets the token, the profile and the settings.
     */
    public void clearSessionData() {
        // clear removes every key of this file, so afterwards strings read null, settings read 0
        // and the goal hour reads -1.
        pref.edit().clear().apply();
    }
}
