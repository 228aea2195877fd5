/*
 * Backs the proxies made by ApiFactory.getImpl: each call on a proxy goes to callService with the
 * interface's full name, the method name and the raw arguments, which are null for methods without
 * parameters.
 */
package cn.com.chinatelecom.account.service;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class ServiceInvocationHandler implements InvocationHandler {
	final ApiFactory factory;
	final Class<?> serviceInterface;

	public ServiceInvocationHandler(ApiFactory factory, Class serviceInterface) {
		super();
		this.factory = factory;
		this.serviceInterface = serviceInterface;
	}

	@Override
	final public Object invoke(Object proxy, Method method, Object[] args) throws TelecomAccountException {
		// Only the method name is sent, so overloads sharing a name reach the service the same
		// way.
		return this.factory.callService(serviceInterface.getName(), method.getName(), args);
	}
}
