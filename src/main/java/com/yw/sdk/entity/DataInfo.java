/*
 * Plain holder pairing one received byte array with its command sign, built per message and queued
 * on ReceiveProcess.
 */
package com.yw.sdk.entity;

public class DataInfo {
    public byte[] changeValue;
    public int _cmdsign;

    public byte[] getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(byte[] changeValue) {
        this.changeValue = changeValue;
    }

    public int get_cmdsign() {
        return _cmdsign;
    }

    public void set_cmdsign(int _cmdsign) {
        this._cmdsign = _cmdsign;
    }
}
