/*
 * Stand-in for the binder interface of the Lenovo/ZUI device-id service (package
 * com.zui.deviceidservice) that LenovoDeviceIDHelper binds. Only the members that helper calls:
 * a() answers the OAID, b() and b(String) are the helper's other calls; BaseLenovolUp.lenDown
 * is the client-side proxy over the service's IBinder. The service's own descriptor and
 * transaction codes are not known here: this proxy uses its own (1, 2, 3), so against a real
 * service its answers are not meaningful.
 */
package com.talvirio.common.utils.oaid.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LenovoIdInterface extends IInterface {

    String a() throws RemoteException;

    String b() throws RemoteException;

    boolean b(String packageName) throws RemoteException;

    abstract class BaseLenovolUp extends Binder implements LenovoIdInterface {

        static final String DESCRIPTOR = "com.talvirio.common.utils.oaid.interfaces.LenovoIdInterface";

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class lenDown implements LenovoIdInterface {
            private final IBinder remote;

            public lenDown(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String a() throws RemoteException {
                return callString(1);
            }

            @Override
            public String b() throws RemoteException {
                return callString(2);
            }

            @Override
            public boolean b(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private String callString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
