/*
 * An eagerly built singleton around one cached thread pool, which creates threads on demand and
 * reuses idle ones.
 */
package com.startapp.networkTest.threads;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static final ThreadPool instance = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return instance;
    }

    /**
     * The pool is exposed only as an Executor, so callers can submit tasks but can't shut the pool
     * down through this type.
     */
    public Executor getExecutor() {
        return executor;
    }
}
