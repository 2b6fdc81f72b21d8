/*
 * Builds a RoktViewModel from thirteen injected Providers and a SavedStateHandle that the caller
 * supplies on each call. That handle belongs to the owner asking for the view model, which is why
 * get takes it as an argument and this class, unlike ExecuteLifeCycleObserver_Factory, implements
 * no Factory. create only stores the providers; each get pulls one value from every provider and
 * passes everything by position to newInstance.
 */
package com.raltetia.roktsdk;

import androidx.lifecycle.SavedStateHandle;

import core.FontFamilyStore;

import dagger.internal.Provider;

import data.DiagnosticRepository;
import data.EventRepository;
import data.LayoutRepository;
import data.TimingsRepository;

import ha.SdkFeatureFlags;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a RoktViewModel from the component's providers and the SavedStateHandle of its owner.
 */
public final class RoktViewModel_Factory {
  private final Provider<LayoutRepository> roktLayoutRepositoryProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<DiagnosticRepository> roktDiagnosticRepositoryProvider;

  private final Provider<TimingsRepository> timingsRepositoryProvider;

  /**
   * SdkFeatureFlags is the type whose initState, overrideFlags and sessionTimeoutMillis
   * InitRequestHandler writes during init.
   */
  private final Provider<SdkFeatureFlags> roktSdkConfigProvider;

  /**
   * DeviceConfigurationProvider returns the requested colour mode when it is LIGHT or DARK.
   * Otherwise it reads the night bit of the device's uiMode, so the result follows the system
   * setting.
   */
  private final Provider<DeviceConfigurationProvider> deviceConfigurationProvider;

  private final Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

  /**
   * PartnerDataInfo describes one execute; when its timeStampedViewName is null,
   * clearExecuteLifecycle removes nothing.
   */
  private final Provider<PartnerDataInfo> partnerInfoProvider;

  /**
   * Any Provider<String> fits this slot, so the binding that supplies the plugin id must be the
   * one wired in; another string binding would still compile.
   */
  private final Provider<String> pluginIdProvider;

  private final Provider<FontFamilyStore> fontFamilyStoreProvider;

  private final Provider<Rokt.RoktEventCallback> roktEventCallbackProvider;

  /**
   * An ExecuteLifeCycleObserver attaches to a lifecycle only when its observe method runs, so
   * getting one here registers it nowhere.
   */
  private final Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RoktViewModel_Factory(Provider<LayoutRepository> roktLayoutRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<DiagnosticRepository> roktDiagnosticRepositoryProvider,
      Provider<TimingsRepository> timingsRepositoryProvider,
      Provider<SdkFeatureFlags> roktSdkConfigProvider,
      Provider<DeviceConfigurationProvider> deviceConfigurationProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<PartnerDataInfo> partnerInfoProvider, Provider<String> pluginIdProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<Rokt.RoktEventCallback> roktEventCallbackProvider,
      Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.roktLayoutRepositoryProvider = roktLayoutRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.roktDiagnosticRepositoryProvider = roktDiagnosticRepositoryProvider;
    this.timingsRepositoryProvider = timingsRepositoryProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
    this.deviceConfigurationProvider = deviceConfigurationProvider;
    this.applicationStateRepositoryProvider = applicationStateRepositoryProvider;
    this.partnerInfoProvider = partnerInfoProvider;
    this.pluginIdProvider = pluginIdProvider;
    this.fontFamilyStoreProvider = fontFamilyStoreProvider;
    this.roktEventCallbackProvider = roktEventCallbackProvider;
    this.executeLifeCycleObserverProvider = executeLifeCycleObserverProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Queries all thirteen providers anew on each call, then appends the caller's handle as the last
   * argument to match the RoktViewModel constructor.
   */
  public RoktViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(roktLayoutRepositoryProvider.get(), eventRepositoryProvider.get(), roktDiagnosticRepositoryProvider.get(), timingsRepositoryProvider.get(), roktSdkConfigProvider.get(), deviceConfigurationProvider.get(), applicationStateRepositoryProvider.get(), partnerInfoProvider.get(), pluginIdProvider.get(), fontFamilyStoreProvider.get(), roktEventCallbackProvider.get(), executeLifeCycleObserverProvider.get(), ioDispatcherProvider.get(), savedStateHandle);
  }

  public static RoktViewModel_Factory create(
      Provider<LayoutRepository> roktLayoutRepositoryProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<DiagnosticRepository> roktDiagnosticRepositoryProvider,
      Provider<TimingsRepository> timingsRepositoryProvider,
      Provider<SdkFeatureFlags> roktSdkConfigProvider,
      Provider<DeviceConfigurationProvider> deviceConfigurationProvider,
      Provider<ApplicationStateRepository> applicationStateRepositoryProvider,
      Provider<PartnerDataInfo> partnerInfoProvider, Provider<String> pluginIdProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<Rokt.RoktEventCallback> roktEventCallbackProvider,
      Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RoktViewModel_Factory(roktLayoutRepositoryProvider, eventRepositoryProvider, roktDiagnosticRepositoryProvider, timingsRepositoryProvider, roktSdkConfigProvider, deviceConfigurationProvider, applicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, fontFamilyStoreProvider, roktEventCallbackProvider, executeLifeCycleObserverProvider, ioDispatcherProvider);
  }

  /**
   * Arguments go to the RoktViewModel constructor in exactly this order, with the SavedStateHandle
   * last; a reordering still compiles only while the types at each position line up.
   */
  public static RoktViewModel newInstance(LayoutRepository roktLayoutRepository,
      EventRepository eventRepository, DiagnosticRepository roktDiagnosticRepository,
      TimingsRepository timingsRepository, SdkFeatureFlags roktSdkConfig,
      DeviceConfigurationProvider deviceConfigurationProvider,
      ApplicationStateRepository applicationStateRepository, PartnerDataInfo partnerInfo,
      String pluginId, FontFamilyStore fontFamilyStore, Rokt.RoktEventCallback roktEventCallback,
      ExecuteLifeCycleObserver executeLifeCycleObserver, CoroutineDispatcher ioDispatcher,
      SavedStateHandle savedStateHandle) {
    return new RoktViewModel(roktLayoutRepository, eventRepository, roktDiagnosticRepository, timingsRepository, roktSdkConfig, deviceConfigurationProvider, applicationStateRepository, partnerInfo, pluginId, fontFamilyStore, roktEventCallback, executeLifeCycleObserver, ioDispatcher, savedStateHandle);
  }
}
