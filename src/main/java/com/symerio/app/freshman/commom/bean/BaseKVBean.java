package com.symerio.app.freshman.commom.bean;

/**
 * A label and its code, such as a channel shown in the picker and the code sent for it.
 */
public class BaseKVBean {
    private String key;
    private String value;

    public BaseKVBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
