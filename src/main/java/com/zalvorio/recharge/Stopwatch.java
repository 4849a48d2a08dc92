package com.zalvorio.recharge;

import android.os.SystemClock;

/** Counts the time the lists wait before they reload themselves. */
public class Stopwatch {
	private long startTime;
	private long stored;
	private boolean running;

	public void start() {
		if (!running) {
			startTime = SystemClock.elapsedRealtime();
			running = true;
		}
	}

	public void pause() {
		if (running) {
			stored += SystemClock.elapsedRealtime() - startTime;
			running = false;
		}
	}

	public void reset() {
		stored = 0;
		startTime = SystemClock.elapsedRealtime();
	}

	/** Milliseconds counted while running. */
	public long getElapsedTime() {
		return stored + (running ? SystemClock.elapsedRealtime() - startTime : 0);
	}
}
