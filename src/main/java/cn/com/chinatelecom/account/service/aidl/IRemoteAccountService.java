/*
 * Binder plumbing for one generic remote call. A client gets its interface from Stub.asInterface,
 * which is either the local object or a Proxy. The Proxy writes the descriptor token, both names
 * and the argument list into a Parcel and sends one transaction. The service-side Stub reads these
 * back in the same order in onTransact, runs callMethod and replies with the byte array. Writer
 * and reader must keep that order.
 */
package cn.com.chinatelecom.account.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the account app's service: one generic call, naming the service interface
 * and method, with the arguments; the answer is a marshalled Parcel holding the return value
 * (see ApiFactory.callService).
 */
public interface IRemoteAccountService extends IInterface {

	byte[] callMethod(String interfaceName, String methodName, List args) throws RemoteException;

	public static abstract class Stub extends Binder implements IRemoteAccountService {
		private static final String DESCRIPTOR = "cn.com.chinatelecom.account.service.aidl.IRemoteAccountService";
		/**
		 * This is the only custom transaction code, and Proxy and onTransact must agree on it.
		 */
		static final int TRANSACTION_callMethod = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null, and an object in the same process is used directly without
		 * parceling.
		 */
		public static IRemoteAccountService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRemoteAccountService) {
				return (IRemoteAccountService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_callMethod: {
					data.enforceInterface(DESCRIPTOR);
					String interfaceName = data.readString();
					String methodName = data.readString();
					// The elements are unparceled with the Stub's own class loader, so that loader
					// must be able to load every argument type.
					List args = data.readArrayList(getClass().getClassLoader());
					byte[] result = callMethod(interfaceName, methodName, args);
					// This is written before the result, so the Proxy's readException sees no
					// error and then reads the bytes.
					reply.writeNoException();
					reply.writeByteArray(result);
					return true;
				}
			}
			// Any other code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static final class Proxy implements IRemoteAccountService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public byte[] callMethod(String interfaceName, String methodName, List args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(interfaceName);
					data.writeString(methodName);
					data.writeList(args);
					this.remote.transact(TRANSACTION_callMethod, data, reply, 0);
					reply.readException();
					return reply.createByteArray();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
