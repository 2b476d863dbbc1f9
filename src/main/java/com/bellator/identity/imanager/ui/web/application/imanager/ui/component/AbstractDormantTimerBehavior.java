package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import wicket.ajax.AbstractDefaultAjaxBehavior;
import wicket.ajax.AjaxRequestTarget;
import wicket.util.time.Duration;

/**
 * Abstract behavior that fires an event given a time interval.
 * 
 * Unlike the Wicket's AbstractAjaxTimerBehavior, this stays dormant
 * until activate() is called.
 * Once active, each round trip schedules the next one.
 * 
 * Call suspend() to stop any more events from firing.
 */
public abstract class AbstractDormantTimerBehavior extends
		AbstractDefaultAjaxBehavior
{
	/**
	 * Starts true so nothing is scheduled until activate() runs; a plain render never starts the
	 * timer.
	 */
	private boolean	suspended	= true;

	/** Interval is in milliseconds **/
	long	callbackIntervalMs = 15000;

	/**
	 * Construct.
	 */
	public AbstractDormantTimerBehavior()
	{
		super();
	}

	/**
	 * Construct.
	 * 
	 * @param updateInterval
	 *            the interval
	 */
	public AbstractDormantTimerBehavior(final Duration updateInterval)
	{
		// Skips the no-arg path, so the 15000 ms default is replaced by the given interval.
		callbackIntervalMs = updateInterval.getMilliseconds();
	}

	/**
	 * Name of the client side timer variable for this component.
	 */
	private String getTimerVar()
	{
		// Built from the markup id, so each component gets its own name.
		return "timerInterval" + getComponent().getMarkupId();
	}

	/**
	 * Calls onTimer() and, unless suspended, schedules the next
	 * ajax request after the given interval.
	 * 
	 * @see wicket.ajax.AbstractDefaultAjaxBehavior#respond(wicket.ajax.AjaxRequestTarget)
	 */
	@Override
	protected final void respond(final AjaxRequestTarget target)
	{
		onTimer(target);
		// The suspended check comes after onTimer(), so a handler that calls suspend() stops the
		// very next round trip.
		if (! isSuspended()) setupCallback(target);
	}

	/** Abstract method **/
	protected abstract void onTimer(final AjaxRequestTarget target);

	/**
	 * Checks whether this timer has been suspended.
	 * @return whether this timem has been suspended.
	 */
	public boolean isSuspended()
	{
		return suspended;
	}

	/**
	 * Suspends this timer from firing any more events.
	 */
	public void suspend()
	{
		suspended = true;
	}

	/**
	 * Sets the frequency of the calbacks.
	 * 
	 * @param millis interval between each firing.
	 */
	public void setCallbackIntervalMs(long millis)
	{
		this.callbackIntervalMs = millis;
	}

	/**
	 * Outputs the javascript to handle activation.
	 * This method schedules the next firing, while
	 * respond() schedules the subsequent ones.
	 * 
	 * @param target Ajax request target.
	 */
	public void activate(final AjaxRequestTarget target)
	{
		// Must clear the flag before scheduling, otherwise respond() would not chain the following
		// calls.
		suspended = false;
		setupCallback(target);
	}

	/**
	 * Outputs the javascript for calling back.
	 * 
	 * @param target Ajax request target.
	 */
	private void setupCallback(final AjaxRequestTarget target)
	{
		// With no ajax target (a non-ajax request) nothing is scheduled and the timer stays idle
		// even though it is no longer suspended.
		if (target != null)
		{
			// The callback script is wrapped in double quotes inside setTimeout, so it must not
			// itself contain an unescaped double quote. With 15000 the request fires 15 seconds
			// later.
			String js = "setTimeout(\"" + 
							getCallbackScript(false, true) + 
							"\", " + 
							callbackIntervalMs + 
							");";
			target.appendJavascript(js);
		}
	}
}
