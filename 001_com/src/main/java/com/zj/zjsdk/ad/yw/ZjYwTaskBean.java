/*
 * Plain data holder for one cross-promotion task: the app's name, id and icon, the reward and
 * currency text, days remaining, the task id and description, and an int playing flag. Fields are
 * public and each getter or setter only reads or writes its matching field, so direct field access
 * and the accessors always see the same state. Nothing is validated or defaulted: unset strings
 * stay null and unset ints stay 0.
 */
package com.zj.zjsdk.ad.yw;

import androidx.annotation.NonNull;

/***
 * 异业任务实体类
 */
public class ZjYwTaskBean {

    //用户货币
    public String userCurrency;
    //程序名称
    public String adName;
    //副标题
    public String subtitle;
    //应用ID
    public int appId;
    //程序icon
    public String appIcon;
    //任务奖励
    public String totalReward;
    //任务剩余天数
    public int remainDay;
    //任务ID
    public int taskId;
    //货币名称
    public String currencyName;
    //任务描述
    public String taskDescription;
    //当前是否游戏中
    public int isPlaying;
    /**
     * Unlike the other fields, detailType has no getter or setter and toString does not print it,
     * so it is read and written only through the public field.
     */
    public int detailType;

    public String getAdName() {
        return adName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public int getAppId() {
        return appId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints eleven fields in a fixed order that differs from declaration order; a null string
        // prints as the word null inside the quotes, e.g. adName='null'.
        return "ZjYwTaskBean{" +
                "appIcon='" + appIcon + '\'' +
                ", adName='" + adName + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", remainDay=" + remainDay +
                ", taskId=" + taskId +
                ", appId=" + appId +
                ", userCurrency='" + userCurrency + '\'' +
                ", totalReward='" + totalReward + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", taskDescription='" + taskDescription + '\'' +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
