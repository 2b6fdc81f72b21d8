/*
 * Builds the dependency graph for one SDK execution on top of an AppProvider. factory() hands out
 * a Factory whose create checks the required arguments and builds a RoktSdkComponentImpl. Its
 * constructor stores three values and calls initialize, which wires Get*Provider adapters,
 * constant providers for the creation arguments and DoubleCheck-memoized bindings into a
 * RoktViewModel_Factory. Most component getters forward to appProvider with a null check, while
 * getViewModelFactory exposes the wired graph as an AssistedViewModelFactory keyed by
 * RoktViewModel.class. Every provider field is assigned during construction and only read
 * afterwards.
 */
package com.raltetia.roktsdk.di;

import dagger.internal.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Lifecycle;

import app.di.AssistedViewModelFactory;
import di.ViewModelAssistedFactory;
import app.di.ViewModelFactory;

import dagger.internal.Preconditions;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.ExecuteLifeCycleObserver;
import com.raltetia.roktsdk.ExecuteLifeCycleObserver_Factory;
import com.raltetia.roktsdk.ExecuteStateBag;
import com.raltetia.roktsdk.PartnerDataInfo;
import com.raltetia.roktsdk.Rokt;
import com.raltetia.roktsdk.RoktViewModel;
import com.raltetia.roktsdk.RoktViewModel_Factory;
import com.raltetia.roktsdk.RoktViewModel_Factory_Impl;
import com.raltetia.roktsdk.di.application.AppProvider;

import ha.SdkFeatureFlags;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import data.DiagnosticRepository;
import data.DomainMapper;
import data.EventRepository;
import data.FontRepository;
import data.InitRepository;
import data.LayoutRepository;
import data.RoktSignalTimeOnSiteRepository;
import data.RoktSignalViewedRepository;
import data.TimingsRepository;

import core.FontFamilyStore;
import core.RoktLifecycleObserver;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Cannot be instantiated, because the constructor is private, so factory() is the entry point.
 * Each Factory.create call yields an independent component with its own memoized bindings.
 */
@SuppressWarnings("javadoc")
public final class DaggerRoktSdkComponent {
  private DaggerRoktSdkComponent() {
  }

  /**
   * The returned Factory holds no state, so a new one per call behaves the same as any other.
   */
  public static RoktSdkComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements RoktSdkComponent.Factory {
    /**
     * Only inlinePlacementLifecycleObserver may be null: it is the one argument not passed to
     * requireNonNull, and it later goes through InstanceFactory.createNullable.
     */
    @Override
    public RoktSdkComponent create(final AppProvider appProvider,
        final PartnerDataInfo partnerInfo, final String pluginId, final String executeId,
        final Lifecycle inlinePlacementLifecycleObserver) {
      // These checks run before anything is built, so a null appProvider, partnerInfo, pluginId or
      // executeId fails here with NullPointerException rather than on some later get() call.
      Objects.requireNonNull(appProvider);
      Objects.requireNonNull(partnerInfo);
      Objects.requireNonNull(pluginId);
      Objects.requireNonNull(executeId);
      return new RoktSdkComponentImpl(appProvider, partnerInfo, pluginId, executeId, inlinePlacementLifecycleObserver);
    }
  }

  /**
   * Holds one execution's graph. Most bindings are one of three kinds. Get*Provider adapters ask
   * appProvider again on every get(). InstanceFactory providers always return the creation
   * argument. DoubleCheck providers build once per component and then reuse that instance.
   */
  public static final class RoktSdkComponentImpl implements RoktSdkComponent {
    private final RoktSdkComponentImpl roktSdkComponentImpl = this;

    private Provider<Context> getContextProvider;

    private Provider<CoroutineDispatcher> getCoroutineIODispatcherProvider;

    private Provider<ApplicationStateRepository> getApplicationStateRepositoryProvider;

    private Provider<DeviceConfigurationProvider> getDeviceConfigurationProvider;

    private Provider<PartnerDataInfo> partnerInfoProvider;

    private Provider<String> pluginIdProvider;

    private Provider<String> executeIdProvider;

    private Provider<FontFamilyStore> getFontFamilyStoreProvider;

    private Provider<EventRepository> getEventRepositoryProvider;

    /**
     * Memoized, so there is one ExecuteStateBag per component. It is also the input of
     * provideRoktEventCallbackProvider, so the callback is always derived from this same bag.
     */
    private Provider<ExecuteStateBag> provideExecuteStateBagProvider;

    private Provider<Rokt.RoktEventCallback> provideRoktEventCallbackProvider;

