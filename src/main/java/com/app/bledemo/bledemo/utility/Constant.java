/*
 * Holds application-wide static values: a settings URL built from a configurable base, one-byte
 * device command codes, arrays of those codes, integer index constants, and display and server
 * label arrays. The index constants pick the same position in a code array and in its matching
 * label arrays, so one stored choice yields both the byte to send and its text. Each array is
 * filled from the byte fields once, at class load.
 */
package com.app.bledemo.bledemo.utility;

/**
 * Class for holding all application related data
 */

public class Constant {

    /**
     * Read once at class load from a system property, falling back to the built-in base when the
     * property is unset.
     */
    public static String str_BaseUrl = System.getProperty("strack.base.url", "https://app.posture-tracker.example");
    /**
     * Final and concatenated at class load, so a later reassignment of str_BaseUrl leaves this URL
     * unchanged.
     */
    public static final String str_getsettingsUrl = str_BaseUrl + "/api/settings/strack/";
    public static String str_ContentType = "application/json";
    public static String str_Bearear = "Bearer";

    /**
     * Text form of the value that str_CALIBRATE holds as a byte.
     */
    public static String str_CALIBRATE_STRAIGHT_POSTURE_START = "0x03";

    public static byte str_VIBRATION_ENABLE = 0x07,str_VIBRATION_DISABLE = 0x08;
    /**
     * Index 0 enables and index 1 disables; the array copies the byte values at class load, so
     * reassigning a field later does not change it.
     */
    public static byte[] VIBRATION_STATE = {str_VIBRATION_ENABLE, str_VIBRATION_DISABLE};

    public static byte str_VIBRATION_DURATION_LOW = 0x09, str_VIBRATION_DURATION_MEDIUM = 0x0A, str_VIBRATION_DURATION_HIGH = 0x0B;
    /**
     * Indexed by LOW, MED and HIGH: MED is 1 and selects 0x0A, matching durations and
     * durationsServer at the same position.
     */
    public static byte[] VIBRATION_DURATION = {str_VIBRATION_DURATION_LOW, str_VIBRATION_DURATION_MEDIUM, str_VIBRATION_DURATION_HIGH};

    public static byte str_VIBRATION_INTENSITY_LOW = 0x0C, str_VIBRATION_INTENSITY_MEDIUM = 0x0D, str_VIBRATION_INTENSITY_HIGH = 0x0E;
    /**
     * Same index order as durations: HIGH is 2 and selects 0x0E, matching intensities and
     * levelServer.
     */
    public static byte[] VIBRATION_INTENSITY = {str_VIBRATION_INTENSITY_LOW, str_VIBRATION_INTENSITY_MEDIUM, str_VIBRATION_INTENSITY_HIGH};

    public  static byte PLATFORM_CODE = 0x48;

    public static byte str_STRACK_SENSITIVITY_LOW = 0x0F,str_STRACK_SENSITIVITY_MEDIUM = 0x10, str_STRACK_SENSITIVITY_HIGH = 0x11;
    /**
     * Indexed by LOW, MED and HIGH: LOW is 0 and selects 0x0F, matching sensitivity.
     */
    public static byte[] STRACK_SENSITIVTY = {str_STRACK_SENSITIVITY_LOW, str_STRACK_SENSITIVITY_MEDIUM, str_STRACK_SENSITIVITY_HIGH};

    public static byte str_TIME_TO_ALERT_0_SEC = 0x12, str_TIME_TO_ALERT_5_SEC = 0x13, str_TIME_TO_ALERT_10_SEC = 0x14, str_TIME_TO_ALERT_15_SEC = 0x15, str_TIME_TO_ALERT_30_SEC = 0x16,
            str_TIME_TO_ALERT_45_SEC = 0x17, str_TIME_TO_ALERT_60_SEC = 0x18;
    /**
     * Indexed by the SEC_ constants: SEC_30 is 4 and selects 0x16, and alertTimes holds the label
     * at the same position.
     */
    public static byte[] POSTURE_ALERT_TIME = {str_TIME_TO_ALERT_0_SEC, str_TIME_TO_ALERT_5_SEC, str_TIME_TO_ALERT_10_SEC, str_TIME_TO_ALERT_15_SEC, str_TIME_TO_ALERT_30_SEC,
            str_TIME_TO_ALERT_45_SEC, str_TIME_TO_ALERT_60_SEC};

