/*
 * Cancel listener for the loading dialog that RunningAppsLoader shows. Its onCancel does nothing,
 * so the load goes on.
 */
package com.dramevo.tools.batterysaver;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener 
{
	final RunningAppsLoader loader;
	
	ProgressCancelListener(RunningAppsLoader loader)
	{
		this.loader = loader;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
