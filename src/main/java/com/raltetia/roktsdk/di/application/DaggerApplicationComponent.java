/*
 * Builds the application-level dependency graph. The factory checks its three inputs for null and
 * hands them to a component implementation. That implementation reads almost every dependency from
 * the common or data provider on each call and rejects a null result. It builds the device
 * configuration provider, lifecycle observer and init request handler anew each time they are
 * needed. The application state repository alone is made once from the listener map, on first
 * request, and is then shared by the observer, its getter and each injected internal
 * implementation.
 */
package com.raltetia.roktsdk.di.application;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.di.CommonProvider;

import com.raltetia.roktsdk.ActivityLifeCycleObserver;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.ApplicationStateRepositoryImpl;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.InitRequestHandler;
import com.raltetia.roktsdk.RoktEventListener;
import com.raltetia.roktsdk.RoktInternalImplementation;

import core.FontFamilyStore;
import core.RoktLifecycleObserver;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import data.DataProvider;
import data.DiagnosticRepository;
import data.DomainMapper;
import data.EventRepository;
import data.FontRepository;
import data.InitRepository;
import data.LayoutRepository;
import data.RoktSignalTimeOnSiteRepository;
import data.RoktSignalViewedRepository;
import data.TimingsRepository;

import ha.SdkFeatureFlags;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds ApplicationComponent instances over the common and data providers.
 */
@SuppressWarnings("javadoc")
public final class DaggerApplicationComponent {
  /**
   * The private constructor leaves factory() as the only way to get a component.
   */
  private DaggerApplicationComponent() {
  }

  public static ApplicationComponent.Factory factory() {
    // Each call returns a new Factory, which holds no state, so factories are interchangeable.
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public ApplicationComponent create(CommonProvider commonProvider, DataProvider dataProvider,
        Map<String, ? extends RoktEventListener> roktEventListenerMap) {
      // These checks run before construction, so a null argument fails here with
      // NullPointerException rather than later, when a binding is first read.
      Preconditions.checkNotNull(commonProvider);
      Preconditions.checkNotNull(dataProvider);
      Preconditions.checkNotNull(roktEventListenerMap);
      // The cast changes only the static type from the wildcard map. The same map object is stored
      // and later wrapped.
      return new ApplicationComponentImpl(commonProvider, dataProvider, (Map<String, RoktEventListener>) roktEventListenerMap);
    }
  }

  /**
   * Everything but the application state repository, the one scoped binding, is read from the
   * two providers on each call.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final CommonProvider commonProvider;

    private final DataProvider dataProvider;

    private final Map<String, RoktEventListener> roktEventListenerMap;

    /**
     * Wraps the very map the constructor stores, so the repository and getRoktEventListenerMap see
     * one map.
     */
    private Provider<Map<String, RoktEventListener>> roktEventListenerMapProvider;

    /**
     * The one scoped binding: DoubleCheck builds the repository on the first get and returns that
     * instance on every later get.
     */
    private Provider<ApplicationStateRepository> provideApplicationStateRepositoryProvider;

    private ApplicationComponentImpl(CommonProvider commonProvider, DataProvider dataProvider,
        Map<String, RoktEventListener> roktEventListenerMap) {
      this.commonProvider = commonProvider;
      this.dataProvider = dataProvider;
      this.roktEventListenerMap = roktEventListenerMap;
      // initialize must run here, before any method reads the providers, or those fields would
      // still be null and each get would throw NullPointerException.
      initialize(roktEventListenerMap);
    }

    private void initialize(final Map<String, RoktEventListener> roktEventListenerMap) {
      this.roktEventListenerMapProvider = InstanceFactory.create(roktEventListenerMap);
      // The lambda defers building until first use, so the listener map is read at that moment.
      // checkNotNullFromProvides throws if the companion method returns null.
      this.provideApplicationStateRepositoryProvider = DoubleCheck.provider(
          (Provider<ApplicationStateRepository>) () -> Preconditions.checkNotNullFromProvides(
              ApplicationStateRepositoryImpl.Companion.provideApplicationStateRepository(roktEventListenerMapProvider.get())));
    }

    /**
     * A new provider is built on every call, each over the context that getContext returns.
     */
    private DeviceConfigurationProvider deviceConfigurationProvider() {
      return new DeviceConfigurationProvider(getContext());
    }

