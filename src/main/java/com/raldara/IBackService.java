/*
 * Defines a cross-process Binder interface with the single call sendMessage, laid out the way
 * Android AIDL interfaces are. A service subclasses Stub and implements sendMessage, and a client
 * passes the IBinder it receives to asInterface. That returns the local Stub when it lives in the
 * same process, and otherwise a Proxy. The Proxy writes the interface token and the message into a
 * Parcel and transacts with TRANSACTION_sendMessage; Stub.onTransact checks the token, calls
 * sendMessage and writes the result back as an int.
 */
package com.raldara;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackService extends IInterface {
    public boolean sendMessage(String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IBackService {
        /**
         * Proxy and onTransact must use this same code for the call to be dispatched to
         * sendMessage.
         */
        static final int TRANSACTION_sendMessage = 1;
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * which throws when a caller sends a different descriptor.
         */
        private static final String DESCRIPTOR = "com.raldara.IBackService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null.
         */
        public static IBackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBackService) {
                return (IBackService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a query for the interface descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean success = sendMessage(data.readString());
                    // The reply is written in the order Proxy reads it: the no-exception marker
                    // first, for readException, then the int, for readInt.
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBackService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean sendMessage(String msg) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they go back even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msg);
                    mRemote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
