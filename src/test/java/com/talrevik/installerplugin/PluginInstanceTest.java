/*
 * Robolectric tests that check PluginInstance against the test application's own package. Install
 * and uninstall are judged by the intent each records as started. The installed check and the APK
 * label check are run once on a present case and once on a missing one. The file
 * target/resources.ap_ is the APK that these tests read.
 */
package com.talrevik.installerplugin;

import static org.junit.Assert.*;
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

@RunWith(RobolectricTestRunner.class)
public class PluginInstanceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test application's package name, used as the known installed package and in the expected
     * provider authority.
     */
    private final String own = app.getPackageName();

    @Test
    public void installAppHandsTheApkToTheInstaller() throws Exception {
        File apk = new File(app.getFilesDir(), "a.apk");
        // The copy puts the APK under getFilesDir, the folder the expected files/ path in the URI
        // points to.
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
        assertTrue(PluginInstance.installApp(app, apk.getPath()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://" + own + ".provider/files/a.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer reads the APK through this content URI, so the intent must grant read
        // access to it.
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The same bytes at a path outside getFilesDir must make installApp return false.
        assertFalse(PluginInstance.installApp(app, "target/resources.ap_"));
    }

    @Test
    public void uninstallAppStartsTheDeleteDialog() {
        // True is expected even for a package that is not installed, since only the delete dialog
        // is started.
        assertTrue(PluginInstance.uninstallApp(app, "com.example.missing"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.example.missing", intent.getDataString());

        // Asking to remove the running app's own package must give false.
        assertFalse(PluginInstance.uninstallApp(app, own));
    }

    @Test
    public void isAppInstalledMethodAsksThePackageManager() {
        assertTrue(PluginInstance.isAppInstalledMethod(app, own));
        assertFalse(PluginInstance.isAppInstalledMethod(app, "com.example.missing"));
    }

    @Test
    public void getAppNameFromApkPathReadsTheApk() {
        assertEquals(own, PluginInstance.getAppNameFromApkPath(app, "target/resources.ap_"));
        // pom.xml is not an APK, so no label can be read and null is expected.
        assertNull(PluginInstance.getAppNameFromApkPath(app, "pom.xml"));
    }
}