    private Provider<LayoutRepository> getLayoutRepositoryProvider;

    private Provider<DiagnosticRepository> getDiagnosticRepositoryProvider;

    private Provider<TimingsRepository> getTimingsRepositoryProvider;

    private Provider<SdkFeatureFlags> getRoktSdkConfigProvider;

    /**
     * Unlike the three DoubleCheck fields, this factory is not memoized. It receives thirteen
     * providers and is used only to build factoryProvider.
     */
    private RoktViewModel_Factory roktViewModelProvider;

    private Provider<Lifecycle> getLifecycleProvider;

    /**
     * Per-placement lifecycle taken from the creation argument. It is distinct from
     * getLifecycleProvider, which reads appProvider.getLifecycle() on each get().
     */
    private Provider<Lifecycle> lifecycleProvider;

    private Provider<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider;

    /**
     * Every get() returns the same RoktViewModel_Factory_Impl adapter, and getViewModelFactory
     * places this provider in its assisted-factory map.
     */
    private Provider<RoktViewModel.Factory> factoryProvider;

    /**
     * Kept beside the providers because the component getters read these fields directly:
     * appProvider backs most getters, while partnerInfo and pluginId are returned as given.
     */
    private final AppProvider appProvider;

    private final PartnerDataInfo partnerInfo;

    private final String pluginId;

    /**
     * executeId and the placement lifecycle are not stored as fields. After initialize they are
     * reachable only through executeIdProvider and lifecycleProvider.
     */
    private RoktSdkComponentImpl(final AppProvider appProvider,
        final PartnerDataInfo partnerInfo, final String pluginId, final String executeId, final Lifecycle inlinePlacementLifecycleObserver) {
      this.appProvider = appProvider;
      this.partnerInfo = partnerInfo;
      this.pluginId = pluginId;
      initialize(appProvider, partnerInfo, pluginId, executeId, inlinePlacementLifecycleObserver);
    }

    /**
     * Order matters here. Each factory captures the provider objects passed to it, so every field
     * must be assigned before it is handed on. For example, moving the ExecuteStateBag line above
     * the executeIdProvider assignment would capture null, and the first get() on the bag would
     * then throw.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppProvider appProviderParam,
        final PartnerDataInfo partnerInfo, final String pluginId, final String executeId, final Lifecycle inlinePlacementLifecycleObserver) {
      // These adapters only store appProvider; nothing is read from it until a get() call.
      this.getContextProvider = new GetContextProvider(appProviderParam);
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(appProviderParam);
      this.getApplicationStateRepositoryProvider = new GetApplicationStateRepositoryProvider(appProviderParam);
      this.getDeviceConfigurationProvider = new GetDeviceConfigurationProviderProvider(appProviderParam);
      // Creation arguments become constant providers, and InstanceFactory returns the same object
      // on every get().
      this.partnerInfoProvider = InstanceFactory.create(partnerInfo);
      this.pluginIdProvider = InstanceFactory.create(pluginId);
      this.getFontFamilyStoreProvider = new GetFontFamilyStoreProvider(appProviderParam);
      this.executeIdProvider = InstanceFactory.create(executeId);
      this.getEventRepositoryProvider = new GetEventRepositoryProvider(appProviderParam);
      // DoubleCheck.provider memoizes. The first get() builds the bag through the factory, and
      // later calls within this component return that same bag. A component created with a
      // different executeId builds its own bag.
      this.provideExecuteStateBagProvider = DoubleCheck.provider(SdkModule_Companion_ProvideExecuteStateBagFactory.create(getApplicationStateRepositoryProvider, executeIdProvider));
      // Also memoized, and built from the memoized bag above, so each of the two is created at
      // most once per component.
      this.provideRoktEventCallbackProvider = DoubleCheck.provider(SdkModule_Companion_ProvideRoktEventCallbackFactory.create(provideExecuteStateBagProvider));
      this.getLayoutRepositoryProvider = new GetLayoutRepositoryProvider(appProviderParam);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(appProviderParam);
      this.getTimingsRepositoryProvider = new GetTimingsRepositoryProvider(appProviderParam);
      this.getRoktSdkConfigProvider = new GetRoktSdkConfigProvider(appProviderParam);
      this.getLifecycleProvider = new GetLifecycleProvider(appProviderParam);
      // A missing lifecycle falls back to the shared empty instance provider.
      this.lifecycleProvider = InstanceFactory.createNullable(inlinePlacementLifecycleObserver);
      // Both lifecycle arguments have type Provider<Lifecycle>, so swapping getLifecycleProvider and
      // lifecycleProvider would still compile but mix up the app-level and per-placement
      // lifecycles.
      this.executeLifeCycleObserverProvider = DoubleCheck.provider(ExecuteLifeCycleObserver_Factory.create(getContextProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, getLifecycleProvider, lifecycleProvider));
      // The view-model factory gets providers rather than values. App-level dependencies are
      // therefore fetched from appProvider whenever a get() runs, while the event callback and the
      // ExecuteLifeCycleObserver come from their memoized providers.
      this.roktViewModelProvider = RoktViewModel_Factory.create(getLayoutRepositoryProvider, getEventRepositoryProvider, getDiagnosticRepositoryProvider, getTimingsRepositoryProvider, getRoktSdkConfigProvider, getDeviceConfigurationProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, getFontFamilyStoreProvider, provideRoktEventCallbackProvider, executeLifeCycleObserverProvider, getCoroutineIODispatcherProvider);
      // Adapts the generated factory to RoktViewModel.Factory so that callers can pass a
      // SavedStateHandle. getViewModelFactory is where it is exposed.
      this.factoryProvider = RoktViewModel_Factory_Impl.create(roktViewModelProvider);
    }

    /**
     * Each appProvider-backed getter queries appProvider again on every call and caches nothing.
     * If appProvider returns null, checkNotNullFromComponent throws NullPointerException.
     */
    @Override
    public Context getContext() {
      Context context = appProvider.getContext();
      Preconditions.checkNotNullFromComponent(context);
      return context;
    }

