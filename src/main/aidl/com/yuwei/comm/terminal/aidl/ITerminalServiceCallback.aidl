package com.yuwei.comm.terminal.aidl;

// The terminal comm service calls this for each frame it receives, with the frame's command.
interface ITerminalServiceCallback {
    void doReceive(in byte[] changeValue, byte cmdsign);
}
