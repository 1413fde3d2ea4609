/* Stand-in for the host's update queue: one worker thread runs the queued tasks in order. */
package com.solrevex.gui.tools;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UpdateQueue extends Thread {

	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

	public UpdateQueue(String name) {
		super(name);
		setDaemon(true);
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	@Override
	public void run() {
		try {
			while (true) {
				tasks.take().run();
			}
		} catch (InterruptedException e) {
		}
	}
}
