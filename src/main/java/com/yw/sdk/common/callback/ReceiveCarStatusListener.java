/*
 * Callback contract that hands a CarStatusInfo to the listener on each change.
 */
package com.yw.sdk.common.callback;

import com.yw.sdk.entity.CarStatusInfo;

public interface ReceiveCarStatusListener {
    /**
     * 车辆状态生变化
     */
    void onReceiveCarStatus(CarStatusInfo carStatusInfo);
}
