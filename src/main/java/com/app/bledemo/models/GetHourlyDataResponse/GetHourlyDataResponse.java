/*
 * Maps one JSON record of totals onto fields through Gson, keyed by the @SerializedName strings.
 * It shares most keys with GetDayDataDetail, but it has no active_time or successful_goal_hour and
 * adds on_hour_slot and on_quarter_hour_slot. All numeric fields are boxed, so absent keys read as
 * null, and the accessors pass values through unchecked.
 */
package com.app.bledemo.models.GetHourlyDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHourlyDataResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("hardware_id")
    @Expose
    private String hardwareId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("slouch")
    @Expose
    private Integer slouch;
    @SerializedName("straight")
    @Expose
    private Integer straight;
    @SerializedName("step")
    @Expose
    private Integer step;
    @SerializedName("step_goal")
    @Expose
    private Integer stepGoal;
    @SerializedName("straight_goal")
    @Expose
    private Integer straightGoal;
    @SerializedName("calorie")
    @Expose
    private Integer calorie;
    /**
     * auto_goal_day follows manual_goal directly. This class has no active_time or
     * successful_goal_hour key, so those values in incoming JSON are dropped on reading.
     */
    @SerializedName("manual_goal")
    @Expose
    private Integer manualGoal;

    @SerializedName("auto_goal_day")
    @Expose
    private Integer autoGoalDay;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    @SerializedName("on_date")
    @Expose
    private String onDate;
    /**
     * Stored as Integer, so a fractional JSON number such as 1.5 makes Gson parsing fail rather
     * than being rounded.
     */
    @SerializedName("on_hour_slot")
    @Expose
    private Integer onHourSlot;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds. A number arrives as a
     * Double, a string as a String, a nested object as a map, and JSON null or an absent key as
     * null. Callers must check the runtime type before casting.
     */
    @SerializedName("on_quarter_hour_slot")
    @Expose
    private Object onQuarterHourSlot;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSlouch() {
        return slouch;
    }

    public void setSlouch(Integer slouch) {
        this.slouch = slouch;
    }

    public Integer getStraight() {
        return straight;
    }

    public void setStraight(Integer straight) {
        this.straight = straight;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(Integer stepGoal) {
        this.stepGoal = stepGoal;
    }

    public Integer getStraightGoal() {
        return straightGoal;
    }

    public void setStraightGoal(Integer straightGoal) {
        this.straightGoal = straightGoal;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public Integer getManualGoal() {
        return manualGoal;
    }

    public void setManualGoal(Integer manualGoal) {
        this.manualGoal = manualGoal;
    }

    public Integer getAutoGoalDay() {
        return autoGoalDay;
    }

    public void setAutoGoalDay(Integer autoGoalDay) {
        this.autoGoalDay = autoGoalDay;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public Integer getOnHourSlot() {
        return onHourSlot;
    }

    public void setOnHourSlot(Integer onHourSlot) {
        this.onHourSlot = onHourSlot;
    }

    /**
     * Returns the raw Object described at the field. Casting it straight to Integer throws
     * ClassCastException, because Gson stores JSON numbers here as Double; for example, 2 becomes
     * 2.0.
     */
    public Object getOnQuarterHourSlot() {
        return onQuarterHourSlot;
    }

    public void setOnQuarterHourSlot(Object onQuarterHourSlot) {
        this.onQuarterHourSlot = onQuarterHourSlot;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Plain setter with no validation, like every other accessor in this class.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
