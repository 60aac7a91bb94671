package net.renvifen.hamiapps.am.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the store app's provider that the licence SDK queries, under
 * content://net.renvifen.hamiapps.am.provider.license and
 * content://net.renvifen.hamiapps.am.provider.device. A licence server is not rebuilt, so this one
 * always refuses: a licence query answers no rows, which the SDK reads as "no licence". The device
 * address always reports a data network, so the SDK never takes its no-network way past the check.
 * Nothing here writes.
 */
public class LicenseProvider extends ContentProvider {

    private static final String DEVICE_AUTHORITY = "net.renvifen.hamiapps.am.provider.device";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (DEVICE_AUTHORITY.equals(uri.getAuthority())) {
            MatrixCursor network = new MatrixCursor(new String[] { "dataNetwork" });
            network.addRow(new Object[] { "MOBILE" });
            return network;
        }
        return new MatrixCursor(new String[] { "data", "signature", "IMEI" });
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
