/*
 * Gives classes an slf4j Logger that is looked up by name only on first use and never serialized.
 * A subclass passes no name and logs under its runtime class; createLog fixes the name of a plain
 * instance to a given class. Every Logger method forwards unchanged to the logger returned by
 * logger(), so levels, markers and message formatting are all left to the slf4j binding. After
 * deserialization only loggerName is restored, and the logger is looked up again on the next call.
 */
package com.bellator.common.logging;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * Logging facade built on slf4j. Serves both as a base class (subclasses log
 * through {@link #getLog()} or the logging methods they inherit, under their
 * own class name) and as a log object itself, obtained with
 * {@link #createLog(Class)}. It is an slf4j {@link Logger}, so it can be used
 * wherever one is expected.
 * <p>
 * Messages may use slf4j <code>{}</code> placeholders; a trailing
 * <code>Throwable</code> argument is logged with its stack trace.
 */
public class LoggingObject implements Logger, Serializable {

	/**
	 * The serialized form holds only loggerName, because logger is transient.
	 */
	private static final long serialVersionUID = 1L;

	/** Name of the logger, or null to use the runtime class name. */
	private final String loggerName;

	/**
	 * Transient, so after deserialization this is null and logger() looks the logger up again by
	 * loggerName or by the runtime class name.
	 */
	private transient Logger logger = null;

	/**
	 * Constructor for subclasses: logs under the name of the runtime class.
	 */
	public LoggingObject() {
		// A null name defers the choice to logger(), so a subclass such as an AbstractLoginModule
		// subclass logs under the subclass's own name.
		this.loggerName = null;
	}

	/**
	 * Private, so a log with an explicit name can only be made through createLog.
	 */
	private LoggingObject(String loggerName) {
		this.loggerName = loggerName;
	}

	/**
	 * Creates a log object which logs under the name of the given class.
	 */
	public static LoggingObject createLog(Class<?> clazz) {
		// The name must be fixed here: the created object's runtime class is LoggingObject itself,
		// and logger() would otherwise give every such log that one name. A null clazz throws
		// NullPointerException from getName().
		return new LoggingObject(clazz.getName());
	}

	/**
	 * @return the log object of this instance (the instance itself).
	 */
	protected LoggingObject getLog() {
		// Returns this, so a subclass calling getLog().info(...) and one calling info(...)
		// directly reach the same logger.
		return this;
	}

	/**
	 * The lookup is delayed to the first call so that construction and deserialization do no slf4j
	 * work, and so that getClass() already reports the subclass.
	 */
	private Logger logger() {
		if (logger == null) {
			// For example, with loggerName null in a subclass a.b.Foo, the logger is named
			// "a.b.Foo"; with createLog(a.b.Bar.class) it is named "a.b.Bar".
			logger = LoggerFactory.getLogger(loggerName != null ? loggerName : getClass().getName());
		}
		return logger;
	}

	// slf4j Logger, delegated

	@Override
	public String getName() {
		// Even the name comes from the resolved logger, so calling this triggers the lookup.
		return logger().getName();
	}

	/**
	 * From here on each method hands its arguments to logger() without change and adds no checks
	 * of its own.
	 */
	@Override
	public boolean isTraceEnabled() {
		return logger().isTraceEnabled();
	}

	@Override
	public void trace(String msg) {
		logger().trace(msg);
	}

	@Override
	public void trace(String format, Object arg1) {
		logger().trace(format, arg1);
	}

	@Override
	public void trace(String format, Object arg1, Object arg2) {
		logger().trace(format, arg1, arg2);
	}

	/**
	 * The varargs form builds an array on every call; the one and two argument overloads above
	 * avoid that when the level is off.
	 */
	@Override
	public void trace(String format, Object... arguments) {
		logger().trace(format, arguments);
	}

	/**
	 * Pick this overload to log the throwable with its stack trace instead of formatting it into
	 * the message.
	 */
	@Override
	public void trace(String msg, Throwable t) {
		logger().trace(msg, t);
	}

	@Override
	public boolean isTraceEnabled(Marker marker) {
		return logger().isTraceEnabled(marker);
	}

	@Override
	public void trace(Marker marker, String msg) {
		logger().trace(marker, msg);
	}

	@Override
	public void trace(Marker marker, String format, Object arg1) {
		logger().trace(marker, format, arg1);
	}

	@Override
	public void trace(Marker marker, String format, Object arg1, Object arg2) {
		logger().trace(marker, format, arg1, arg2);
	}

	@Override
	public void trace(Marker marker, String format, Object... arguments) {
		logger().trace(marker, format, arguments);
	}

	/**
	 * Despite the parameter name, no arguments follow; slf4j receives the text and the throwable
	 * as a message with a cause.
	 */
	@Override
	public void trace(Marker marker, String format, Throwable t) {
		logger().trace(marker, format, t);
	}

	/**
	 * The debug methods mirror the trace group one for one: plain, one, two and many arguments, a
	 * throwable, then the same with a Marker.
	 */
	@Override
	public boolean isDebugEnabled() {
		return logger().isDebugEnabled();
	}

	@Override
	public void debug(String msg) {
		logger().debug(msg);
	}

	@Override
	public void debug(String format, Object arg1) {
		logger().debug(format, arg1);
	}

	@Override
	public void debug(String format, Object arg1, Object arg2) {
		logger().debug(format, arg1, arg2);
	}

	@Override
	public void debug(String format, Object... arguments) {
		logger().debug(format, arguments);
	}

	@Override
	public void debug(String msg, Throwable t) {
		logger().debug(msg, t);
	}

	@Override
	public boolean isDebugEnabled(Marker marker) {
		return logger().isDebugEnabled(marker);
	}

	@Override
	public void debug(Marker marker, String msg) {
		logger().debug(marker, msg);
	}

	@Override
	public void debug(Marker marker, String format, Object arg1) {
		logger().debug(marker, format, arg1);
	}

	@Override
	public void debug(Marker marker, String format, Object arg1, Object arg2) {
		logger().debug(marker, format, arg1, arg2);
	}

	@Override
	public void debug(Marker marker, String format, Object... arguments) {
		logger().debug(marker, format, arguments);
	}

	@Override
	public void debug(Marker marker, String format, Throwable t) {
		logger().debug(marker, format, t);
	}

	/**
	 * The info group follows the same pattern and the same delegation.
	 */
	@Override
	public boolean isInfoEnabled() {
		return logger().isInfoEnabled();
	}

	@Override
	public void info(String msg) {
		logger().info(msg);
	}

	@Override
	public void info(String format, Object arg1) {
		logger().info(format, arg1);
	}

	@Override
	public void info(String format, Object arg1, Object arg2) {
		logger().info(format, arg1, arg2);
	}

	@Override
	public void info(String format, Object... arguments) {
		logger().info(format, arguments);
	}

	@Override
	public void info(String msg, Throwable t) {
		logger().info(msg, t);
	}

	@Override
	public boolean isInfoEnabled(Marker marker) {
		return logger().isInfoEnabled(marker);
	}

	@Override
	public void info(Marker marker, String msg) {
		logger().info(marker, msg);
	}

	@Override
	public void info(Marker marker, String format, Object arg1) {
		logger().info(marker, format, arg1);
	}

	@Override
	public void info(Marker marker, String format, Object arg1, Object arg2) {
		logger().info(marker, format, arg1, arg2);
	}

	@Override
	public void info(Marker marker, String format, Object... arguments) {
		logger().info(marker, format, arguments);
	}

	@Override
	public void info(Marker marker, String format, Throwable t) {
		logger().info(marker, format, t);
	}

	/**
	 * The warn group declares the varargs overload before the two argument one; the order has no
	 * effect on overload resolution.
	 */
	@Override
	public boolean isWarnEnabled() {
		return logger().isWarnEnabled();
	}

	@Override
	public void warn(String msg) {
		logger().warn(msg);
	}

	@Override
	public void warn(String format, Object arg1) {
		logger().warn(format, arg1);
	}

	@Override
	public void warn(String format, Object... arguments) {
		logger().warn(format, arguments);
	}

	@Override
	public void warn(String format, Object arg1, Object arg2) {
		logger().warn(format, arg1, arg2);
	}

	@Override
	public void warn(String msg, Throwable t) {
		logger().warn(msg, t);
	}

	@Override
	public boolean isWarnEnabled(Marker marker) {
		return logger().isWarnEnabled(marker);
	}

	@Override
	public void warn(Marker marker, String msg) {
		logger().warn(marker, msg);
	}

	@Override
	public void warn(Marker marker, String format, Object arg1) {
		logger().warn(marker, format, arg1);
	}

	@Override
	public void warn(Marker marker, String format, Object arg1, Object arg2) {
		logger().warn(marker, format, arg1, arg2);
	}

	@Override
	public void warn(Marker marker, String format, Object... arguments) {
		logger().warn(marker, format, arguments);
	}

	@Override
	public void warn(Marker marker, String format, Throwable t) {
		logger().warn(marker, format, t);
	}

	/**
	 * The error group completes the five slf4j levels with the same delegation.
	 */
	@Override
	public boolean isErrorEnabled() {
		return logger().isErrorEnabled();
	}

	@Override
	public void error(String msg) {
		logger().error(msg);
	}

	@Override
	public void error(String format, Object arg1) {
		logger().error(format, arg1);
	}

	@Override
	public void error(String format, Object arg1, Object arg2) {
		logger().error(format, arg1, arg2);
	}

	@Override
	public void error(String format, Object... arguments) {
		logger().error(format, arguments);
	}

	@Override
	public void error(String msg, Throwable t) {
		logger().error(msg, t);
	}

	@Override
	public boolean isErrorEnabled(Marker marker) {
		return logger().isErrorEnabled(marker);
	}

	@Override
	public void error(Marker marker, String msg) {
		logger().error(marker, msg);
	}

	@Override
	public void error(Marker marker, String format, Object arg1) {
		logger().error(marker, format, arg1);
	}

	@Override
	public void error(Marker marker, String format, Object arg1, Object arg2) {
		logger().error(marker, format, arg1, arg2);
	}

	@Override
	public void error(Marker marker, String format, Object... arguments) {
		logger().error(marker, format, arguments);
	}

	/**
	 * The marker is passed on as given, so the slf4j binding decides how markers filter or tag
	 * output.
	 */
	@Override
	public void error(Marker marker, String format, Throwable t) {
		logger().error(marker, format, t);
	}
}
