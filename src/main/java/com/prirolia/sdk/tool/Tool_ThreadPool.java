/*
 * Holds one cached thread pool, made when the class loads; each caller of getCachedThreadPool gets
 * this same executor.
 */
package com.prirolia.sdk.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one shared worker pool.
 */
public class Tool_ThreadPool {

	private static final ExecutorService CACHED = Executors.newCachedThreadPool();

	public static ExecutorService getCachedThreadPool() {
		return CACHED;
	}
}
