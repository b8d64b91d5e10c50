package app.vpn

import ads.AppPrefs
import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import com.brilelin.ovpn.activities.MainActivity
import com.brilelin.ovpn.data.models.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

/** Loads the installed apps that request internet access for the apps filter screen. */
internal suspend fun AllowedAppsFragment.loadInstalledApps() {
    // A null activity leaves the list empty, and an empty list is still shown below.
    val pm: PackageManager? = (activity as MainActivity?)?.packageManager
    val apps = ArrayList<Application>()
    if (pm != null) {
        // Get all installed packages together with their requested permissions
        val packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        // Add apps that have INTERNET permission to the list (excluding this app)
        val thisAppPackage = "com.appatsi.safeharborvpn"
        for (packageInfo in packages) {
            if (thisAppPackage != packageInfo.packageName) {
                // Packages that request no permissions have a null array and are skipped.
                val permissions = packageInfo.requestedPermissions ?: continue
                for (permission in permissions) {
                    if (TextUtils.equals(permission, Manifest.permission.INTERNET)) {
                        val applicationLabel = pm.getApplicationLabel(packageInfo.applicationInfo!!).toString()
                        val applicationIcon = pm.getApplicationIcon(packageInfo.applicationInfo!!)
                        apps.add(Application(applicationLabel, packageInfo.packageName, applicationIcon))
                        // Stop at the first INTERNET match so each app is added only once.
                        break
                    }
                }
            }
        }
        // Sort the list
        if (apps.size > 1) Collections.sort(apps, ApplicationComparator())

        // Mark apps that the user previously excluded as inactive
        val excludedPackages: Set<String?> = AppPrefs.excludedPackages()
        if (excludedPackages.isNotEmpty()) {
            for (app in apps) {
                if (excludedPackages.contains(app.packageName)) app.active = false
            }
        }
    }

    // The fragment may have been detached while the packages were read; then nothing is shown.
    if (activity == null || !isAdded) return

    // Show the loaded apps on the main thread
    withContext(Dispatchers.Main) {
        showApps(apps)
    }
}
