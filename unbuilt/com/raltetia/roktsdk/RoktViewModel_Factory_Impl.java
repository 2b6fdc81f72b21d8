package com.raltetia.roktsdk;

import Mb.a_2;
import Ta.d_2;

import androidx.lifecycle.Q_2;

/**
 * Adapts RoktViewModel_Factory to the RoktViewModel.Factory interface, so callers pass the
 * assisted argument directly.
 */
public final class RoktViewModel_Factory_Impl implements RoktViewModel.Factory{
  private final RoktViewModel_Factory delegateFactory;

  public RoktViewModel_Factory_Impl(RoktViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoktViewModel create(Q_2 assistedArg) {
    // Each call forwards the assisted argument to the delegate's get.
    return delegateFactory.get(assistedArg);
  }

  public static a_2<RoktViewModel.Factory> create(RoktViewModel_Factory delegateFactory) {
    // A new Impl is built on every call. The component calls this once, in initialize.
    return d_2.a(new RoktViewModel_Factory_Impl(delegateFactory));
  }
}
