/*
 * Signal source with a fixed priority of 53; createSignals submits a new SignalTask, built around
 * this provider, to the background runner and returns the runner's pending result.
 */
package app.core;

import android.content.Context;

import futures.PendingResult;
import logging.EventLogger;

public final class SignalProvider implements SignalSource {
  public final Context appContext;
  public final BackgroundRunner bridge;
  public final SignalSettings settings;
  public final EventLogger logger;

  public SignalProvider(
      Context appContext,
      BackgroundRunner bridge,
      SignalSettings settings,
      EventLogger logger) {
    this.appContext = appContext;
    this.bridge = bridge;
    this.settings = settings;
    this.logger = logger;
  }

  @Override
  public final int getPriority() {
    return 53;
  }

  @Override
  public final PendingResult createSignals() {
    // The task gets this provider, so it can read the context, settings and logger fields.
    SignalTask signals = new SignalTask(this, 2);
    return bridge.submit(signals);
  }
}
