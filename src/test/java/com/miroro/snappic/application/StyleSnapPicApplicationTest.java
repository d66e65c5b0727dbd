package com.miroro.snappic.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdKinds;
import unnamed.AdFormat;
import unnamed.AdUnitRegistry;
import unnamed.AppUtils;
import unnamed.FontCatalog;
import unnamed.LookupTables;
import unnamed.TrackingInitializer;

@RunWith(RobolectricTestRunner.class)
public class StyleSnapPicApplicationTest {
    @Test
    public void startRunsAdSetUpAndLoadsShippedFonts() {
        // Robolectric creates and starts the application from robolectric.properties before each
        // test, so these checks read what its start left behind.
        Application app = RuntimeEnvironment.getApplication();
        // AdUnitRegistry's tracking set-up ran through its stand-ins (it hands the app to AppUtils first)
        assertSame(app, AppUtils.getApplication());
        assertNotNull(AdUnitRegistry.remoteConfig);
        // the three fonts in assets/fonts became typefaces
        assertEquals(3, FontCatalog.getTfList().size());
        assertSame(app, StyleSnapPicApplication.getAppContext());
    }

    /**
     * Running these steps outside the catch-all lets any exception they throw fail the test
     * instead of being swallowed.
     */
    @Test
    public void adSetUpRunsThroughItsStandInsWithoutThrowing() {
        // The cast below holds only while the tests' application is an AdUnitRegistry.
        Application app = RuntimeEnvironment.getApplication();
        // the steps AdUnitRegistry.onCreate runs inside its catch-all, here outside it
        new TrackingInitializer.Builder(app, false)
                .addAdProvider(AdFormat.PRIMARY, AdKinds.AdPlacement.BANNER, null, LookupTables.stringsA)
                .build()
                .start();
        ((AdUnitRegistry) app).fetchRemoteConfig();
        assertNotNull(AdUnitRegistry.remoteConfig);
    }
}
