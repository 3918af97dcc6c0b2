package com.networkbench.agent.compile.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the Tingyun build agent's logger (the uploader calls it ManifestConfig), outside
 * code that cannot be had: hands each message on to java.util.logging.
 */
public class ManifestConfig {

	public static final String LOGGER_NAME = "com.networkbench.agent.compile";

	private final Logger logger;

	public ManifestConfig() {
		this(Logger.getLogger(LOGGER_NAME));
	}

	public ManifestConfig(Logger logger) {
		this.logger = logger;
	}

	public void info(String message) {
		logger.info(message);
	}

	public void warn(String message) {
		logger.warning(message);
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void verbose(String message) {
		logger.finer(message);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Throwable cause) {
		logger.log(Level.SEVERE, message, cause);
	}
}