    /**
     * Every call gives a new observer, but each one wraps the same scoped repository.
     */
    private ActivityLifeCycleObserver activityLifeCycleObserver() {
      return new ActivityLifeCycleObserver(provideApplicationStateRepositoryProvider.get());
    }

    private InitRequestHandler initRequestHandler() {
      // Each call builds a new handler. It reads the init, font and diagnostic repositories from
      // the data provider and the SDK config from the common provider, all at construction time.
      return new InitRequestHandler(getInitRepository(), getFontRepository(), getRoktSdkConfig(), getDiagnosticRepository());
    }

    @Override
    public void inject(RoktInternalImplementation roktInternalImplementation) {
      injectRoktInternalImplementation(roktInternalImplementation);
    }

    private RoktInternalImplementation injectRoktInternalImplementation(
        RoktInternalImplementation instance) {
      // The observer is built before the repository field is set, but both come from the scoped
      // provider, so the instance's observer and its repository field refer to one repository.
      instance.activityLifeCycleObserver = activityLifeCycleObserver();
      instance.applicationStateRepository = provideApplicationStateRepositoryProvider.get();
      instance.deviceConfigurationProvider = deviceConfigurationProvider();
      instance.domainMapper = getDomainMapper();
      instance.initRequestHandler = initRequestHandler();
      instance.ioDispatcher = getCoroutineIODispatcher();
      instance.mainDispatcher = getCoroutineMainDispatcher();
      instance.roktCoroutineApplicationScope = getRoktCoroutineApplicationScope();
      instance.roktDiagnosticRepository = getDiagnosticRepository();
      instance.roktEventRepository = getEventRepository();
      instance.roktLayoutRepository = getLayoutRepository();
      // roktSdkConfig is read from the common provider again here, separately from the read inside
      // initRequestHandler.
      instance.roktSdkConfig = getRoktSdkConfig();
      instance.timingsRepository = getTimingsRepository();
      return instance;
    }

    @Override
    public ApplicationStateRepository getApplicationStateRepository() {
      return provideApplicationStateRepositoryProvider.get();
    }

    @Override
    public DeviceConfigurationProvider getDeviceConfigurationProvider() {
      return deviceConfigurationProvider();
    }

    @Override
    public Map<String, RoktEventListener> getRoktEventListenerMap() {
      // Returns the stored map directly rather than going through its provider, which holds the
      // same object.
      return roktEventListenerMap;
    }

    @Override
    public Context getContext() {
      // checkNotNullFromComponent throws NullPointerException if the common provider returns null.
      // Every getter from here down follows that rule.
      return Preconditions.checkNotNullFromComponent(commonProvider.getContext());
    }

    @Override
    public Map<String, String> getFontMap() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getFontMap());
    }

    @Override
    public Lifecycle getLifecycle() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getLifecycle());
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getFontFamilyStore());
    }

    @Override
    public RoktLifecycleObserver getRoktLifeCycleObserver() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getRoktLifeCycleObserver());
    }

    @Override
    public SdkFeatureFlags getRoktSdkConfig() {
      // The SDK config is typed as feature flags and is fetched anew from the common provider on
      // each call.
      return Preconditions.checkNotNullFromComponent(commonProvider.getRoktSdkConfig());
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getDiagnosticScope());
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineMainDispatcher());
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher());
    }

    @Override
    public String getBaseUrl() {
      // From here on, each getter delegates to the data provider on every call. Any caching of
      // repositories or the base URL is up to that provider.
      return Preconditions.checkNotNullFromComponent(dataProvider.getBaseUrl());
    }

    @Override
    public String getHeader() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getHeader());
    }

    @Override
    public DomainMapper getDomainMapper() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getDomainMapper());
    }

    @Override
    public LayoutRepository getLayoutRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getLayoutRepository());
    }

    @Override
    public EventRepository getEventRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getEventRepository());
    }

    @Override
    public InitRepository getInitRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getInitRepository());
    }

    @Override
    public FontRepository getFontRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getFontRepository());
    }

    @Override
    public DiagnosticRepository getDiagnosticRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository());
    }

    @Override
    public TimingsRepository getTimingsRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getTimingsRepository());
    }

    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      // The application coroutine scope also comes from the data provider, and injection assigns
      // it to roktCoroutineApplicationScope.
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktCoroutineApplicationScope());
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalViewedRepository());
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      // This getter and the signal-viewed getter just above are exposed through the interface, but
      // injection never uses them.
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalTimeOnSiteRepository());
    }
  }
}
