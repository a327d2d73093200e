package com.cyvatix.mergeSdk.merge;

/**
 * The flags of the last login: a new registration, and a login on the day after it.
 */
public class MergeData {
    private static MergeData instance;

    private int regFlag;
    private int nextDayLoginFlag;

    public static MergeData getInstance() {
        if (instance == null) {
            instance = new MergeData();
        }
        return instance;
    }

    public int getRegFlag() {
        return regFlag;
    }

    public void setRegFlag(int regFlag) {
        this.regFlag = regFlag;
    }

    public int getNextDayLoginFlag() {
        return nextDayLoginFlag;
    }

    public void setNextDayLoginFlag(int nextDayLoginFlag) {
        this.nextDayLoginFlag = nextDayLoginFlag;
    }
}
