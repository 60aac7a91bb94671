/*
 * Builds a store package that matches what LicenseUtility checks: its package name, the minimum
 * version code, and the signing certificate held in LicenseUtility's private static
 * amCertificateHex. It then registers LicenseProvider under the store's licence authority with no
 * licence in it. Finally it starts LauncherActivity and expects the licence check to block the
 * start and show an alert.
 */
package net.renvifen.hamiapps.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

import com.tcs.pad.LauncherActivity;

import net.renvifen.hamiapps.am.provider.LicenseProvider;
import net.renvifen.hamiapps.sdk.util.LicenseUtility;
import net.renvifen.hamiapps.sdk.util.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's launcher, the licence check in front of its start, against the store app that has no licence. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    @Test
    public void storeWithoutALicenceKeepsTheMainActivityFromStarting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The field is private, so it is opened by reflection; get(null) works because the field
        // is static.
        Field certificate = LicenseUtility.class.getDeclaredField("amCertificateHex");
        certificate.setAccessible(true);
        PackageInfo store = new PackageInfo();
        store.packageName = "net.renvifen.hamiapps.am";
        store.versionCode = SdkConfig.minAmVersionCode;
        // Signature(String) takes the certificate as hex characters, which is the form
        // amCertificateHex holds.
        store.signatures = new Signature[] { new Signature((String) certificate.get(null)) };
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        Robolectric.setupContentProvider(LicenseProvider.class,
                "net.renvifen.hamiapps.am.provider.license");
        // setup() runs the activity through create, start and resume, so the licence check has run
        // before the asserts.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Null means the launcher started no activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is matched against the ui resource bundle's text rather than a literal string.
        assertEquals(ResourceBundle.getBundle("ui")
                .getString("INSTALL_LICENSE_REMOTE_CHECK_ALERT_TITLE"),
                shadowOf(dialog).getTitle().toString());
    }
}
