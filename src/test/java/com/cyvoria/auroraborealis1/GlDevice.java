/*
 * Fakes the GL ES version that Android's ActivityManager reports, then returns an unstarted
 * Skeleton controller so each caller drives the lifecycle itself.
 */
package com.cyvoria.auroraborealis1;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The device's part: the GL ES version it reports, before Skeleton is built.
 */
public class GlDevice {

    public static ActivityController<Skeleton> reporting(int reqGlEsVersion) {
        ConfigurationInfo configurationInfo = new ConfigurationInfo();
        configurationInfo.reqGlEsVersion = reqGlEsVersion;
        // Set on the application's ActivityManager shadow before the activity is built, so a
        // getDeviceConfigurationInfo call during creation returns this value.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(configurationInfo);
        // Only builds the controller; callers choose setup() or create().start().resume().
        return Robolectric.buildActivity(Skeleton.class);
    }
}
