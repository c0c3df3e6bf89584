/*
 * Plain immutable holder that pairs a schedule id with three odds values, kept as strings exactly
 * as given. It does no parsing and has no parcel support, so callers must interpret the odds text
 * themselves.
 */
package com.bratavik.lottery.betting.sports.models;

/**
 * 比赛参考数据实体
 */
public class LotteryReferenceData
{
    // 比赛场次id
    private final int scheduleId;

    private final String odds1;

    private final String odds2;

    private final String odds3;

    public LotteryReferenceData(int scheduleId, String odds1, String odds2, String odds3)
    {
        this.scheduleId = scheduleId;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public int getScheduleId()
    {
        return this.scheduleId;
    }

    public String getOdds1()
    {
        return this.odds1;
    }

    public String getOdds2()
    {
        return this.odds2;
    }

    public String getOdds3()
    {
        return this.odds3;
    }
}
