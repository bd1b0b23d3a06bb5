/*
 * Holds the card-type response that RookieService.getCardTypes returns for a channel; Gson fills
 * the fields by JSON name, and info.list pairs each card type code with its name.
 */
package com.symerio.app.freshman.commom.bean;

import java.util.ArrayList;

/**
 * Card types of a channel: code, description and info.list.
 */
public class FreshmanCardTypeBean {
    private String rspCode;
    private String rspDesc;
    private InfoBean info;

    public String getRspCode() {
        return rspCode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private ArrayList<CardType> list;

        public ArrayList<CardType> getList() {
            return list;
        }
    }

    public static class CardType {
        private String cardType;
        private String cardTypeName;

        public String getCardType() {
            return cardType;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }
    }
}
