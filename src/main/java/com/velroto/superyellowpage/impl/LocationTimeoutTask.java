package com.velroto.superyellowpage.impl;

import com.dornerex.app.privatelib.utils.LogUtil;

/**
 * Stops the updates and reports failure if no fix arrived before the delay ran out; does nothing
 * once one has.
 */
final class LocationTimeoutTask implements Runnable {
  final SystemLocator locator;

  LocationTimeoutTask(SystemLocator locator) {
    this.locator = locator;
  }

  @Override
  public final void run() {
    if (!locator.located) {
      LogUtil.debug(SystemLocator.logTag, "定位超时");
      locator.stop();
      locator.notifyFailure();
    }
  }
}
