// Stand-in for the host framework's user plug-in base: the methods the host calls on it.
package com.u8.sdk;

public abstract class U8UserAdapter {
	public abstract void login();

	public abstract void loginCustom(String data);

	public abstract void switchLogin();

	public abstract void logout();

	public abstract boolean isSupportMethod(String methodName);
}
