package com.dramevo.tools.batterysaver;

import java.util.concurrent.Semaphore;

/**
 * Stats callback for the pre-Lollipop scan. It does what PackageStatsObserver does for the
 * Lollipop-and-later scan.
 */
class LegacyPackageStatsObserver extends PackageStatsObserver {

	LegacyPackageStatsObserver(ProcessCleanRunnable cleaner, Semaphore semaphore) {
		super(cleaner, semaphore);
	}
}