    /**
     * No provider is built in initialize for the font map, header, base URL, init repository, the
     * two signal repositories, getRoktLifeCycleObserver, the font repository, both coroutine
     * scopes, the domain mapper or the main dispatcher. Within this component these values leave
     * appProvider only through their getters.
     */
    @Override
    public Map<String, String> getFontMap() {
      Map<String, String> fontMap = appProvider.getFontMap();
      Preconditions.checkNotNullFromComponent(fontMap);
      return fontMap;
    }

    @Override
    public String getHeader() {
      String header = appProvider.getHeader();
      Preconditions.checkNotNullFromComponent(header);
      return header;
    }

    /**
     * Returns appProvider's lifecycle, not the inlinePlacementLifecycleObserver passed at
     * creation; that one is reachable only inside the graph.
     */
    @Override
    public Lifecycle getLifecycle() {
      Lifecycle lifecycle = appProvider.getLifecycle();
      Preconditions.checkNotNullFromComponent(lifecycle);
      return lifecycle;
    }

    @Override
    public String getBaseUrl() {
      String baseUrl = appProvider.getBaseUrl();
      Preconditions.checkNotNullFromComponent(baseUrl);
      return baseUrl;
    }

    @Override
    public LayoutRepository getLayoutRepository() {
      LayoutRepository layoutRepository = appProvider.getLayoutRepository();
      Preconditions.checkNotNullFromComponent(layoutRepository);
      return layoutRepository;
    }

    @Override
    public EventRepository getEventRepository() {
      EventRepository eventRepository = appProvider.getEventRepository();
      Preconditions.checkNotNullFromComponent(eventRepository);
      return eventRepository;
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      FontFamilyStore fontFamilyStore = appProvider.getFontFamilyStore();
      Preconditions.checkNotNullFromComponent(fontFamilyStore);
      return fontFamilyStore;
    }

    @Override
    public DiagnosticRepository getDiagnosticRepository() {
      DiagnosticRepository diagnosticRepository = appProvider.getDiagnosticRepository();
      Preconditions.checkNotNullFromComponent(diagnosticRepository);
      return diagnosticRepository;
    }

    @Override
    public InitRepository getInitRepository() {
      InitRepository initRepository = appProvider.getInitRepository();
      Preconditions.checkNotNullFromComponent(initRepository);
      return initRepository;
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      RoktSignalTimeOnSiteRepository roktSignalTimeOnSiteRepository = appProvider.getRoktSignalTimeOnSiteRepository();
      Preconditions.checkNotNullFromComponent(roktSignalTimeOnSiteRepository);
      return roktSignalTimeOnSiteRepository;
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      RoktSignalViewedRepository roktSignalViewedRepository = appProvider.getRoktSignalViewedRepository();
      Preconditions.checkNotNullFromComponent(roktSignalViewedRepository);
      return roktSignalViewedRepository;
    }

