package com.raltetia.roktsdk.di;

import Mb.a_2;

import Ta.b_2;
import Ta.d_2;

import android.content.Context;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.p_2;

import viewmodel.DaggerViewModelAssistedFactory;
import app.di.ViewModelFactory;

import com.google.android.gms.internal.auth.i_2;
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

import zd.A_2;
import zd.w_2;

/**
 * Builds RoktSdkComponent instances. It holds no state, and the private constructor keeps it from
 * being instantiated.
 */
@SuppressWarnings("javadoc")
public final class DaggerRoktSdkComponent {
  private DaggerRoktSdkComponent() {
  }

  /**
   * Returns a new Factory on each call. Factory has no fields, so any instance behaves the same.
   */
  public static RoktSdkComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements RoktSdkComponent.Factory {
    @Override
    public RoktSdkComponent create(final AppProvider appProvider,
        final PartnerDataInfo partnerInfo, final String pluginId, final String executeId,
        final p_2 inlinePlacementLifecycleObserver) {
      // appProvider, partnerInfo, pluginId and executeId are rejected with NullPointerException
      // when null. inlinePlacementLifecycleObserver is the only argument allowed to be null;
      // initialize handles that case.
      Objects.requireNonNull(appProvider);
      Objects.requireNonNull(partnerInfo);
      Objects.requireNonNull(pluginId);
      Objects.requireNonNull(executeId);
      return new RoktSdkComponentImpl(appProvider, partnerInfo, pluginId, executeId, inlinePlacementLifecycleObserver);
    }
  }

  /**
   * One component is created per Factory.create call. Most dependencies are read from appProvider
   * on demand rather than stored here. Only partnerInfo and pluginId are kept as fields, and
   * executeId exists only inside its provider.
   */
  public static final class RoktSdkComponentImpl implements RoktSdkComponent {
    private final RoktSdkComponentImpl roktSdkComponentImpl = this;

    private a_2<Context> getContextProvider;

    private a_2<w_2> getCoroutineIODispatcherProvider;

    private a_2<ApplicationStateRepository> getApplicationStateRepositoryProvider;

    private a_2<DeviceConfigurationProvider> getDeviceConfigurationProvider;

    private a_2<PartnerDataInfo> partnerInfoProvider;

    private a_2<String> pluginIdProvider;

    private a_2<String> executeIdProvider;

    private a_2<FontFamilyStore> getFontFamilyStoreProvider;

    private a_2<EventRepository> getEventRepositoryProvider;

    private a_2<ExecuteStateBag> provideExecuteStateBagProvider;

    private a_2<Rokt.RoktEventCallback> provideRoktEventCallbackProvider;

    private a_2<LayoutRepository> getLayoutRepositoryProvider;

    private a_2<DiagnosticRepository> getDiagnosticRepositoryProvider;

    private a_2<TimingsRepository> getTimingsRepositoryProvider;

    private a_2<SdkFeatureFlags> getRoktSdkConfigProvider;

    private RoktViewModel_Factory roktViewModelProvider;

    private a_2<p_2> getLifecycleProvider;

    private a_2<p_2> lifecycleProvider;

    private a_2<ExecuteLifeCycleObserver> executeLifeCycleObserverProvider;

    private a_2<RoktViewModel.Factory> factoryProvider;

    private final AppProvider appProvider;

    private final PartnerDataInfo partnerInfo;

    private final String pluginId;

    private RoktSdkComponentImpl(final AppProvider appProvider,
        final PartnerDataInfo partnerInfo, final String pluginId, final String executeId, final p_2 inlinePlacementLifecycleObserver) {
      // appProvider has to be set here because the interface getters below read the field
      // directly. initialize receives it as a parameter for the provider adapters.
      this.appProvider = appProvider;
      this.partnerInfo = partnerInfo;
      this.pluginId = pluginId;
      initialize(appProvider, partnerInfo, pluginId, executeId, inlinePlacementLifecycleObserver);
    }