    public static byte str_TIME_MANUAL_GOAL_5 = 0x19, str_TIME_MANUAL_GOAL_10 = 0x1A, str_TIME_MANUAL_GOAL_15 = 0x1B,
            str_TIME_MANUAL_GOAL_20 = 0x1C, str_TIME_MANUAL_GOAL_25 = 0x1D, str_TIME_MANUAL_GOAL_30 = 0x1E, str_TIME_MANUAL_GOAL_35 = 0x1F,
            str_TIME_MANUAL_GOAL_40 = 0x20, str_TIME_MANUAL_GOAL_45 = 0x21, str_TIME_MANUAL_GOAL_50 = 0x22, str_TIME_MANUAL_GOAL_55 = 0x23,
            str_TIME_MANUAL_GOAL_60 = 0x24;
    /**
     * Indexed by the MIN_GOAL_ constants: MIN_GOAL_25 is 4 and selects 0x1D, and goals holds the
     * label at the same position.
     */
    public static byte[] MANUAL_GOAL_TIME = {str_TIME_MANUAL_GOAL_5, str_TIME_MANUAL_GOAL_10, str_TIME_MANUAL_GOAL_15, str_TIME_MANUAL_GOAL_20, str_TIME_MANUAL_GOAL_25,
            str_TIME_MANUAL_GOAL_30, str_TIME_MANUAL_GOAL_35, str_TIME_MANUAL_GOAL_40, str_TIME_MANUAL_GOAL_45, str_TIME_MANUAL_GOAL_50, str_TIME_MANUAL_GOAL_55, str_TIME_MANUAL_GOAL_60};

    public static byte str_TIME_AUTO_GOAL = 0x25;
    public static byte SYNC_DATA_TO_PHONE = 0x26;

    /**
     * Same value as str_CALIBRATE_STRAIGHT_POSTURE_START, in byte form.
     */
    public static byte str_CALIBRATE = 0x03;

    public static byte str_INACTIVITY_OFF = 0x27,str_INACTIVITY_ON = 0x28;
    /**
     * ON is listed first, so ON (0) selects 0x28 and OFF (1) selects 0x27 even though OFF has the
     * lower code; inactivity follows the same order.
     */
    public static byte[] INACTIVITY_MODE = {str_INACTIVITY_ON, str_INACTIVITY_OFF};

    public static byte str_COACH_MODE = 0x29, str_MANUAL_MODE = 0x2A;
    /**
     * COACH (0) selects 0x29 and MANUAL (1) selects 0x2A; deviceModes and deviceModesServer use
     * the same positions.
     */
    public static byte[] DEVICE_MODE = {str_COACH_MODE, str_MANUAL_MODE};

    public static byte str_TEST_VIBRATION = 0x2B;

    public static byte str_UNITS_SI = 0x2C, str_UNITS_AMERICAN = 0x2D;
    public static byte str_GENDER_MALE = 0x2E,str_GENDER_FEMALE = 0x2F, str_HEIGHT = 0x30, str_WEIGHT = 0x31;

    public static byte str_DOB_DAY = 0x33, str_DOB_MONTH = 0x34, str_DOB_YEAR1 = 0x35, str_DOB_YEAR2 = 0x36;
    public static byte str_BACKPAIN1 = 0x37, str_BACKPAIN2 = 0x38, str_BACKPAIN3 = 0x39, str_BACKPAIN4 = 0x3A, str_BACKPAIN5 = 0x3B;

    public static byte str_RESETAUTOGOAL = 0x3E;

    public static byte str_RESETSTRACK = 0x40;

    public static byte str_CALIBRATION_SUCCESS_ALERT = (byte) 0x69;
    public static byte str_GetFirmware = 0x41;


