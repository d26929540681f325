/*
 * ensureStarted launches the stub server as a child Java process unless something already accepts
 * connections on local port 18080. It then polls that port until it opens, and destroys the
 * process at JVM shutdown. waitUntil lets tests run posted main-looper work while the app's
 * background threads finish.
 */
package com.belrerel.lte;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server of stubs/server once per test run, and waits for the app's threads.
 */
public final class TestServer {
	private static Process process;

	private TestServer() {
	}

	public static synchronized void ensureStarted() throws Exception {
		if (isUp()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		process = new ProcessBuilder(java, "stubs/server/StubServer.java").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Polls every 100 ms for up to 30 s, then fails the test with an exception.
		long end = System.currentTimeMillis() + 30000;
		while (!isUp()) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("stub server did not start");
			}
			Thread.sleep(100);
		}
	}

	private static boolean isUp() {
		try (Socket socket = new Socket("127.0.0.1", 18080)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs the main looper until the condition holds, for up to 20 seconds.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Under Robolectric, tasks posted to the main looper run only when it is idled, so
			// each round runs them before checking the condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			Thread.sleep(20);
		}
	}
}
