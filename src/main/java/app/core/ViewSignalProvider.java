/*
 * Signal source with a fixed priority of 22; createSignals submits a new ViewSignalTask built
 * around this provider, which exposes the view group, context and listener set, to the background
 * runner and returns its pending result.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

import futures.PendingResult;

import java.util.Set;

/** Provides view-based signals. */
public final class ViewSignalProvider implements SignalSource {
  public final BackgroundRunner bridge;
  public final Set listeners;
  public final ViewGroup view;
  public final Context context;

  public ViewSignalProvider(
      BackgroundRunner bridge,
      ViewGroup view,
      Context context,
      Set listeners) {
    this.bridge = bridge;
    this.listeners = listeners;
    this.view = view;
    this.context = context;
  }

  @Override
  public final int getPriority() {
    return 22;
  }

  @Override
  public final PendingResult createSignals() {
    ViewSignalTask signals = new ViewSignalTask(this);
    return bridge.submit(signals);
  }
}
