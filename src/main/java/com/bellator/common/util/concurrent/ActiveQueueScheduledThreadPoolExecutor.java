package com.bellator.common.util.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Scheduled thread pool that keeps track of the tasks its threads are
 * running at the moment.
 */
public class ActiveQueueScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

	/**
	 * Identity set: tasks are told apart by reference, not by an equals they may define.
	 */
	private final Set<Runnable> activeTasks = Collections.newSetFromMap(new IdentityHashMap<Runnable, Boolean>());

	public ActiveQueueScheduledThreadPoolExecutor(int corePoolSize) {
		super(corePoolSize);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		// Pool threads add and remove concurrently, so every access holds the lock on the set.
		synchronized (activeTasks) {
			activeTasks.add(r);
		}
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		// Also runs when the task threw, so failed tasks do not stay listed.
		synchronized (activeTasks) {
			activeTasks.remove(r);
		}
		super.afterExecute(r, t);
	}

	/**
	 * @return a snapshot of the tasks being run
	 */
	public Collection<Runnable> getActiveTasks() {
		synchronized (activeTasks) {
			// Copied under the lock, so callers iterate without holding it.
			return new ArrayList<Runnable>(activeTasks);
		}
	}
}
