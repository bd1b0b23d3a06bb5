/*
 * Replacement of the host app's user SDK, which is not served: the cached user, with the
 * constructor that the plug-in's login calls and the getters that its screens read.
 */
package com.seldavia.function.txxpluginsdk.user.bean;

import java.util.List;

public class TXXUser {
    private Long id;
    private String userId;
    private String personId;
    private boolean isAutoLogin;
    private boolean isRememberMe;
    private String isBind;
    private String channel;
    private String staffNumber;
    private String orgCode;
    private String orgDesc;
    private String cardType;
    private String cardSeq;
    private String enterDate;
    private String workLife;
    private int totalPolicyNum;
    private int totalCustomerNum;
    private String highestEdu;
    private String mobile;
    private String gender;
    private String address;
    private String name;
    private String nickName;
    private String headUrl;
    private String password;
    private String rankDesc;
    private String honorDesc;
    private String agtype;
    private String ucmCompanyCode;
    private String ucmEmployNo;
    private String employeeNumber;
    private String branchType;
    private String receiptno;
    private String aracde;
    private String agntbr;
    private List<String> roles;
    private List<String> codeList;

    public TXXUser(Long id, String userId, String personId, boolean isAutoLogin,
                   boolean isRememberMe, String isBind, String channel, String staffNumber,
                   String orgCode, String orgDesc, String cardType, String cardSeq,
                   String enterDate, String workLife, int totalPolicyNum, int totalCustomerNum,
                   String highestEdu, String mobile, String gender, String address,
                   String name, String nickName, String headUrl, String password,
                   String rankDesc, String honorDesc, String agtype, String ucmCompanyCode,
                   String ucmEmployNo, String employeeNumber, String branchType, String receiptno,
                   String aracde, String agntbr, List<String> roles, List<String> codeList) {
        this.id = id;
        this.userId = userId;
        this.personId = personId;
        this.isAutoLogin = isAutoLogin;
        this.isRememberMe = isRememberMe;
        this.isBind = isBind;
        this.channel = channel;
        this.staffNumber = staffNumber;
        this.orgCode = orgCode;
        this.orgDesc = orgDesc;
        this.cardType = cardType;
        this.cardSeq = cardSeq;
        this.enterDate = enterDate;
        this.workLife = workLife;
        this.totalPolicyNum = totalPolicyNum;
        this.totalCustomerNum = totalCustomerNum;
        this.highestEdu = highestEdu;
        this.mobile = mobile;
        this.gender = gender;
        this.address = address;
        this.name = name;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.password = password;
        this.rankDesc = rankDesc;
        this.honorDesc = honorDesc;
        this.agtype = agtype;
        this.ucmCompanyCode = ucmCompanyCode;
        this.ucmEmployNo = ucmEmployNo;
        this.employeeNumber = employeeNumber;
        this.branchType = branchType;
        this.receiptno = receiptno;
        this.aracde = aracde;
        this.agntbr = agntbr;
        this.roles = roles;
        this.codeList = codeList;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public String getChannel() {
        return channel;
    }

    public String getAddress() {
        return address;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAgtype() {
        return agtype;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHighestEdu() {
        return highestEdu;
    }

    public String getHonorDesc() {
        return honorDesc;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getWorkLife() {
        return workLife;
    }

    public String getUcmCompanyCode() {
        return ucmCompanyCode;
    }

    public String getUcmEmployNo() {
        return ucmEmployNo;
    }

    public int getTotalCustomerNum() {
        return totalCustomerNum;
    }

    public int getTotalPolicyNum() {
        return totalPolicyNum;
    }

    public String getBranchType() {
        return branchType;
    }

    public String getReceiptno() {
        return receiptno;
    }
}
