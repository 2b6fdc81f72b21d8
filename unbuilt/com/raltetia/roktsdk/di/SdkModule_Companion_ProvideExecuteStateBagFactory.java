package com.raltetia.roktsdk.di;

import Mb.a_2;

import Ta.c_2;

import com.google.android.gms.internal.auth.i_2;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.ExecuteStateBag;

/**
 * Supplies the ExecuteStateBag for one execute, keyed by executeId and backed by application
 * state.
 */
public final class SdkModule_Companion_ProvideExecuteStateBagFactory implements c_2<ExecuteStateBag> {
  private final a_2<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final a_2<String> executeIdProvider;

  public SdkModule_Companion_ProvideExecuteStateBagFactory(
      a_2<ApplicationStateRepository> applicationStateRepositoryProvider,
      a_2<String> executeIdProvider) {
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.executeIdProvider = executeIdProvider;
  }

  @Override
  public ExecuteStateBag get() {
    // Each call reads both providers again and builds through SdkModule.Companion. In the
    // component this factory is used only inside the b_2.a wrapping.
    return provideExecuteStateBag(applicationStateRepositoryProvider.get(), executeIdProvider.get());
  }

  public static SdkModule_Companion_ProvideExecuteStateBagFactory create(
      a_2<ApplicationStateRepository> applicationStateRepositoryProvider,
      a_2<String> executeIdProvider) {
    return new SdkModule_Companion_ProvideExecuteStateBagFactory(applicationStateRepositoryProvider, executeIdProvider);
  }

  public static ExecuteStateBag provideExecuteStateBag(
      ApplicationStateRepository applicationStateRepository, String executeId) {
    // The module method's result is passed to i_2.g before it is returned, unlike the event
    // callback below, whose result goes back unchecked.
    ExecuteStateBag executeStateBag = SdkModule.Companion.provideExecuteStateBag(applicationStateRepository, executeId);
    i_2.g(executeStateBag);
    return executeStateBag;
  }
}
