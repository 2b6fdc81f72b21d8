package com.raltetia.roktsdk.di;

import dagger.internal.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.ExecuteStateBag;

/**
 * Supplies the ExecuteStateBag for one execute, keyed by executeId and backed by application
 * state.
 */
public final class SdkModule_Companion_ProvideExecuteStateBagFactory implements Factory<ExecuteStateBag> {
  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final Provider<String> executeIdProvider;

  public SdkModule_Companion_ProvideExecuteStateBagFactory(
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<String> executeIdProvider) {
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.executeIdProvider = executeIdProvider;
  }

  @Override
  public ExecuteStateBag get() {
    // Each call reads both providers again and builds through SdkModule.Companion. In the
    // component this factory is used only inside the DoubleCheck.provider wrapping.
    return provideExecuteStateBag(applicationStateRepositoryProvider.get(), executeIdProvider.get());
  }

  public static SdkModule_Companion_ProvideExecuteStateBagFactory create(
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<String> executeIdProvider) {
    return new SdkModule_Companion_ProvideExecuteStateBagFactory(applicationStateRepositoryProvider, executeIdProvider);
  }

  public static ExecuteStateBag provideExecuteStateBag(
      ApplicationStateRepository applicationStateRepository, String executeId) {
    // The module method's result is passed to checkNotNullFromProvides before it is returned, unlike the event
    // callback below, whose result goes back unchecked.
    ExecuteStateBag executeStateBag = SdkModule.Companion.provideExecuteStateBag(applicationStateRepository, executeId);
    Preconditions.checkNotNullFromProvides(executeStateBag);
    return executeStateBag;
  }
}
