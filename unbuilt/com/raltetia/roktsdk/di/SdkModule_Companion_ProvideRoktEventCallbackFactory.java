package com.raltetia.roktsdk.di;

import Mb.a_2;

import Ta.c_2;

import com.raltetia.roktsdk.ExecuteStateBag;
import com.raltetia.roktsdk.Rokt;

import org.jetbrains.annotations.Nullable;

/**
 * Derives the event callback from the ExecuteStateBag provider rather than from appProvider.
 */
public final class SdkModule_Companion_ProvideRoktEventCallbackFactory implements c_2<Rokt.RoktEventCallback> {
  private final a_2<ExecuteStateBag> placementStateBagProvider;

  public SdkModule_Companion_ProvideRoktEventCallbackFactory(
      a_2<ExecuteStateBag> placementStateBagProvider) {
    this.placementStateBagProvider = placementStateBagProvider;
  }

  /**
   * This can return null, so anything injected with the callback must handle it being absent.
   */
  @Override
  @Nullable
  public Rokt.RoktEventCallback get() {
    return provideRoktEventCallback(placementStateBagProvider.get());
  }

  public static SdkModule_Companion_ProvideRoktEventCallbackFactory create(
      a_2<ExecuteStateBag> placementStateBagProvider) {
    return new SdkModule_Companion_ProvideRoktEventCallbackFactory(placementStateBagProvider);
  }

  @Nullable
  public static Rokt.RoktEventCallback provideRoktEventCallback(
      ExecuteStateBag placementStateBag) {
    // The value is returned as given, with no null check, which matches the Nullable annotation.
    return SdkModule.Companion.provideRoktEventCallback(placementStateBag);
  }
}
