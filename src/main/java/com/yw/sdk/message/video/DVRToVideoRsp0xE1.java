package com.yw.sdk.message.video;

import android.util.Log;

/**
 * Decodes the DVR's 0xE1 answer to a live video request (0x61): byte 6 is the result.
 */
public class DVRToVideoRsp0xE1 {
	private byte result;

	public DVRToVideoRsp0xE1(byte[] _cmd){
		result = _cmd[6];
		Log.i("DVRToVideoRsp0xE1", "real-time video result: " + result);
	}
}