    /**
     * Thirty values that never decrease as the suffix grows, from 5 up to 30, mostly repeated in
     * threes; the group from 10 to 12 runs 10, 10, 11.
     */
    public static int int_AutoGoal_1 = 5, int_AutoGoal_2 = 5 , int_AutoGoal_3 = 5 ;
    public static int int_AutoGoal_4 = 6, int_AutoGoal_5 = 6, int_AutoGoal_6 = 6;
    public static int int_AutoGoal_7 = 8, int_AutoGoal_8 = 8, int_AutoGoal_9 = 8;
    public static int int_AutoGoal_10 = 10, int_AutoGoal_11 = 10, int_AutoGoal_12 = 11;
    public static int int_AutoGoal_13 = 12, int_AutoGoal_14 = 12, int_AutoGoal_15 = 12;
    public static int int_AutoGoal_16 = 15, int_AutoGoal_17 = 15, int_AutoGoal_18 = 15;
    public static int int_AutoGoal_19 = 18, int_AutoGoal_20 = 18, int_AutoGoal_21 = 18;
    public static int int_AutoGoal_22 = 22, int_AutoGoal_23 = 22, int_AutoGoal_24 = 22;
    public static int int_AutoGoal_25 = 26, int_AutoGoal_26 = 26, int_AutoGoal_27 = 26;
    public static int int_AutoGoal_28 = 30, int_AutoGoal_29 = 30, int_AutoGoal_30 = 30;

    public static String str_DirectoryName = "Strack";

    /**
     * Index values for DEVICE_MODE, deviceModes and deviceModesServer.
     */
    public static final int COACH = 0;
    public static final int MANUAL = 1;

    /**
     * Index values shared by the duration, intensity and sensitivity code arrays and their label
     * arrays.
     */
    public static final int LOW = 0;
    public static final int MED = 1;
    public static final int HIGH = 2;

    /**
     * OFF is 1 and ON is 0 to match the order of INACTIVITY_MODE and inactivity.
     */
    public static final int OFF = 1;
    public static final int ON = 0;

    /**
     * Zero-based positions in MANUAL_GOAL_TIME and goals, one for each five-minute step from 5 to
     * 60.
     */
    public static final int MIN_GOAL_5 =  0;
    public static final int MIN_GOAL_10 =  1;
    public static final int MIN_GOAL_15 =  2;
    public static final int MIN_GOAL_20 =  3;
    public static final int MIN_GOAL_25 =  4;
    public static final int MIN_GOAL_30 =  5;
    public static final int MIN_GOAL_35 =  6;
    public static final int MIN_GOAL_40 =  7;
    public static final int MIN_GOAL_45 =  8;
    public static final int MIN_GOAL_50 =  9;
    public static final int MIN_GOAL_55 =  10;
    public static final int MIN_GOAL_60 =  11;

    /**
     * Zero-based positions in POSTURE_ALERT_TIME and alertTimes.
     */
    public static final int SEC_0 = 0;
    public static final int SEC_5 = 1;
    public static final int SEC_10 = 2;
    public static final int SEC_15 = 3;
    public static final int SEC_30 = 4;
    public static final int SEC_45 = 5;
    public static final int SEC_60 = 6;

    /**
     * Three distinct sync-state values, numbered from 0.
     */
    public static final int SETTING_SYNC_STATE_INIT = 0;
    public static final int SETTING_SYNC_STATE_DEVICE = 1;
    public static final int SETTING_SYNC_STATE_SERVER = 2;

    public static final String intensities[] = { "LOW", "MED", "HIGH"};
    /**
     * Server labels sit at the same positions as the device labels in intensities and sensitivity,
     * so one index converts between the two forms.
     */
    public static final String levelServer[] = { "Low", "Medium", "High"};
    public static final String durations[] = {"SHORT", "MED", "LONG"};
    public static final String durationsServer[] = {"Short","Medium","Long"};
    public static final String alertTimes[] = {"0 Sec","5 Sec","10 Sec","15 sec","30 Sec","45 Sec","60 Sec"};
    public static final String deviceModes[]= {"COACH","MANUAL"};
    public static final String deviceModesServer[] = {"Coach","Manual"};
    public static final String goals[] = {"5 min","10 min","15 min","20 min","25 min","30 min","35 min","40 min","45 min","50 min","55 min","60 min"};
    public static final String sensitivity[] = {"LOW","MED","HIGH"};
    public static final String inactivity[] = {"ON","OFF"};


}