    @Override
    public RoktLifecycleObserver getRoktLifeCycleObserver() {
      RoktLifecycleObserver roktLifeCycleObserver = appProvider.getRoktLifeCycleObserver();
      Preconditions.checkNotNullFromComponent(roktLifeCycleObserver);
      return roktLifeCycleObserver;
    }

    @Override
    public SdkFeatureFlags getRoktSdkConfig() {
      SdkFeatureFlags roktSdkConfig = appProvider.getRoktSdkConfig();
      Preconditions.checkNotNullFromComponent(roktSdkConfig);
      return roktSdkConfig;
    }

    @Override
    public FontRepository getFontRepository() {
      FontRepository fontRepository = appProvider.getFontRepository();
      Preconditions.checkNotNullFromComponent(fontRepository);
      return fontRepository;
    }

    @Override
    public TimingsRepository getTimingsRepository() {
      TimingsRepository timingsRepository = appProvider.getTimingsRepository();
      Preconditions.checkNotNullFromComponent(timingsRepository);
      return timingsRepository;
    }

    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      CoroutineScope roktCoroutineApplicationScope = appProvider.getRoktCoroutineApplicationScope();
      Preconditions.checkNotNullFromComponent(roktCoroutineApplicationScope);
      return roktCoroutineApplicationScope;
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      CoroutineScope diagnosticScope = appProvider.getDiagnosticScope();
      Preconditions.checkNotNullFromComponent(diagnosticScope);
      return diagnosticScope;
    }

    @Override
    public DomainMapper getDomainMapper() {
      DomainMapper domainMapper = appProvider.getDomainMapper();
      Preconditions.checkNotNullFromComponent(domainMapper);
      return domainMapper;
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      CoroutineDispatcher coroutineMainDispatcher = appProvider.getCoroutineMainDispatcher();
      Preconditions.checkNotNullFromComponent(coroutineMainDispatcher);
      return coroutineMainDispatcher;
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      CoroutineDispatcher coroutineIODispatcher = appProvider.getCoroutineIODispatcher();
      Preconditions.checkNotNullFromComponent(coroutineIODispatcher);
      return coroutineIODispatcher;
    }

    /**
     * Returns the object given to Factory.create, which requireNonNull has already checked there;
     * no appProvider lookup is made.
     */
    @Override
    public PartnerDataInfo getPartnerInfo() {
      return partnerInfo;
    }

    /**
     * The same string also backs pluginIdProvider, so the getter and the view-model factory see an
     * identical value.
     */
    @Override
    public String getPluginId() {
      return pluginId;
    }

    /**
     * Builds a new AssistedViewModelFactory over a fresh map on every call. All of them share the
     * one factoryProvider, and so the same RoktViewModel_Factory_Impl.
     */
    private AssistedViewModelFactory daggerViewModelAssistedFactory() {
      return new AssistedViewModelFactory(mapOfClassOfAndProviderOfViewModelAssistedFactoryOf());
    }

    private Map<Class<?>, javax.inject.Provider<ViewModelAssistedFactory>> mapOfClassOfAndProviderOfViewModelAssistedFactoryOf(
        ) {
      // The immutable map holds exactly one entry, RoktViewModel.class to factoryProvider. The raw
      // Provider cast lets the dagger.internal.Provider<RoktViewModel.Factory> stand under the
      // map's javax.inject.Provider<ViewModelAssistedFactory> value type.
      return Collections.<Class<?>, javax.inject.Provider<ViewModelAssistedFactory>>singletonMap(RoktViewModel.class, (Provider) factoryProvider);
    }

    /**
     * Returns a new wrapper per call rather than a cached one.
     */
    @Override
    public ViewModelFactory getViewModelFactory() {
      return daggerViewModelAssistedFactory();
    }

    /**
     * Read only by the ExecuteLifeCycleObserver factory. Each get() asks appProvider again and
     * rejects null.
     */
    public static final class GetContextProvider implements Provider<Context> {
      private final AppProvider appProvider;

      public GetContextProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public Context get() {
        Context context = appProvider.getContext();
        Preconditions.checkNotNullFromComponent(context);
        return context;
      }
    }

    /**
     * Feeds appProvider's IO dispatcher to the view-model factory only. Like the other adapters,
     * it keeps no value between calls.
     */
    public static final class GetCoroutineIODispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppProvider appProvider;

      public GetCoroutineIODispatcherProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public CoroutineDispatcher get() {
        CoroutineDispatcher coroutineIODispatcher = appProvider.getCoroutineIODispatcher();
        Preconditions.checkNotNullFromComponent(coroutineIODispatcher);
        return coroutineIODispatcher;
      }
    }

    /**
     * The component's only route to appProvider.getApplicationStateRepository(), since there is no
     * getter for it. This provider is passed to the ExecuteStateBag, ExecuteLifeCycleObserver and
     * view-model factories, and only the first two of those are memoized.
     */
    public static final class GetApplicationStateRepositoryProvider implements Provider<ApplicationStateRepository> {
      private final AppProvider appProvider;

      public GetApplicationStateRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public ApplicationStateRepository get() {
        ApplicationStateRepository applicationStateRepository = appProvider.getApplicationStateRepository();
        Preconditions.checkNotNullFromComponent(applicationStateRepository);
        return applicationStateRepository;
      }
    }

    /**
     * Has no matching component getter and is used only by the view-model factory.
     */
    public static final class GetDeviceConfigurationProviderProvider implements Provider<DeviceConfigurationProvider> {
      private final AppProvider appProvider;

      public GetDeviceConfigurationProviderProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public DeviceConfigurationProvider get() {
        DeviceConfigurationProvider deviceConfigurationProvider = appProvider.getDeviceConfigurationProvider();
        Preconditions.checkNotNullFromComponent(deviceConfigurationProvider);
        return deviceConfigurationProvider;
      }
    }

    /**
     * Same lookup as getFontFamilyStore(), kept as a Provider so the view-model factory can
     * resolve the store itself.
     */
    public static final class GetFontFamilyStoreProvider implements Provider<FontFamilyStore> {
      private final AppProvider appProvider;

      public GetFontFamilyStoreProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public FontFamilyStore get() {
        FontFamilyStore fontFamilyStore = appProvider.getFontFamilyStore();
        Preconditions.checkNotNullFromComponent(fontFamilyStore);
        return fontFamilyStore;
      }
    }

    /**
     * Consumed only by the view-model factory, so a null event repository surfaces on that
     * factory's get() rather than at component creation.
     */
    public static final class GetEventRepositoryProvider implements Provider<EventRepository> {
      private final AppProvider appProvider;

      public GetEventRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public EventRepository get() {
        EventRepository eventRepository = appProvider.getEventRepository();
        Preconditions.checkNotNullFromComponent(eventRepository);
        return eventRepository;
      }
    }

    public static final class GetLayoutRepositoryProvider implements Provider<LayoutRepository> {
      private final AppProvider appProvider;

      public GetLayoutRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public LayoutRepository get() {
        LayoutRepository layoutRepository = appProvider.getLayoutRepository();
        Preconditions.checkNotNullFromComponent(layoutRepository);
        return layoutRepository;
      }
    }

    /**
     * Not wrapped in DoubleCheck, so appProvider is consulted on each get() made by the view-model
     * factory.
     */
    public static final class GetDiagnosticRepositoryProvider implements Provider<DiagnosticRepository> {
      private final AppProvider appProvider;

      public GetDiagnosticRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public DiagnosticRepository get() {
        DiagnosticRepository diagnosticRepository = appProvider.getDiagnosticRepository();
        Preconditions.checkNotNullFromComponent(diagnosticRepository);
        return diagnosticRepository;
      }
    }

    public static final class GetTimingsRepositoryProvider implements Provider<TimingsRepository> {
      private final AppProvider appProvider;

      public GetTimingsRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public TimingsRepository get() {
        TimingsRepository timingsRepository = appProvider.getTimingsRepository();
        Preconditions.checkNotNullFromComponent(timingsRepository);
        return timingsRepository;
      }
    }

    /**
     * Backs the SdkFeatureFlags argument of the view-model factory. It reads the same source as
     * getRoktSdkConfig().
     */
    public static final class GetRoktSdkConfigProvider implements Provider<SdkFeatureFlags> {
      private final AppProvider appProvider;

      public GetRoktSdkConfigProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public SdkFeatureFlags get() {
        SdkFeatureFlags roktSdkConfig = appProvider.getRoktSdkConfig();
        Preconditions.checkNotNullFromComponent(roktSdkConfig);
        return roktSdkConfig;
      }
    }

    /**
     * App-level lifecycle source for the ExecuteLifeCycleObserver factory, paired there with
     * lifecycleProvider. Unlike that provider, it rejects null.
     */
    public static final class GetLifecycleProvider implements Provider<Lifecycle> {
      private final AppProvider appProvider;

      public GetLifecycleProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public Lifecycle get() {
        Lifecycle lifecycle = appProvider.getLifecycle();
        Preconditions.checkNotNullFromComponent(lifecycle);
        return lifecycle;
      }
    }
  }
}
