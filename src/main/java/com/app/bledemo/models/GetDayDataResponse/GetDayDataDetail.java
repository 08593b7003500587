/*
 * Maps one JSON object of day totals onto fields through Gson. Each @SerializedName gives the
 * snake_case key, and @Expose keeps the field when Gson is built to include only exposed fields.
 * Every number is a boxed Integer, so a key absent from the JSON leaves its field null. The
 * getters return that null as is, and assigning it to an int throws NullPointerException. Date and
 * timestamp values stay raw strings and are never parsed here. GetDayDataResponse wraps an
 * instance of this class.
 */
package com.app.bledemo.models.GetDayDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDayDataDetail {

    /**
     * Row identifier from the JSON. SetDayDataResponse has the same keys except this one.
     */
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
    @SerializedName("manual_goal")
    @Expose
    private Integer manualGoal;
    /**
     * active_time and successful_goal_hour appear in this day record but not in
     * GetHourlyDataResponse, which carries on_hour_slot and on_quarter_hour_slot instead.
     */
    @SerializedName("active_time")
    @Expose
    private Integer activeTime;
    @SerializedName("successful_goal_hour")
    @Expose
    private Integer successfulGoalHour;
    @SerializedName("auto_goal_day")
    @Expose
    private Integer autoGoalDay;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    /**
     * on_date, created_at and updated_at are kept exactly as received. Comparing or ordering them
     * needs parsing elsewhere, because string order matches time order only for fixed-width
     * formats.
     */
    @SerializedName("on_date")
    @Expose
    private String onDate;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Getters and setters pass values straight through with no checks, so a setter can store null
     * or a negative count.
     */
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

    /**
     * Returns null, not 0, when the response had no step key, so check for null before arithmetic.
     */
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

    public Integer getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(Integer activeTime) {
        this.activeTime = activeTime;
    }

    public Integer getSuccessfulGoalHour() {
        return successfulGoalHour;
    }

    public void setSuccessfulGoalHour(Integer successfulGoalHour) {
        this.successfulGoalHour = successfulGoalHour;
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