    /**
     * Order matters. Each factory call copies the current value of the fields it is given, so
     * every provider must be assigned before the line that uses it. For example, moving the
     * ExecuteStateBag step above the application-state or executeId provider would pass null into
     * its factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppProvider appProviderParam,
        final PartnerDataInfo partnerInfo, final String pluginId, final String executeId, final p_2 inlinePlacementLifecycleObserver) {
      this.getContextProvider = new GetContextProvider(appProviderParam);
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(appProviderParam);
      this.getApplicationStateRepositoryProvider = new GetApplicationStateRepositoryProvider(appProviderParam);
      this.getDeviceConfigurationProvider = new GetDeviceConfigurationProviderProvider(appProviderParam);
      this.partnerInfoProvider = d_2.a(partnerInfo);
      this.pluginIdProvider = d_2.a(pluginId);
      this.getFontFamilyStoreProvider = new GetFontFamilyStoreProvider(appProviderParam);
      this.executeIdProvider = d_2.a(executeId);
      this.getEventRepositoryProvider = new GetEventRepositoryProvider(appProviderParam);
      // The state bag is built from application state and executeId. The event callback on the
      // next line takes this wrapped provider, not the raw factory.
      this.provideExecuteStateBagProvider = b_2.a(SdkModule_Companion_ProvideExecuteStateBagFactory.create(getApplicationStateRepositoryProvider, executeIdProvider));
      this.provideRoktEventCallbackProvider = b_2.a(SdkModule_Companion_ProvideRoktEventCallbackFactory.create(provideExecuteStateBagProvider));
      this.getLayoutRepositoryProvider = new GetLayoutRepositoryProvider(appProviderParam);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(appProviderParam);
      this.getTimingsRepositoryProvider = new GetTimingsRepositoryProvider(appProviderParam);
      this.getRoktSdkConfigProvider = new GetRoktSdkConfigProvider(appProviderParam);
      this.getLifecycleProvider = new GetLifecycleProvider(appProviderParam);
      // A missing lifecycle falls back to the shared empty instance provider.
      this.lifecycleProvider = inlinePlacementLifecycleObserver == null ? d_2.b : new d_2(inlinePlacementLifecycleObserver);
      // Both lifecycle arguments have type a_2<p_2>, so swapping getLifecycleProvider and
      // lifecycleProvider would still compile but mix up the app-level and per-placement
      // lifecycles.
      this.executeLifeCycleObserverProvider = b_2.a(ExecuteLifeCycleObserver_Factory.create(getContextProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, getLifecycleProvider, lifecycleProvider));
      // Parameter order must match RoktViewModel_Factory.create. The view model receives pluginId
      // but not executeId; executeId reaches it only through the state bag and event callback.
      this.roktViewModelProvider = RoktViewModel_Factory.create(getLayoutRepositoryProvider, getEventRepositoryProvider, getDiagnosticRepositoryProvider, getTimingsRepositoryProvider, getRoktSdkConfigProvider, getDeviceConfigurationProvider, getApplicationStateRepositoryProvider, partnerInfoProvider, pluginIdProvider, getFontFamilyStoreProvider, provideRoktEventCallbackProvider, executeLifeCycleObserverProvider, getCoroutineIODispatcherProvider);
      // This is the single provider registered in the view-model map below, and it is created once
      // per component.
      this.factoryProvider = RoktViewModel_Factory_Impl.create(roktViewModelProvider);
    }

    @Override
    public Context getContext() {
      // Every getter of this form asks appProvider again on each call. The component caches
      // nothing, so callers get whatever appProvider returns at that moment.
      Context context = appProvider.getContext();
      i_2.f(context);
      return context;
    }

    @Override
    public Map<String, String> getFontMap() {
      Map<String, String> fontMap = appProvider.getFontMap();
      i_2.f(fontMap);
      return fontMap;
    }

    @Override
    public String getHeader() {
      String header = appProvider.getHeader();
      i_2.f(header);
      return header;
    }

    @Override
    public p_2 getLifecycle() {
      p_2 lifecycle = appProvider.getLifecycle();
      i_2.f(lifecycle);
      return lifecycle;
    }

    @Override
    public String getBaseUrl() {
      String baseUrl = appProvider.getBaseUrl();
      i_2.f(baseUrl);
      return baseUrl;
    }

    @Override
    public LayoutRepository getLayoutRepository() {
      LayoutRepository layoutRepository = appProvider.getLayoutRepository();
      i_2.f(layoutRepository);
      return layoutRepository;
    }

    @Override
    public EventRepository getEventRepository() {
      EventRepository eventRepository = appProvider.getEventRepository();
      i_2.f(eventRepository);
      return eventRepository;
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      FontFamilyStore fontFamilyStore = appProvider.getFontFamilyStore();
      i_2.f(fontFamilyStore);
      return fontFamilyStore;
    }

    @Override
    public DiagnosticRepository getDiagnosticRepository() {
      DiagnosticRepository diagnosticRepository = appProvider.getDiagnosticRepository();
      i_2.f(diagnosticRepository);
      return diagnosticRepository;
    }

    @Override
    public InitRepository getInitRepository() {
      InitRepository initRepository = appProvider.getInitRepository();
      i_2.f(initRepository);
      return initRepository;
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      RoktSignalTimeOnSiteRepository roktSignalTimeOnSiteRepository = appProvider.getRoktSignalTimeOnSiteRepository();
      i_2.f(roktSignalTimeOnSiteRepository);
      return roktSignalTimeOnSiteRepository;
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      RoktSignalViewedRepository roktSignalViewedRepository = appProvider.getRoktSignalViewedRepository();
      i_2.f(roktSignalViewedRepository);
      return roktSignalViewedRepository;
    }

    @Override
    public RoktLifecycleObserver getRoktLifeCycleObserver() {
      RoktLifecycleObserver roktLifeCycleObserver = appProvider.getRoktLifeCycleObserver();
      i_2.f(roktLifeCycleObserver);
      return roktLifeCycleObserver;
    }

    @Override
    public SdkFeatureFlags getRoktSdkConfig() {
      SdkFeatureFlags roktSdkConfig = appProvider.getRoktSdkConfig();
      i_2.f(roktSdkConfig);
      return roktSdkConfig;
    }

    @Override
    public FontRepository getFontRepository() {
      FontRepository fontRepository = appProvider.getFontRepository();
      i_2.f(fontRepository);
      return fontRepository;
    }

    @Override
    public TimingsRepository getTimingsRepository() {
      TimingsRepository timingsRepository = appProvider.getTimingsRepository();
      i_2.f(timingsRepository);
      return timingsRepository;
    }

    @Override
    public A_2 getRoktCoroutineApplicationScope() {
      A_2 roktCoroutineApplicationScope = appProvider.getRoktCoroutineApplicationScope();
      i_2.f(roktCoroutineApplicationScope);
      return roktCoroutineApplicationScope;
    }

    @Override
    public A_2 getDiagnosticScope() {
      A_2 diagnosticScope = appProvider.getDiagnosticScope();
      i_2.f(diagnosticScope);
      return diagnosticScope;
    }

    @Override
    public DomainMapper getDomainMapper() {
      DomainMapper domainMapper = appProvider.getDomainMapper();
      i_2.f(domainMapper);
      return domainMapper;
    }

    @Override
    public w_2 getCoroutineMainDispatcher() {
      w_2 coroutineMainDispatcher = appProvider.getCoroutineMainDispatcher();
      i_2.f(coroutineMainDispatcher);
      return coroutineMainDispatcher;
    }

    @Override
    public w_2 getCoroutineIODispatcher() {
      w_2 coroutineIODispatcher = appProvider.getCoroutineIODispatcher();
      i_2.f(coroutineIODispatcher);
      return coroutineIODispatcher;
    }

    /**
     * Unlike the other getters, partner info and plugin id come from the constructor arguments,
     * which the Factory has already checked for null.
     */
    @Override
    public PartnerDataInfo getPartnerInfo() {
      return partnerInfo;
    }

