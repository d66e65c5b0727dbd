package com.miroro.snappic.application;

/**
 * The tests' application (robolectric.properties): the real one, less the memory-class read that
 * stops at a hidden system-service name (getSystemService("") is null).
 */
public class UnitTestApplication extends StyleSnapPicApplication {
    /**
     * Left empty so that starting the application never reaches the system-service lookup that
     * returns null.
     */
    @Override
    protected void readMemoryClass() {
    }
}
