/*
 * Replaces Robolectric's handling of Activity.showDialog(id, args) so that the two-argument
 * onCreateDialog and onPrepareDialog run, and caches each built dialog by its id.
 */
package com.tcs.pad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Managed dialogs as Android shows them: Activity.showDialog(id, args) builds the dialog with
 * onCreateDialog(id, args), the form the app's pages override, where Robolectric's own shadow
 * calls onCreateDialog(id) only.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        // Uses ShadowActivity's own private dialog map and last-shown id, so a later call with the
        // same id reuses the dialog built here.
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        ReflectionHelpers.setField(ShadowActivity.class, this, "lastShownDialogId", id);
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
            // When the page builds no dialog for this id, nothing is cached or shown and the call
            // reports false.
            if (dialog == null) {
                return false;
            }
            dialogs.put(id, dialog);
        }
        // Prepare runs on every show, reused dialogs included, before show() is called.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog",
                ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog),
                ClassParameter.from(Bundle.class, args));
        dialog.show();
        return true;
    }
}
