/*
 * Exposes the service through the binder stub: getLevel returns the service's battery level and
 * refresh forwards to the service's refresh.
 */
package com.dramevo.tools.batterysaver;

class BatteryServiceBinder extends BatteryStub {
    final BatteryService service;

    BatteryServiceBinder(BatteryService service) {
        this.service = service;
    }

    @Override
    public int getLevel() {
        return this.service.getBatteryLevel();
    }

    @Override
    public void refresh() {
        this.service.refresh();
    }
}
