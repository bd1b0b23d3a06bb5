/*
 * Holds the login response that RookieService.login returns, filled by GsonConverterFactory from
 * the JSON by field name. There are no setters, so callers only read it. rspCode and rspDesc give
 * the outcome, and info carries the token, a binding flag, a list of codes and the user's profile.
 * Renaming any field breaks its mapping to the JSON key of the same name.
 */
package com.symerio.app.freshman.commom.bean;

import java.util.List;

/**
 * Login response: code, description and info with the token, the binding flag, the agent codes
 * and the newcomer's user info.
 */
public class PersonInfo {
    private String rspCode;
    private String rspDesc;
    /**
     * Null when the JSON omits info, so callers check it before reading the token or the user.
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

    /**
     * Every nested object or list here stays null rather than empty when its key is absent from
     * the JSON.
     */
    public static class InfoBean {
        private String token;
        /**
         * The binding flag arrives as a string, not a boolean, so callers compare its text.
         */
        private String isBind;
        private List<String> codeList;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public String getIsBind() {
            return isBind;
        }

        public List<String> getCodeList() {
            return codeList;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * The newcomer's profile. Each field takes the JSON key spelled exactly as the field,
         * including the short names such as agtype, aracde and agntbr.
         */
        public static class UserInfoBean {
            private String id;
            private String channel;
            private String staffNumber;
            private String orgCode;
            private String orgDesc;
            private String cardType;
            private String cardSeq;
            private String enterDate;
            private String workLife;
            /**
             * totalPolicyNum and totalCustomerNum are ints, unlike the other fields, so Gson
             * leaves them at 0 when the JSON omits them, while the String fields stay null.
             */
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
            /**
             * Roles come as a list of strings, and the list is null when the key is missing.
             */
            private List<String> roles;

            public String getId() {
                return id;
            }

            public String getChannel() {
                return channel;
            }

            public String getStaffNumber() {
                return staffNumber;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getOrgDesc() {
                return orgDesc;
            }

            public String getCardType() {
                return cardType;
            }

            public String getCardSeq() {
                return cardSeq;
            }

            public String getEnterDate() {
                return enterDate;
            }

            public String getWorkLife() {
                return workLife;
            }

            public int getTotalPolicyNum() {
                return totalPolicyNum;
            }

            public int getTotalCustomerNum() {
                return totalCustomerNum;
            }

            public String getHighestEdu() {
                return highestEdu;
            }

            public String getMobile() {
                return mobile;
            }

            public String getGender() {
                return gender;
            }

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getPassword() {
                return password;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public String getHonorDesc() {
                return honorDesc;
            }

            public String getAgtype() {
                return agtype;
            }

            public String getUcmCompanyCode() {
                return ucmCompanyCode;
            }

            public String getUcmEmployNo() {
                return ucmEmployNo;
            }

            public String getEmployeeNumber() {
                return employeeNumber;
            }

            public String getBranchType() {
                return branchType;
            }

            public String getReceiptno() {
                return receiptno;
            }

            public String getAracde() {
                return aracde;
            }

            public String getAgntbr() {
                return agntbr;
            }

            public List<String> getRoles() {
                return roles;
            }
        }
    }
}
