/*
 * Binds to a system device id service by explicit component name, waits for the connection
 * callback to deliver its binder, reads a string through the wrapped interface and then unbinds.
 * The callback sets the shared interface field before it releases the waiting caller, and getIdRun
 * must run off the main thread, because Android delivers connection callbacks on that thread.
 */
package com.talvirio.common.utils.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

import com.talvirio.common.utils.oaid.interfaces.LenovoIdInterface;

/**
 * Reads the OAID from the Lenovo device id service.
 */
@Deprecated
public class LenovoDeviceIDHelper {

    private final Context mContext;

    LenovoIdInterface lenovoIdInterface;
    /**
     * One-shot handoff between the callback and getIdRun: each connect offers one binder and take
     * consumes it.
     */
    private final LinkedBlockingQueue<IBinder> connectedQueue = new LinkedBlockingQueue<>();
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The field is assigned before offer, so it is already set when take returns in
            // getIdRun.
            lenovoIdInterface = new LenovoIdInterface.BaseLenovolUp.lenDown(service);
            connectedQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public LenovoDeviceIDHelper(Context context) {
        mContext = context;
    }

    @NonNull
    public String getIdRun() {
        String id = "";
        try {
            String packageName = mContext.getPackageName();
            Intent intent = new Intent();

            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // A false result skips the read and leaves id empty.
            boolean result = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Waits for onServiceConnected to store the interface before reading it.
            // The finally block releases the connection.
            if (result) {
                // Blocks with no timeout until a connection arrives.
                connectedQueue.take();
                if (this.lenovoIdInterface != null) {
                    id = lenovoIdInterface.a();
                    lenovoIdInterface.b();
                    lenovoIdInterface.b(packageName);
                    lenovoIdInterface.b(packageName);
                }
            }
        } catch (Exception e) {
            // Any failure returns the empty string.
            e.printStackTrace();
        } finally {
            mContext.unbindService(serviceConnection);
        }
        return id;
    }

}
