package com.yw.sdk.entity;

/**
 * Car status from the 0x4F frame, as ProtocolDecoder hands it to ReceiveCarStatusListener.
 */
public class CarStatusInfo {
    private double latitude;   // 纬度(度)
    private double longitude;  // 经度(度)
    private int speed;         // 速度

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
