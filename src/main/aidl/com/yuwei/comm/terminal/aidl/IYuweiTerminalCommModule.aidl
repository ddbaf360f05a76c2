package com.yuwei.comm.terminal.aidl;

import com.yuwei.comm.terminal.aidl.ITerminalServiceCallback;

// The terminal comm service: sends serial frames and reports received ones to its callbacks.
interface IYuweiTerminalCommModule {
    void registerCallback(ITerminalServiceCallback callback);
    void unregisterCallback(ITerminalServiceCallback callback);
    void SendCmd(in byte[] data, int length);
}
