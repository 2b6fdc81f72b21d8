/*
 * Builds an ExecuteLifeCycleObserver on request, taking each of its five dependencies from its own
 * Provider at that moment. create wraps the providers in a factory, and newInstance builds
 * directly from ready values. Since get asks the providers each time, every call yields a new
 * observer, which does nothing until its observe method is called.
 */
package com.raltetia.roktsdk;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an ExecuteLifeCycleObserver from the application's and the placement's lifecycles.
 */
public final class ExecuteLifeCycleObserver_Factory implements Factory<ExecuteLifeCycleObserver> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  private final Provider<PartnerDataInfo> partnerInfoProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  /**
   * This has the same type as lifecycleProvider, so only parameter position tells them apart.
   * Swapping them would make observe attach to the application lifecycle even when a placement
   * lifecycle exists. It may supply null, which the observer accepts and observe replaces with
   * lifecycle.
   */
  private final Provider<Lifecycle> placementLifecycleProvider;

  public ExecuteLifeCycleObserver_Factory(Provider<Context> contextProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<PartnerDataInfo> partnerInfoProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Lifecycle> placementLifecycleProvider) {
    this.contextProvider = contextProvider;
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.partnerInfoProvider = partnerInfoProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.placementLifecycleProvider = placementLifecycleProvider;
  }

  @Override
  public ExecuteLifeCycleObserver get() {
    return newInstance(contextProvider.get(), applicationStateRepositoryProvider.get(), partnerInfoProvider.get(), lifecycleProvider.get(), placementLifecycleProvider.get());
  }

  public static ExecuteLifeCycleObserver_Factory create(Provider<Context> contextProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<PartnerDataInfo> partnerInfoProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Lifecycle> placementLifecycleProvider) {
    return new ExecuteLifeCycleObserver_Factory(contextProvider, applicationStateRepositoryProvider, partnerInfoProvider, lifecycleProvider, placementLifecycleProvider);
  }

  public static ExecuteLifeCycleObserver newInstance(Context context,
      ApplicationStateRepository applicationStateRepository, PartnerDataInfo partnerInfo,
      Lifecycle lifecycle, Lifecycle placementLifecycle) {
    return new ExecuteLifeCycleObserver(context, applicationStateRepository, partnerInfo, lifecycle, placementLifecycle);
  }
}
