/*
 * Holds the response of the daily attendance request that SspService returns, after
 * GsonConverterFactory maps the JSON onto these private fields by name. The outer object carries
 * the response code and description, and info wraps the list of check-ins, each a day and a time.
 */
package com.symerio.app.freshman.commom.bean;

import java.util.List;

/**
 * One day's check-ins: code, description and info.list.
 */
public class AttendanceRecordsBean {
    private String rspCode;
    private String rspDesc;
    /**
     * Stays null when the JSON has no info object, so callers check getInfo() before calling
     * getList().
     */
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "list=" + list +
                    '}';
        }

        /**
         * A check-in: day as yyyyMMdd and its time.
         */
        public static class ListBean {
            private String day;
            private String chktime;

            public String getDay() {
                return day;
            }

            public String getChktime() {
                return chktime;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "day='" + day + '\'' +
                        ", chktime='" + chktime + '\'' +
                        '}';
            }
        }
    }
}
