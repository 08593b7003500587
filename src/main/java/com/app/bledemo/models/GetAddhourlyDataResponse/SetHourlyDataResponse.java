/*
 * Builds a per-hour record that Gson can serialize or fill from JSON. The constructor takes nine
 * values as primitive ints and strings, boxes the ints into Integer fields, and fixes the
 * quarter-hour slot at 0. id, created_at and updated_at are left null for Gson or their setters to
 * supply. Its keys match GetHourlyDataDetail except that step_goal, straight_goal, calorie and
 * distance are absent.
 */
package com.app.bledemo.models.GetAddhourlyDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetHourlyDataResponse {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("hardware_id")
    @Expose
    private String hardwareId;
    @SerializedName("step")
    @Expose
    private Integer step;
    @SerializedName("on_date")
    @Expose
    private String onDate;
    @SerializedName("slouch")
    @Expose
    private Integer slouch;
    @SerializedName("on_hour_slot")
    @Expose
    private Integer onHourSlot;
    @SerializedName("on_quarter_hour_slot")
    @Expose
    private Object onQuarterHourSlot;
    @SerializedName("manual_goal")
    @Expose
    private Integer manualGoal;
    @SerializedName("auto_goal_day")
    @Expose
    private Integer autoGoalDay;
    @SerializedName("straight")
    @Expose
    private Integer straight;
    /**
     * updated_at, created_at and id are not set by the constructor and stay null until a setter or
     * Gson assigns them. Because Gson leaves null fields out of its output by default, a freshly
     * built record is written without these three keys.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The int parameters are primitives, so callers cannot pass null, and each is autoboxed into
     * its Integer field; hardwareId and onDate are stored as given, null included. Several
     * parameters share the type int, so passing two of them in swapped order, such as slouch and
     * straight, still compiles.
     */
    public SetHourlyDataResponse(int userId, String hardwareId, int step, String onDate, int slouch, int onHourSlot,
                                 int manualGoal, int autoGoalDay, int straight){
        this.userId = userId;
        this.hardwareId = hardwareId;
        this.step = step;
        this.onDate = onDate;
        this.slouch =slouch;
        this.onHourSlot = onHourSlot;
        // The int literal 0 boxes to an Integer inside the Object field, so Gson writes it as 0.
        // If it is read back through the Object type it returns as the Double 0.0.
        this.onQuarterHourSlot = 0;
        this.manualGoal = manualGoal;
        this.autoGoalDay = autoGoalDay;
        this.straight = straight;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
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

    public Integer getOnHourSlot() {
        return onHourSlot;
    }

    public void setOnHourSlot(Integer onHourSlot) {
        this.onHourSlot = onHourSlot;
    }

    public Object getOnQuarterHourSlot() {
        return onQuarterHourSlot;
    }

    /**
     * Accepts any object, so a later call can replace the constructor's 0 with a value of another
     * type, which Gson then writes in that type's JSON form.
     */
    public void setOnQuarterHourSlot(Object onQuarterHourSlot) {
        this.onQuarterHourSlot = onQuarterHourSlot;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
