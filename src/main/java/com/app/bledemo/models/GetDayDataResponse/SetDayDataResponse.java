/*
 * Carries one day's totals under the same JSON keys as GetDayDataDetail, minus id, with a
 * constructor that fills all sixteen fields at once. Gson uses the @SerializedName keys both when
 * writing an instance out and when reading one in. A default Gson leaves null fields out of the
 * JSON it writes. There is no no-argument constructor, so when Gson reads this class it allocates
 * the object without running the constructor and sets only the keys present. Accessors pass values
 * through without checks.
 */
package com.app.bledemo.models.GetDayDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetDayDataResponse {


    /**
     * There is no id field here, unlike GetDayDataDetail, so an id key in incoming JSON is ignored
     * when Gson reads into this class.
     */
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
     * Dates and timestamps are stored as given and never formatted or checked here, so whatever
     * string the caller passes is written out unchanged.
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
     * Arguments are positional, and twelve of them are Integer. Swapping two, say step and
     * stepGoal, still compiles and silently stores each value under the other key. The four String
     * arguments can be swapped just as silently. A null for any argument is accepted, and default
     * Gson serialization then omits that key.
     */
    public SetDayDataResponse(String hardwareId, Integer userId, Integer slouch, Integer straight, Integer step, Integer stepGoal, Integer straightGoal, Integer calorie, Integer manualGoal, Integer activeTime, Integer successfulGoalHour, Integer autoGoalDay, Integer distance, String onDate, String createdAt, String updatedAt) {
        this.hardwareId = hardwareId;
        this.userId = userId;
        this.slouch = slouch;
        this.straight = straight;
        this.step = step;
        this.stepGoal = stepGoal;
        this.straightGoal = straightGoal;
        this.calorie = calorie;
        this.manualGoal = manualGoal;
        this.activeTime = activeTime;
        this.successfulGoalHour = successfulGoalHour;
        this.autoGoalDay = autoGoalDay;
        this.distance = distance;
        this.onDate = onDate;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    /**
     * Returns the boxed value. Unboxing a null Integer into an int throws NullPointerException,
     * which happens when the object was read from JSON lacking user_id.
     */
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

    /**
     * Every field has a setter, so an instance stays mutable after construction. Sharing one
     * between callers shares every later change.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
