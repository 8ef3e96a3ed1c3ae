// Stand-in for the outside platform's callback interfaces: only the ones this app implements.
package com.nd.commplatform;

public final class NdMiscCallbackListener {

	private NdMiscCallbackListener() {
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
