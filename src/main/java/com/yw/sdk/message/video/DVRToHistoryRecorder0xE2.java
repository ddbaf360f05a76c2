package com.yw.sdk.message.video;

import com.yw.sdk.YwSdkManager;
import com.yw.sdk.entity.MediaInfo;

import org.apache.mina.core.buffer.IoBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the recordings of one 0xE2 answer across its packets. Byte 6 is the total of packets,
 * byte 7 this packet's number from 1, byte 8 its count of records, then 15-byte records from
 * byte 9. The packet whose number equals the total ends the answer.
 */
public class DVRToHistoryRecorder0xE2 {
	private static final int RECORD_LENGTH = 15;
	private List<MediaInfo> mMediaInfos = new ArrayList<MediaInfo>();

	public void doReceive(byte[] data){
		IoBuffer ioBuffer = IoBuffer.wrap(data);
		int total = ioBuffer.get(6) & 0xFF;
		int packet = ioBuffer.get(7) & 0xFF;
		int count = ioBuffer.get(8) & 0xFF;

		for (int i = 0; i < count; i++) {
			int offset = 9 + i * RECORD_LENGTH;
			MediaInfo mediaInfo = new MediaInfo();
			mediaInfo.setMedia(ioBuffer.getInt(offset));
			// 时间为无符号秒数
			mediaInfo.setStartTime(ioBuffer.getInt(offset + 4) & 0xFFFFFFFFL);
			mediaInfo.setEndTime(ioBuffer.getInt(offset + 8) & 0xFFFFFFFFL);
			mediaInfo.setVoiceChannel(ioBuffer.getShort(offset + 12));
			mediaInfo.setType(ioBuffer.get(offset + 14));
			mMediaInfos.add(mediaInfo);
		}

		if (packet == total) {
			List<MediaInfo> mediaInfos = mMediaInfos;
			mMediaInfos = new ArrayList<MediaInfo>();
			if (YwSdkManager.getInstants() != null
					&& YwSdkManager.getInstants().getmQueryHistoryCallBack() != null) {
				YwSdkManager.getInstants().getmQueryHistoryCallBack().onQueryHistoryEnd(mediaInfos);
			}
		}
	}
}
