/*
 * Runs the plugin's four calls in turn against a Robolectric application and prints each result,
 * after copying the APK named by -Dapk into the app's external files folder as download.apk. After
 * installApp and uninstallApp it also prints the action, data and type of the activity that call
 * started.
 */
package com.talrevik.installerplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* The start: plays the host app's part; Robolectric stands in for the device.
 * mvn test -Dtest=InstallerExample -Dapk=FILE -Dpackage=NAME */
@RunWith(RobolectricTestRunner.class)
public class InstallerExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String packageName = System.getProperty("package");
        File apk = new File(app.getExternalFilesDir(null), "download.apk");
        // Paths.get throws if -Dapk is not given, because getProperty then returns null.
        Files.copy(Paths.get(System.getProperty("apk")), apk.toPath());

        System.out.println("getAppNameFromApkPath " + PluginInstance.getAppNameFromApkPath(app, apk.getPath()));
        // Java evaluates installApp before started(app), so the recorded start is read after the
        // call that made it.
        System.out.println("installApp " + PluginInstance.installApp(app, apk.getPath()) + started(app));
        System.out.println("isAppInstalledMethod " + PluginInstance.isAppInstalledMethod(app, packageName));
        System.out.println("uninstallApp " + PluginInstance.uninstallApp(app, packageName) + started(app));
    }

    private static String started(Application app) {
        // Each read removes one recorded start, so it must follow exactly one call that started an
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return " " + intent.getAction() + " " + intent.getData() + (intent.getType() == null ? "" : " " + intent.getType());
    }
}
