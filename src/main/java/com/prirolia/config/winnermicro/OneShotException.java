package com.prirolia.config.winnermicro;

/**
 * Carries the ConfigProperty errorId that ended a config run.
 */
public class OneShotException extends Exception {
	public OneShotException(int errorId) {
		super("one-shot config error " + errorId);
	}
}
