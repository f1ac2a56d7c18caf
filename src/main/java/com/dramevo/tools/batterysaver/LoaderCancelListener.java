/*
 * Cancel listener for the progress dialog of RunningAppsLoader2; its onCancel is empty, so
 * cancelling only closes the dialog.
 */
package com.dramevo.tools.batterysaver;

import android.content.DialogInterface;

class LoaderCancelListener implements DialogInterface.OnCancelListener {
    final RunningAppsLoader2 owner;

    LoaderCancelListener(RunningAppsLoader2 loader) {
        this.owner = loader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
