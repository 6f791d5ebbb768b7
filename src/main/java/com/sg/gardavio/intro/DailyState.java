/*
 * Keeps the daily sign-in state in static fields shared program-wide: the last recorded date, a
 * day counter and two flags. load and save must move the same five values in the same order.
 * freshDay is never stored, so it is true again after every start. isConsecutiveDay compares the
 * stored date with the device calendar, and recordToday overwrites that date with today's and
 * saves slot 0.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.audio.SaveManager;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

//每日签到状态管理器
public final class DailyState {
    public static int getDayCount() {
        return dayCount;
    }

    public static void setDayCount(int dayCount) {
        DailyState.dayCount = dayCount;
    }

    /** 是否刚进入新的一天未领取. */
    private static boolean freshDay = true;
    /** 今日是否可领取. */
    private static boolean rewardReady = true;
    /** 签到天数计数. */
    private static int dayCount;
    /** 上次签到的年. */
    private static int year;
    /** 上次签到的年的第几天. */
    private static int dayOfYear;
    /** 上次签到的月中第几天（用于跨年判断）. */
    private static int dayOfMonth;

    /**
     * 加载每日签到状态.
     * 
     * @param in 输入流
     * @throws IOException 异常
     */
    public static void load(DataInputStream in) throws IOException {
        year = in.readInt();
        dayOfYear = in.readInt();
        dayOfMonth = in.readInt();
        // dayCount travels as one byte: writeByte keeps the low 8 bits and readByte sign-extends
        // them, so a count of 200 comes back as -56.
        dayCount = in.readByte();
        rewardReady = in.readBoolean();
    }

    /**
     * 保存每日签到状态.
     * 
     * @param out 输出流
     * @throws IOException 异常
     */
    public static void save(DataOutputStream out) throws IOException {
        out.writeInt(year);
        out.writeInt(dayOfYear);
        out.writeInt(dayOfMonth);
        out.writeByte(dayCount);
        out.writeBoolean(rewardReady);
    }

    /**
     * 是否和上次签到日期为连续天.
     * 
     * @return 是否连续天
     */
    public static boolean isConsecutiveDay() {
        boolean con = false;
        int year = DailyState.year;
        int dayOfYear = DailyState.dayOfYear;
        int dayOfMonth = DailyState.dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        int toyear = calendar.get(Calendar.YEAR);
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int toma = calendar.get(Calendar.DAY_OF_MONTH);
        System.out.println("today:" + today);
        System.out.println("toyear:" + toyear);
        // In the same year, a stored day one before today counts as consecutive. If the stored day
        // is today, freshDay is cleared and the result is false, except when the stored day is 0,
        // the value before any date is recorded or loaded. For example, stored 100 and today 101
        // gives true; today 103 gives false and leaves freshDay unchanged.
        if (toyear == year) {
           if (today == dayOfYear + 1) {
              con = true;
           } else if (today == dayOfYear && dayOfYear != 0) {
              DailyState.freshDay = false;
              con = false;
           }
        } else if (toyear == year + 1 && today == 1 && dayOfMonth == 31 && dayOfYear >= 365) {
            con = true;
        }
        return con;
    }

    /**
     * 今日是否已可领取.
     * 
     * @return 是否可领取奖励
     */
    public static boolean isRewardReady() {
        return rewardReady;
    }

    /**
     * 标记今日领取状态为已领取.
     */
    public static void markClaimed() {
        DailyState.rewardReady = false;
    }

    /**
     * 是否是最新的一天.
     * 
     * @return 是否新的一天
     */
    public static boolean isFreshDay() {
        return freshDay;
    }

    /**
     * 记录今日日期.
     */
    public static void recordToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        freshDay = false;
        rewardReady = true;
        SaveManager.saveSlot(0);
    }
}
