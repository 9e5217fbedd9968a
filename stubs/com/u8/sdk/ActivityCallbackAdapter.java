// Stand-in for the host framework's activity callback: the host's activity events it hands on.
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onNewIntent(Intent newIntent) {}

	public void onPause() {}

	public void onResume() {}

	public void onRestart() {}

	public void onStop() {}

	public void onDestroy() {}
}
