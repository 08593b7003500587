/*
 * Holds one per-hour record that Gson reads from the strack object of GetHourlyDataResponse. It
 * carries identifiers, slouch, straight and step counts, goal values, calorie and distance, the
 * on_date string with an hour slot and an untyped quarter-hour slot, and two timestamps. Every
 * field is boxed or a reference, so any key the JSON omits stays null instead of defaulting to
 * zero. It carries every key SetHourlyDataResponse has, plus step_goal, straight_goal, calorie and
 * distance.
 */
package com.app.bledemo.models.GetAddhourlyDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHourlyDataDetail {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("hardware_id")
    @Expose
    private String hardwareId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * slouch, straight and step are plain Integer counts with no range check, so a negative or
     * large JSON value is kept as given. A number outside the int range makes Gson fail to parse
     * the record.
     */
    @SerializedName("slouch")
    @Expose
    private Integer slouch;
    @SerializedName("straight")
    @Expose
    private Integer straight;
    @SerializedName("step")
    @Expose
    private Integer step;
    /**
     * step_goal and straight_goal exist only in this class and not in SetHourlyDataResponse, so a
     * record built for sending never carries them.
     */
    @SerializedName("step_goal")
    @Expose
    private Integer stepGoal;
    @SerializedName("straight_goal")
    @Expose
    private Integer straightGoal;
    /**
     * calorie and distance are Integer, so a fractional JSON value such as 12.5 cannot be read
     * into them, unlike the Double firmware fields of the device classes.
     */
    @SerializedName("calorie")
    @Expose
    private Integer calorie;
    @SerializedName("manual_goal")
    @Expose
    private Integer manualGoal;
    /**
     * manual_goal and auto_goal_day are stored as received, and nothing here relates them to
     * step_goal or straight_goal.
     */
    @SerializedName("auto_goal_day")
    @Expose
    private Integer autoGoalDay;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    /**
     * on_date is kept as the raw string, and neither it nor on_hour_slot has any format or range
     * enforced here.
     */
    @SerializedName("on_date")
    @Expose
    private String onDate;
    @SerializedName("on_hour_slot")
    @Expose
    private Integer onHourSlot;
    /**
     * Typed Object, so Gson stores a JSON number here as a Double, a string as String, and null as
     * null; for example, 0 arrives as 0.0. Callers must check the type before casting.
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

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
