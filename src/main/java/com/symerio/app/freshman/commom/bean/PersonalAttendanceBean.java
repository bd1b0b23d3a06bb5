/*
 * Maps an attendance response into nested beans. The top level holds a code, a description, a url
 * and an InfoBean, and the InfoBean holds two lists: one of DataBean and one of ListBean. These
 * are plain getters and setters with no defaults or checks, so any field or list that is never set
 * stays null. The toString methods chain downward, so printing the outer bean prints every nested
 * element.
 */
package com.symerio.app.freshman.commom.bean;

import java.util.List;

public class PersonalAttendanceBean {
    private String rspCode;
    private String rspDesc;
    /**
     * Null when no info is set, so callers must check it before calling getData or getList.
     */
    private InfoBean info;

    private String url;

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null info prints as info=null rather than throwing, because string concatenation turns
     * null into "null".
     */
    @Override
    public String toString() {
        return "PersonalAttendanceBean{" +
                "rspCode='" + rspCode + '\'' +
                ", rspDesc='" + rspDesc + '\'' +
                ", info=" + info +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without a PersonalAttendanceBean instance. Both lists
     * stay null, not empty, until they are set.
     */
    public static class InfoBean {
        private List<DataBean> data;
        private List<ListBean> list;

        /**
         * Returns the stored reference itself, so changes made to the returned list are seen
         * through this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * List.toString calls each element's toString, so the output looks like
         * InfoBean{data=[DataBean{...}], list=null} when list was never set.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "data=" + data +
                    ", list=" + list +
                    '}';
        }

        /**
         * Each element of data carries six string fields, all null until set. rate is kept as
         * text, so any numeric use must parse it first.
         */
        public static class DataBean {
            private String attdate;
            private String rate;
            private String queq1;
            private String queq2;
            private String queq3;
            private String queq4;

            public String getAttdate() {
                return attdate;
            }

            public void setAttdate(String attdate) {
                this.attdate = attdate;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getQueq1() {
                return queq1;
            }

            public void setQueq1(String queq1) {
                this.queq1 = queq1;
            }

            public String getQueq2() {
                return queq2;
            }

            public void setQueq2(String queq2) {
                this.queq2 = queq2;
            }

            public String getQueq3() {
                return queq3;
            }

            public void setQueq3(String queq3) {
                this.queq3 = queq3;
            }

            public String getQueq4() {
                return queq4;
            }

            public void setQueq4(String queq4) {
                this.queq4 = queq4;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "attdate='" + attdate + '\'' +
                        ", rate='" + rate + '\'' +
                        ", queq1='" + queq1 + '\'' +
                        ", queq2='" + queq2 + '\'' +
                        ", queq3='" + queq3 + '\'' +
                        ", queq4='" + queq4 + '\'' +
                        '}';
            }
        }

        /**
         * Each element of list carries three strings, all null until set.
         */
        public static class ListBean {
            private String queqweek;
            private String queqdate;
            private String queqtype;

            public String getQueqweek() {
                return queqweek;
            }

            public void setQueqweek(String queqweek) {
                this.queqweek = queqweek;
            }

            public String getQueqdate() {
                return queqdate;
            }

            public void setQueqdate(String queqdate) {
                this.queqdate = queqdate;
            }

            public String getQueqtype() {
                return queqtype;
            }

            public void setQueqtype(String queqtype) {
                this.queqtype = queqtype;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "queqweek='" + queqweek + '\'' +
                        ", queqdate='" + queqdate + '\'' +
                        ", queqtype='" + queqtype + '\'' +
                        '}';
            }
        }
    }
}