    @Override
    public String getPluginId() {
      return pluginId;
    }

    /**
     * Each call builds a new assisted factory, but all of them share the same factoryProvider
     * built in initialize.
     */
    private DaggerViewModelAssistedFactory daggerViewModelAssistedFactory() {
      return new DaggerViewModelAssistedFactory(mapOfClassOfAndProviderOfViewModelAssistedFactoryOf());
    }

    private Map<Class<? extends a0_2>, a_2<RoktViewModel.Factory>> mapOfClassOfAndProviderOfViewModelAssistedFactoryOf(
        ) {
      // The map has exactly one immutable entry. A ViewModel class other than RoktViewModel has no
      // provider here.
      return Collections.<Class<? extends a0_2>, a_2<RoktViewModel.Factory>>singletonMap(RoktViewModel.class, factoryProvider);
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      return daggerViewModelAssistedFactory();
    }

    /**
     * These adapters turn appProvider getters into providers. Each get() calls appProvider afresh
     * and keeps nothing. They are static nested classes, so appProvider is passed in explicitly.
     */
    public static final class GetContextProvider implements a_2<Context> {
      private final AppProvider appProvider;

      public GetContextProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public Context get() {
        Context context = appProvider.getContext();
        i_2.f(context);
        return context;
      }
    }

