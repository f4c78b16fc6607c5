/*
 * Each shadowed native method prints its call and appends it to the static calls list, which
 * nothing here clears.
 */
package base.proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native library under Robolectric: replaces the native methods of
 * BJMProxyJniMethod that the Java side calls and records each call with its arguments, in order.
 */
@Implements(BJMProxyJniMethod.class)
public class ShadowBJMProxyJniMethod {
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		System.out.println("native <- " + call);
		calls.add(call);
	}

	@Implementation
	protected static void nativeOnInitFinish() {
		record("nativeOnInitFinish()");
	}

	@Implementation
	protected static void nativeOnLoginFinish() {
		record("nativeOnLoginFinish()");
	}

	@Implementation
	protected static void nativeOnUserLogout() {
		record("nativeOnUserLogout()");
	}

	@Implementation
	protected static void nativeSetXGPushToken(String token) {
		record("nativeSetXGPushToken(" + token + ")");
	}

	@Implementation
	protected static void nativeShareResult() {
		record("nativeShareResult()");
	}

	@Implementation
	protected static void nativeSetPortAndWord(String channelPort, String channelWord) {
		record("nativeSetPortAndWord(" + channelPort + ", " + channelWord + ")");
	}
}
