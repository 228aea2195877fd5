package cn.com.chinatelecom.account.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The class use <code>Java reflection API</code> to provide service interface to developer.
 */
@SuppressWarnings("unchecked")
public class ApiFactory {
	private static final String TAG = "ApiFactory";
	final Context mContext;
	private ServiceHolder mServiceHolder= null;

	/**
	 * Constructor with {@link Context}. {@link Context} is used for bind to service.
	 * @param context
	 */
	public ApiFactory(Context context) {
		mContext = context.getApplicationContext();
		mServiceHolder = ServiceHolder.getInstance();
	}

	/**
	 * Return a proxy object of {@code Class<T>}.
	 * @param serviceInterface A service interface.
	 * @return A proxy object
	 */
	public <T> T getImpl(Class<T> serviceInterface){
		return (T) Proxy.newProxyInstance(
				serviceInterface.getClassLoader(), new Class[]{serviceInterface}, new ServiceInvocationHandler(this, serviceInterface));
	}

	/**
	 * Call a remote service's method.
	 * @param interfaceName A service interface's name.
	 * @param methodName A method of service interface.
	 * @param args Method parameter.  
	 * @return A Java object that is serializable.
	 * @throws TelecomAccountException
	 */
	final Object callService(String interfaceName, String methodName, Object... args) throws TelecomAccountException {
		 // Binding to service is a asynchronous operation, so must not call service method from main thread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread())
			throw new IllegalThreadStateException("You must not call this method from main thread.");

		byte[] tmp = null;
		Object serviceObj = null;
		Object syncObject = mServiceHolder.getSyncObject();
		
		// Sync operation for bind to service.
		if (mServiceHolder.getService() == null) {
			Intent intent = new Intent("cn.com.chinatelecom.account.service.TelecomAccountService");
			if (! mContext.bindService(intent, mServiceHolder.getServiceConnection(), Context.BIND_AUTO_CREATE))
				throw new TelecomAccountException("Can not bind to service " + intent.getAction());
			else {
				synchronized(syncObject) {
					if (mServiceHolder.getService() == null)
						try {
							syncObject.wait(5000L);
							if (mServiceHolder.getService() == null)
								throw new TelecomAccountException("Can not connect to service " + intent.getAction());
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							throw new TelecomAccountException("Interrupted while connecting to service " + intent.getAction());
						}
				}
			}
		}

		try {
			// A proxied method without parameters is invoked with a null argument array.
			tmp = mServiceHolder.getService().callMethod(interfaceName, methodName, Arrays.asList(args == null ? new Object[0] : args));
		} catch (RemoteException e) {
			throw new TelecomAccountException(e);
		}

		// Deserial object
		Parcel ps = Parcel.obtain();
		try {
			ps.unmarshall(tmp,0,tmp.length);
			ps.setDataPosition(0);
			serviceObj = ps.readValue(getClass().getClassLoader());
		} finally {
			ps.recycle();
		}

		if(serviceObj instanceof RemoteException) {
			throw new TelecomAccountException((RemoteException) serviceObj);
		} 

		return serviceObj;
	}
}
