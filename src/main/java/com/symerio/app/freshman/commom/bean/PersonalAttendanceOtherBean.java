/*
 * Carries the same three strings as AttendanceRecordsRequestBody and adds a constructor that sets
 * all three at once. The fields have package access, so classes in this package can read or write
 * them without the setters.
 */
package com.symerio.app.freshman.commom.bean;

public class PersonalAttendanceOtherBean {
    String agentNum;
    String companyNo;
    String queryTime;

    /**
     * Leaves all three fields null, for code that fills them through the setters.
     */
    public PersonalAttendanceOtherBean() {
    }

    public PersonalAttendanceOtherBean(String agentNum, String companyNo, String queryTime) {
        this.agentNum = agentNum;
        this.companyNo = companyNo;
        this.queryTime = queryTime;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    @Override
    public String toString() {
        return "PersonalAttendanceOtherBean{" +
                "agentNum='" + agentNum + '\'' +
                ", companyNo='" + companyNo + '\'' +
                ", queryTime='" + queryTime + '\'' +
                '}';
    }
}
