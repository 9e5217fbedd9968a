// Stand-in for the host framework's pay plug-in base: the methods the host calls on it.
package com.u8.sdk;

public abstract class U8PayAdapter {
	public abstract boolean isSupportMethod(String methodName);

	public abstract void pay(PayParams data);

	public abstract void ChoosePayType(PayParams data);
}
