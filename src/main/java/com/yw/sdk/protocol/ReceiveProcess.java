/*
 * Buffers received frames in a synchronized list and decodes them in arrival order on a background
 * thread. AddPackage appends from any thread, and onStart launches the thread running checkQueue,
 * which removes the head and passes its bytes and command sign to one shared ProtocolDecoder. Each
 * onStart call starts another thread on the same queue and decoder.
 */
package com.yw.sdk.protocol;

import com.yw.sdk.entity.DataInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceiveProcess {
	private List<DataInfo> receiveQueue;
	private Thread checkThread = null;

	private ProtocolDecoder mProtocolDecoder;
	public ReceiveProcess(){
		if(receiveQueue == null){
			// 由接收方和处理线程共同访问
			receiveQueue = Collections.synchronizedList(new ArrayList<DataInfo>());
		}
		if(mProtocolDecoder == null){
			mProtocolDecoder = new ProtocolDecoder();
		}
	}

	public void onStart(){
		try{
			// Any exception while creating or starting the thread is swallowed, and the queue is
			// then never drained.
			checkThread = new Thread(checkQueue);
			checkThread.setName("ReceiveMsg");
			checkThread.start();
		}catch (Exception e){
		}
	}

	public void AddPackage(DataInfo _dataInfo) {
		receiveQueue.add(_dataInfo);
	}

	Runnable checkQueue = new Runnable() {

		@Override
		public void run() {
			// The loop never exits, and any exception from decoding is caught and ignored, so one
			// bad frame does not stop the thread.
			while(true){
				try{
					// s is taken before removal, so with 2 or more entries the loop runs again at
					// once, and with 0 or 1 it sleeps 10 ms.
					int s = receiveQueue.size();
					if (s > 0) {
						// The head leaves the list before dealCmd, so a frame that fails to decode
						// is dropped; null entries are dropped without sleeping.
						DataInfo dataInfo = receiveQueue.remove(0);
						if (dataInfo == null) {
							continue;
						}
						mProtocolDecoder.dealCmd(dataInfo.changeValue,dataInfo._cmdsign);
					}
					// 队列中仍有积压时不休眠
					if (s <= 1) {
						Thread.sleep(10);
					}
				}catch (Exception e){}
			}
		}
	};
}
