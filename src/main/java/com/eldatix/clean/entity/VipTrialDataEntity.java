/*
 * Holds a trial's start and end dates together with the server's current time, all kept as strings
 * exactly as received; the class parses and compares nothing itself, so callers must do any date
 * arithmetic.
 */
package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * 试用的开始日期和结束日期实体
 */
public class VipTrialDataEntity<T> implements Serializable
{

    public String trialEndDate;
    public String trialStartDate;
    public String serverTime;

    public String getTrialEndDate()
    {
        return trialEndDate;
    }

    public void setTrialEndDate(String trialEndDate)
    {
        this.trialEndDate = trialEndDate;
    }

    public String getTrialStartDate()
    {
        return trialStartDate;
    }

    public void setTrialStartDate(String trialStartDate)
    {
        this.trialStartDate = trialStartDate;
    }

    public String getServerTime()
    {
        return serverTime;
    }

    public void setServerTime(String serverTime)
    {
        this.serverTime = serverTime;
    }
}
