package com.yw.sdk.message.video;

/**
 * Decodes the DVR's 0xE3 answer to a playback request (0x63): byte 6 is the result.
 */
public class DVRToHistoryVideoRsp0xE3 {
	private byte result;

	public DVRToHistoryVideoRsp0xE3(byte[] _cmd){
		result = _cmd[6];
	}

	public byte getResult() {
		return result;
	}
}