    public static final class GetCoroutineIODispatcherProvider implements a_2<w_2> {
      private final AppProvider appProvider;

      public GetCoroutineIODispatcherProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public w_2 get() {
        w_2 coroutineIODispatcher = appProvider.getCoroutineIODispatcher();
        i_2.f(coroutineIODispatcher);
        return coroutineIODispatcher;
      }
    }

    public static final class GetApplicationStateRepositoryProvider implements a_2<ApplicationStateRepository> {
      private final AppProvider appProvider;

      public GetApplicationStateRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public ApplicationStateRepository get() {
        ApplicationStateRepository applicationStateRepository = appProvider.getApplicationStateRepository();
        i_2.f(applicationStateRepository);
        return applicationStateRepository;
      }
    }

    public static final class GetDeviceConfigurationProviderProvider implements a_2<DeviceConfigurationProvider> {
      private final AppProvider appProvider;

      public GetDeviceConfigurationProviderProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public DeviceConfigurationProvider get() {
        DeviceConfigurationProvider deviceConfigurationProvider = appProvider.getDeviceConfigurationProvider();
        i_2.f(deviceConfigurationProvider);
        return deviceConfigurationProvider;
      }
    }

    public static final class GetFontFamilyStoreProvider implements a_2<FontFamilyStore> {
      private final AppProvider appProvider;

      public GetFontFamilyStoreProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public FontFamilyStore get() {
        FontFamilyStore fontFamilyStore = appProvider.getFontFamilyStore();
        i_2.f(fontFamilyStore);
        return fontFamilyStore;
      }
    }

    public static final class GetEventRepositoryProvider implements a_2<EventRepository> {
      private final AppProvider appProvider;

      public GetEventRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public EventRepository get() {
        EventRepository eventRepository = appProvider.getEventRepository();
        i_2.f(eventRepository);
        return eventRepository;
      }
    }

    public static final class GetLayoutRepositoryProvider implements a_2<LayoutRepository> {
      private final AppProvider appProvider;

      public GetLayoutRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public LayoutRepository get() {
        LayoutRepository layoutRepository = appProvider.getLayoutRepository();
        i_2.f(layoutRepository);
        return layoutRepository;
      }
    }

    public static final class GetDiagnosticRepositoryProvider implements a_2<DiagnosticRepository> {
      private final AppProvider appProvider;

      public GetDiagnosticRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public DiagnosticRepository get() {
        DiagnosticRepository diagnosticRepository = appProvider.getDiagnosticRepository();
        i_2.f(diagnosticRepository);
        return diagnosticRepository;
      }
    }

    public static final class GetTimingsRepositoryProvider implements a_2<TimingsRepository> {
      private final AppProvider appProvider;

      public GetTimingsRepositoryProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public TimingsRepository get() {
        TimingsRepository timingsRepository = appProvider.getTimingsRepository();
        i_2.f(timingsRepository);
        return timingsRepository;
      }
    }

    public static final class GetRoktSdkConfigProvider implements a_2<SdkFeatureFlags> {
      private final AppProvider appProvider;

      public GetRoktSdkConfigProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public SdkFeatureFlags get() {
        SdkFeatureFlags roktSdkConfig = appProvider.getRoktSdkConfig();
        i_2.f(roktSdkConfig);
        return roktSdkConfig;
      }
    }

    /**
     * Supplies the app-level lifecycle. This is separate from the per-placement lifecycle provider
     * set up in initialize, which may be the fallback.
     */
    public static final class GetLifecycleProvider implements a_2<p_2> {
      private final AppProvider appProvider;

      public GetLifecycleProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
      }

      @Override
      public p_2 get() {
        p_2 lifecycle = appProvider.getLifecycle();
        i_2.f(lifecycle);
        return lifecycle;
      }
    }
  }
}
