/*
 * Nested holders mirror the tracking answer, result, then status and list; each level is null
 * until assigned, because no field has an initialiser.
 */
package com.meltezo.sinceritybuy.model;

import java.util.ArrayList;

/**
 * A tracking answer: result.status is "1" once signed for, result.list the points.
 */
public class LogisticsModel {
    public Result result;

    public static class Result {
        public String status;
        public ArrayList<Point> list;
    }

    public static class Point {
        public String remark;
        public String datetime;
    }
}
