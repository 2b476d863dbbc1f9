package com.bellator.common.util;

/**
 * Base for runnable tasks with a description; {@link #run()} does the work
 * of {@link #runImpl()}.
 */
public abstract class AbstractRunnableDescribableTask implements Runnable, Task {

	/**
	 * The work of the task.
	 */
	protected abstract void runImpl();

	@Override
	public void run() {
		// Nothing wraps the call, so exceptions from runImpl reach the caller of run.
		runImpl();
	}
}
