/*
 * Keeps one binding to a remote terminal service and moves bytes both ways through it. The
 * constructor starts an asynchronous bind and a ReceiveProcess. Once onServiceConnected fires, the
 * stored AIDL callback is registered, and each doReceive wraps incoming bytes in a DataInfo and
 * queues it on that ReceiveProcess. Outgoing sendCmd calls reach the service only while the client
 * field is set, that is, between connect and disconnect or unBindService.
 */
package com.yw.sdk.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.yuwei.comm.terminal.aidl.ITerminalServiceCallback;
import com.yuwei.comm.terminal.aidl.IYuweiTerminalCommModule;
import com.yw.sdk.entity.DataInfo;
import com.yw.sdk.protocol.ReceiveProcess;
import com.yw.sdk.util.CommonUtil;

public class CommManager {
    private final String TAG = "CommManager";
    private Context mContext;
    private static CommManager mCommManager;
    // 公共服务连接
    private IYuweiTerminalCommModule mTerminalYuweiCommModuleClient;
    private ITerminalServiceCallback mTerminalAidlCallback;
    private ReceiveProcess mReceiveProcess;

    /**
     * onStart is called once here, since the constructor runs only for the single instance.
     */
    private CommManager(Context context) {
        mContext = context;
        bindCommService();
        mTerminalAidlCallback = new TerminalAidlCallback();
        mReceiveProcess = new ReceiveProcess();
        mReceiveProcess.onStart();
    }

    /**
     * 单例
     * @param context
     * @return
     */
    public static CommManager getInstance(Context context) {
        // Same double-checked pattern as YwSdkManager: the first context is kept, and binding
        // happens only on that first call.
        if (mCommManager == null) {
            synchronized (CommManager.class) {
                if (mCommManager == null) {
                    mCommManager = new CommManager(context);
                }
            }
        }
        return mCommManager;
    }

    /**
     * 连接远程服务
     *
     * @return
     */
    private boolean bindCommService() {
        if (mContext == null) {
            return false;
        }

        // An explicit intent with both action and target package, since Android rejects implicit
        // intents for bindService.
        Intent intentCommService = new Intent("com.yuwei.comm.terminal"
                + ".TerminalCommService");
        intentCommService.setPackage("com.yuwei.comm.terminal");
        intentCommService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // BIND_AUTO_CREATE starts the service if needed. A true result only means the bind was
        // requested; the connection arrives later through terminalConnection.
        boolean result = mContext.bindService(intentCommService,
                terminalConnection, Context.BIND_AUTO_CREATE);
        Log.i(TAG, "bind server result:::::::" + result);
        return result;
    }

    /**
     * 解绑远程service
     */
    public void unBindService() {
        if (mContext == null || terminalConnection == null) {
            return;
        }
        // Android does not call onServiceDisconnected on an explicit unbind, so the callback is
        // unregistered and the client dropped here; the connection is dropped so that a second
        // call returns above.
        if (mTerminalYuweiCommModuleClient != null) {
            terminalConnection.onServiceDisconnected(null);
        }
        mContext.unbindService(terminalConnection);
        terminalConnection = null;
    }

    //连接远程服务
    private ServiceConnection terminalConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The client is set before registering, so if registration throws, sends still work
            // but no incoming data arrives.
            mTerminalYuweiCommModuleClient = IYuweiTerminalCommModule.Stub.asInterface(service);

            try {
                mTerminalYuweiCommModuleClient
                        .registerCallback(mTerminalAidlCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs when the service process goes away, or from unBindService. The unregister call may
        // then fail, and it is only logged.
        public void onServiceDisconnected(ComponentName className) {
            try {
                mTerminalYuweiCommModuleClient
                        .unregisterCallback(mTerminalAidlCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mTerminalYuweiCommModuleClient = null;
        }
    };

    /**
     * 接收车辆参数
     */
    private class TerminalAidlCallback extends ITerminalServiceCallback.Stub {

        public TerminalAidlCallback() {
        }

        @Override
        public void doReceive(byte[] changeValue, byte cmdsign) throws RemoteException {
            // 将指令添加到解析队列，
            CommonUtil.printf_bytes(changeValue, "CommManager");

            DataInfo dataInfo = new DataInfo();
            dataInfo.setChangeValue(changeValue);
            dataInfo.set_cmdsign(cmdsign);
            mReceiveProcess.AddPackage(dataInfo);
        }
    }

    /**
     * 串口发送命令
     * @param data
     * @param length
     */
    public void sendCmd(byte[] data, int length) {
        try {
            // While not connected the command is dropped without notice; a RemoteException is only
            // printed.
            if (mTerminalYuweiCommModuleClient != null) {
                mTerminalYuweiCommModuleClient.SendCmd(data, length);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
