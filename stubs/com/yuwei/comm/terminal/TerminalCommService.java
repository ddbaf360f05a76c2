package com.yuwei.comm.terminal;

import com.yuwei.comm.terminal.aidl.ITerminalServiceCallback;
import com.yuwei.comm.terminal.aidl.IYuweiTerminalCommModule;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the terminal comm service (another app on the vehicle terminal) and the DVR behind
 * it, for the tests and the example under Robolectric: it keeps each frame that SendCmd sends and
 * hands the frames a device would send to the registered callbacks. It is not the real service.
 */
public class TerminalCommService extends IYuweiTerminalCommModule.Stub {
    public final List<ITerminalServiceCallback> callbacks = new ArrayList<ITerminalServiceCallback>();
    public final List<byte[]> sent = new ArrayList<byte[]>();

    @Override
    public synchronized void registerCallback(ITerminalServiceCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public synchronized void unregisterCallback(ITerminalServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public synchronized void SendCmd(byte[] data, int length) {
        sent.add(Arrays.copyOf(data, length));
    }

    /**
     * A frame from the device: each callback gets it with its command byte, frame[3].
     */
    public synchronized void receive(byte[] frame) throws RemoteException {
        for (ITerminalServiceCallback callback : callbacks) {
            callback.doReceive(frame, frame[3]);
        }
    }
}
