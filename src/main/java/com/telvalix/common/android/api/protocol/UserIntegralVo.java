/*
 * Describes one points rule: the operation, its completion state, points per action and the points
 * limit.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 积分规则
 */
public class UserIntegralVo {

    private String operation;
    /**
     * The completion state is kept as a string, not a boolean.
     */
    private String finished;
    private int everyPoint;
    private int limitPoint;

    public String getOperation() {
        return operation;
    }

    public String getFinished() {
        return finished;
    }

    public int getEveryPoint() {
        return everyPoint;
    }

    public int getLimitPoint() {
        return limitPoint;
    }
}
