package com.quavivex.lereader.core.text.test;

/**
 * 如果要拦截所有的触仓，请自行实现该接口
 *
 */
public interface TouchLockable {
	
	/**
	 * 标识是否拦截所有的触仓
	 * @return true拦截，false不拦截
	 */
	public boolean isTouchLocked();

}
