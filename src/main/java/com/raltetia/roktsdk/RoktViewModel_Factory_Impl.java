/*
 * Adapts RoktViewModel_Factory to the RoktViewModel.Factory interface. The instance create passes
 * the caller's SavedStateHandle straight to delegateFactory.get, and the static create wraps a new
 * adapter for injection.
 */
package com.raltetia.roktsdk;

import dagger.internal.Provider;
import dagger.internal.InstanceFactory;

import androidx.lifecycle.SavedStateHandle;

public final class RoktViewModel_Factory_Impl implements RoktViewModel.Factory{
  private final RoktViewModel_Factory delegateFactory;

  public RoktViewModel_Factory_Impl(RoktViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RoktViewModel create(SavedStateHandle assistedArg) {
    return delegateFactory.get(assistedArg);
  }

  public static Provider<RoktViewModel.Factory> create(RoktViewModel_Factory delegateFactory) {
    // Because the adapter is wrapped in InstanceFactory, every get() on the returned provider
    // yields this one adapter object.
    return InstanceFactory.create(new RoktViewModel_Factory_Impl(delegateFactory));
  }
}
