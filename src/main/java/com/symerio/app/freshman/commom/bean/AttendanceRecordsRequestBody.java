/*
 * Holds the three text values of an attendance records query: agent number, company number and
 * query time. Nothing is validated, so null or empty values pass through unchanged.
 */
package com.symerio.app.freshman.commom.bean;

public class AttendanceRecordsRequestBody {
    private String agentNum;
    private String companyNo;
    private String queryTime;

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

    /**
     * Null fields print as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "AttendanceRecordsRequestBody{" +
                "agentNum='" + agentNum + '\'' +
                ", companyNo='" + companyNo + '\'' +
                ", queryTime='" + queryTime + '\'' +
                '}';
    }
}
