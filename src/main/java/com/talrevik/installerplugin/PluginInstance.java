/*
 * Starts Android system activities that install an APK or uninstall a package, then checks through
 * PackageManager whether the package is present. installApp exposes the APK through this app's
 * FileProvider under the authority packageName + ".provider", and reads the package name from the
 * archive so isAppInstalledMethod can report on it. Both actions return right after startActivity,
 * which does not wait for the user to confirm, so results reflect state at launch time.
 */
package com.talrevik.installerplugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class PluginInstance {

    public static boolean uninstallApp(Context context, String packageName) {
        boolean appInstalled;
        try {
            Uri packageUri = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(uninstallIntent);
            // Runs immediately after launching the uninstall screen, so it reads the state before
            // the user has acted; any exception above yields false.
            appInstalled = isAppInstalledMethod(context, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return !appInstalled;
    }

    public static boolean installApp(Context context, String apkFilePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String applicationId = context.getPackageName();
            // The authority must match the provider declared for this app; getUriForFile throws
            // IllegalArgumentException for files outside the configured paths, which the catch
            // turns into false.
            Uri apkUri = FileProvider.getUriForFile(
                    context.getApplicationContext(),
                    applicationId + ".provider",
                    new File(apkFilePath));

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType( apkUri, "application/vnd.android.package-archive");
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity( intent );
            return isAppInstalledMethod(context, getAppNameFromApkPath(context, apkFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Presence is decided only by whether NameNotFoundException is thrown; GET_ACTIVITIES just
     * adds detail to the unused result.
     */
    public static boolean isAppInstalledMethod(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            Log.d("IS_INSTALLED", "Package with name " + packageName + " is installed");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("IS_INSTALLED", "Package with name " + packageName + " not found, is not installed");
            return false;
        }
    }

    public static String getAppNameFromApkPath(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        // Returns null when the file cannot be parsed as an APK, so this method then returns null.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath, 0);
        if (packageInfo != null && packageInfo.packageName != null ) {
            return packageInfo.packageName;
        }
        return null;
    }
}
