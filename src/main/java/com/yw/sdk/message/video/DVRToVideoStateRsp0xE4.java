package com.yw.sdk.message.video;

/**
 * Decodes the DVR's 0xE4 answer to a playback control (0x64): byte 6 is the control command
 * answered, byte 7 the result.
 */
public class DVRToVideoStateRsp0xE4 {
	private byte cmd;
	private byte result;

	public DVRToVideoStateRsp0xE4(byte[] _cmd){
		cmd = _cmd[6];
		result = _cmd[7];
	}

	public byte getCmd() {
		return cmd;
	}

	public byte getResult() {
		return result;
	}
}
