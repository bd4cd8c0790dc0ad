package com.torteren.memory.cleanmaster;

import com.orm.SugarContext;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * The crash report SDK that App starts replaces the JVM's default exception handler with one that
 * exits the JVM; each test puts the JVM's own back, and closes the ORM that App opened.
 */
public abstract class AppTestBase {
    /**
     * Static, so one capture serves every subclass; it holds the handler seen before App first
     * replaced it.
     */
    static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void keepJvmHandler() {
        // Only the first capture is kept, so a handler App installed later is never recorded as
        // the JVM's own.
        if (jvmHandler == null) {
            jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
    }

    @After
    public void restoreJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        SugarContext.terminate();
    }
}
