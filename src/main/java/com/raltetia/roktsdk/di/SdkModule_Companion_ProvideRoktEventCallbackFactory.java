/*
 * Produces the Rokt.RoktEventCallback binding from an ExecuteStateBag. get() reads the bag from
 * placementStateBagProvider and hands it to SdkModule.Companion.provideRoktEventCallback. In the
 * component, that bag provider is the memoized one.
 */
package com.raltetia.roktsdk.di;

import dagger.internal.Provider;

import dagger.internal.Factory;

import com.raltetia.roktsdk.ExecuteStateBag;
import com.raltetia.roktsdk.Rokt;

import org.jetbrains.annotations.Nullable;

public final class SdkModule_Companion_ProvideRoktEventCallbackFactory implements Factory<Rokt.RoktEventCallback> {
  private final Provider<ExecuteStateBag> placementStateBagProvider;

  public SdkModule_Companion_ProvideRoktEventCallbackFactory(
      Provider<ExecuteStateBag> placementStateBagProvider) {
    this.placementStateBagProvider = placementStateBagProvider;
  }

  @Override
  @Nullable
  public Rokt.RoktEventCallback get() {
    return provideRoktEventCallback(placementStateBagProvider.get());
  }

  public static SdkModule_Companion_ProvideRoktEventCallbackFactory create(
      Provider<ExecuteStateBag> placementStateBagProvider) {
    return new SdkModule_Companion_ProvideRoktEventCallbackFactory(placementStateBagProvider);
  }

  @Nullable
  public static Rokt.RoktEventCallback provideRoktEventCallback(
      ExecuteStateBag placementStateBag) {
    return SdkModule.Companion.provideRoktEventCallback(placementStateBag);
  }
}
