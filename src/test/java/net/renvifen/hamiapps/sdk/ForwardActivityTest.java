package net.renvifen.hamiapps.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

import net.renvifen.hamiapps.am.provider.LicenseProvider;
import net.renvifen.hamiapps.sdk.util.LicenseUtility;
import net.renvifen.hamiapps.sdk.util.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The licence check in front of the app's start, against the store app that has no licence. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    public static class Launcher extends ForwardActivity {
        @Override
        public Class<?> getMainActivityClass() {
            return Activity.class;
        }
    }

    @Test
    public void storeWithoutALicenceKeepsTheMainActivityFromStarting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field certificate = LicenseUtility.class.getDeclaredField("amCertificateHex");
        certificate.setAccessible(true);
        PackageInfo store = new PackageInfo();
        store.packageName = "net.renvifen.hamiapps.am";
        store.versionCode = SdkConfig.minAmVersionCode;
        store.signatures = new Signature[] { new Signature((String) certificate.get(null)) };
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        Robolectric.setupContentProvider(LicenseProvider.class,
                "net.renvifen.hamiapps.am.provider.license");
        ActivityInfo launcherInfo = new ActivityInfo();
        launcherInfo.name = Launcher.class.getName();
        launcherInfo.packageName = app.getPackageName();
        launcherInfo.launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(launcherInfo);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        assertNull(shadowOf(launcher).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ResourceBundle.getBundle("ui")
                .getString("INSTALL_LICENSE_REMOTE_CHECK_ALERT_TITLE"),
                shadowOf(dialog).getTitle().toString());
    }
}
