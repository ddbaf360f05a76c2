/*
 * Routes each frame by its command byte. Video frames are dispatched on the subcommand at index 5
 * to the E1–E4 message classes, and the E3 and E4 results go to listeners on the YwSdkManager
 * instance. 0x4F frames are parsed into position and speed on one CarStatusInfo, which is handed
 * to the car status callback. The two switch statements run one after the other on the same masked
 * command value.
 */
package com.yw.sdk.protocol;

import com.yw.sdk.YwSdkManager;
import com.yw.sdk.entity.CarStatusInfo;
import com.yw.sdk.message.ResForTimeAndLoctionElse0x4f;
import com.yw.sdk.message.video.DVRToHistoryRecorder0xE2;
import com.yw.sdk.message.video.DVRToHistoryVideoRsp0xE3;
import com.yw.sdk.message.video.DVRToVideoRsp0xE1;
import com.yw.sdk.message.video.DVRToVideoStateRsp0xE4;
import com.yw.sdk.util.CmdConstant;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ProtocolDecoder {
	/**
	 * One object, overwritten on each 0x4F frame. The callback receives the same reference every
	 * time, so a reference held by a listener changes with later frames.
	 */
	private CarStatusInfo mCarStatusInfo = new CarStatusInfo();
	/**
	 * Created on the first E2 frame and then kept, so every later E2 frame goes to the same
	 * instance's doReceive.
	 */
	private DVRToHistoryRecorder0xE2 mDvrToHistoryRecorder0xE2 = null;

	public void dealCmd(byte[] changeValue , int _cmdsign){
		// Masking lets a negative value passed from a signed byte match the positive constants;
		// for example, -1 becomes 255.
		_cmdsign = _cmdsign & 0xff;
		switch (_cmdsign){
			case CmdConstant.VIDEO_CMD_LABEL:
				// 子命令字位于第6个字节
				switch (changeValue[5]){
					case (byte) 0xE1:
						new DVRToVideoRsp0xE1(changeValue);
						break;
					case (byte) 0xE2:
						if(mDvrToHistoryRecorder0xE2 == null){
							mDvrToHistoryRecorder0xE2 = new DVRToHistoryRecorder0xE2();
						}
						mDvrToHistoryRecorder0xE2.doReceive(changeValue);
						break;
					case (byte) 0xE3:
						DVRToHistoryVideoRsp0xE3 dvrToHistoryVideoRsp0xE3 = new DVRToHistoryVideoRsp0xE3(changeValue);
						if(YwSdkManager.getInstants() != null
								&& YwSdkManager.getInstants().getmPlayHistoryListener() != null){
							YwSdkManager.getInstants().getmPlayHistoryListener().onPlayHistoryVideoCallBack(dvrToHistoryVideoRsp0xE3.getResult());
						}
						break;
					case (byte) 0xE4:
						DVRToVideoStateRsp0xE4 dvrToVideoStateRsp0xE4 = new DVRToVideoStateRsp0xE4(changeValue);
						if(YwSdkManager.getInstants() != null
								&& YwSdkManager.getInstants().getmPlayHistoryControlListener() != null){
							YwSdkManager.getInstants().getmPlayHistoryControlListener().onControlVideoPlayCallBack(dvrToVideoStateRsp0xE4.getCmd(),dvrToVideoStateRsp0xE4.getResult());
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}

		switch (_cmdsign){
			case CmdConstant.SERIAL_CMD_4F:
				ResForTimeAndLoctionElse0x4f basicInfo = new ResForTimeAndLoctionElse0x4f(changeValue);
				// 度分格式转换为度; south latitude and west longitude are negative
				mCarStatusInfo.setLatitude(formatDouble((basicInfo.getLatiDir() == 1 ? 1 : -1) * (basicInfo.getLati1()/100 + (basicInfo.getLati1()%100)/60.0 + basicInfo.getLati2()/3.6E06)));
				mCarStatusInfo.setLongitude(formatDouble((basicInfo.getLongDir() == 1 ? 1 : -1) * (basicInfo.getLongi1()/100 + (basicInfo.getLongi1()%100)/60.0 + basicInfo.getLongi2()/3.6E06)));
				// Only speed1 is used; speed2 and the heading fields are not copied.
				mCarStatusInfo.setSpeed(basicInfo.getSpeed1());
				if(YwSdkManager.getInstants() != null
						&& YwSdkManager.getInstants().getmOnReceiveCarStatusCallBack() != null){
					YwSdkManager.getInstants().getmOnReceiveCarStatusCallBack().onReceiveCarStatus(mCarStatusInfo);
				}
				break;
			default:
				break;
		}
	}

	private double formatDouble(double num){
		// Locale.US fixes '.' as separator so Double.parseDouble can read the text; result is rounded
		// to six decimals.
		DecimalFormat dFormat = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
		// DecimalFormat rounds HALF_EVEN by default.
		return Double.parseDouble(dFormat.format(num));
	}

}
