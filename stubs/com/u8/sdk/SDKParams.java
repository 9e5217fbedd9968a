// Stand-in for the host framework's SDK params: the values the host was configured with.
package com.u8.sdk;

import java.util.Map;

public class SDKParams {
	private final Map<String, String> values;

	public SDKParams(Map<String, String> values) {
		this.values = values;
	}

	public String getString(String key) {
		return values.get(key);
	}
}
