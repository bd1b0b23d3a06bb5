/*
 * Carries one connection-type int, fixed by the constructor and read through getConnectType.
 */
package com.symerio.app.freshman.commom.bean;

public class NetWorkStateChange {
    private int mConnectType;

    public NetWorkStateChange(int mConnectType) {
        this.mConnectType = mConnectType;
    }

    public int getConnectType() {
        return mConnectType;
    }
}
