/*
 * Builds a holder that either carries the components of a type resolver or wires the SDK's
 * repository graph behind DataProvider. Both roles store into the same 24 untyped fields, so code
 * must know which constructor made an instance: AnnotationsImpl reads the first slot as a
 * LockingStorageManager, while the DataProvider getters cast slots to String or Provider. In the
 * host role, six HostProvider objects over one HostDependencies and two InstanceProvider values
 * are combined by factories into providers, each passed through n.d and CachingProvider.wrap, and
 * each provider feeds later ones in assignment order. The getters call get() on the matching
 * provider on every access.
 */
package app.raltetia.di

import basefactories.CombinedFactory
import basefactories.SimpleFactory
import bootstrap.BootstrapFactory
import builtins.ReflectionTypes
import classfinding.ClassFinder
import com.google.android.gms.internal.auth.n
import ha.PartnerAppConfig
import deps.HostProvider
import descriptors.ModuleDescriptor
import descriptors.SupertypeLoopChecker
import deserialization.DescriptorResolver
import deserialization.ModulePartProvider
import enhancement.SignatureEnhancement
import errors.ErrorReporter
import host.HostDependencies
import inject.CachingProvider
import inject.InstanceProvider
import inject.Provider
import javaload.ResolverPart
import javaresolve.AnnotationTypeQualifierResolver
import javaresolve.JavaClassesTracker
import javaresolve.TypeEnhancementState
import kotlinclasses.KotlinClassFinder
import mapping.DomainMapperFactory
import modules.ModuleClassResolver
import provision.ValueSource
import repositories.EventRepositoryFactory
import repositories.LayoutRepositoryFactory
import repositories.LinkedFactory
import repositories.QuadFactory
import repositories.TimeOnSiteRepositoryFactory
import repositories.TripleFactory
import repository.DataProvider
import repository.DiagnosticRepository
import repository.DomainMapper
import repository.EventRepository
import repository.FontRepository
import repository.InitRepository
import repository.LayoutRepository
import repository.SignalTimeOnSiteRepository
import repository.SignalViewedRepository
import repository.TimingsRepository
import sam.SamConversionResolver
import scope.AppScope
import sources.SourceElementFactory
import storage.StorageManager
import synthetic.SyntheticPartsProvider
import tracking.LookupTracker
import typechecking.KotlinTypeChecker
import utilfactories.DefaultFactory
import utilfactories.SingleFactory

/**
 * Holder with two roles sharing the same slots: the resolver constructor fills them with resolver
 * components, the [HostDependencies] constructor fills them with the providers behind [DataProvider].
 */
class SdkDependencies : DataProvider {
    /**
     * Every slot is typed Any because it holds a different kind of object in each role. The
     * compiler therefore checks nothing: each read needs a cast, and reading a slot in the wrong
     * role fails only at run time.
     */
    @JvmField val storageManagerOrBaseUrl: Any
    @JvmField val finderOrHeader: Any
    /**
     * In the host role, this slot and the other slots that have no getter below hold intermediate
     * providers. Within this class they are read only as inputs to factories that the second
     * constructor builds later.
     */
    @JvmField val kotlinClassFinder: Any
    @JvmField val deserializedDescriptorResolver: Any
    @JvmField val signaturePropagator: Any
    @JvmField val errorReporter: Any
    @JvmField val javaResolverCache: Any
    @JvmField val javaPropertyInitializerEvaluator: Any
    @JvmField val samConversionResolver: Any
    @JvmField val sourceElementFactoryOrDomainMapper: Any
    @JvmField val moduleClassResolver: Any
    @JvmField val packagePartProvider: Any
    @JvmField val supertypeLoopChecker: Any
    @JvmField val lookupTrackerOrTimings: Any
    @JvmField val moduleOrLayoutRepository: Any
    @JvmField val reflectionTypes: Any
    @JvmField val annotationTypeQualifierResolverOrDiagnostics: Any
    @JvmField val signatureEnhancement: Any
    @JvmField val javaClassesTrackerOrCoroutineScope: Any
    @JvmField val settingsOrEventRepository: Any
    @JvmField val kotlinTypeCheckerOrSignalViewed: Any
    @JvmField val javaTypeEnhancementStateOrTimeOnSite: Any
    @JvmField val javaModuleResolverOrInitRepository: Any
    @JvmField val syntheticPartsProviderOrFontRepository: Any

    /**
     * Stores each of its 22 arguments unchanged in the slot with the matching name.
     * signaturePropagator and javaPropertyInitializerEvaluator are both ResolverPart, and
     * packagePartProvider and javaModuleResolver are both ModulePartProvider, so the compiler
     * cannot catch swapped arguments in either pair.
     */
    constructor(
        storageManager: StorageManager,
        finder: ClassFinder,
        kotlinClassFinder: KotlinClassFinder,
        deserializedDescriptorResolver: DescriptorResolver,
        signaturePropagator: ResolverPart,
        errorReporter: ErrorReporter,
        javaPropertyInitializerEvaluator: ResolverPart,
        samConversionResolver: SamConversionResolver,
        sourceElementFactory: SourceElementFactory,
        moduleClassResolver: ModuleClassResolver,
        packagePartProvider: ModulePartProvider,
        supertypeLoopChecker: SupertypeLoopChecker,
        lookupTracker: LookupTracker,
        module: ModuleDescriptor,
        reflectionTypes: ReflectionTypes,
        annotationTypeQualifierResolver: AnnotationTypeQualifierResolver,
        signatureEnhancement: SignatureEnhancement,
        javaClassesTracker: JavaClassesTracker,
        settings: TypeParameterResolver,
        kotlinTypeChecker: KotlinTypeChecker,
        javaTypeEnhancementState: TypeEnhancementState,
        javaModuleResolver: ModulePartProvider,
    ) {
        // The resolver cache and the synthetic parts slots come from constants, not parameters, so
        // every resolver-built instance gets ResolverPart.CACHE and SyntheticPartsProvider.EMPTY.
        val javaResolverCache = ResolverPart.CACHE
        val syntheticPartsProvider = SyntheticPartsProvider.EMPTY
        // A slot whose name joins two terms with Or takes the first term's meaning here and the
        // second term's meaning in the host constructor.
        storageManagerOrBaseUrl = storageManager
        finderOrHeader = finder
        this.kotlinClassFinder = kotlinClassFinder
        this.deserializedDescriptorResolver = deserializedDescriptorResolver
        this.signaturePropagator = signaturePropagator
        this.errorReporter = errorReporter
        this.javaResolverCache = javaResolverCache
        this.javaPropertyInitializerEvaluator = javaPropertyInitializerEvaluator
        this.samConversionResolver = samConversionResolver
        sourceElementFactoryOrDomainMapper = sourceElementFactory
        this.moduleClassResolver = moduleClassResolver
        this.packagePartProvider = packagePartProvider
        this.supertypeLoopChecker = supertypeLoopChecker
        lookupTrackerOrTimings = lookupTracker
        moduleOrLayoutRepository = module
        this.reflectionTypes = reflectionTypes
        annotationTypeQualifierResolverOrDiagnostics = annotationTypeQualifierResolver
        this.signatureEnhancement = signatureEnhancement
        javaClassesTrackerOrCoroutineScope = javaClassesTracker
        settingsOrEventRepository = settings
        kotlinTypeCheckerOrSignalViewed = kotlinTypeChecker
        javaTypeEnhancementStateOrTimeOnSite = javaTypeEnhancementState
        javaModuleResolverOrInitRepository = javaModuleResolver
        syntheticPartsProviderOrFontRepository = syntheticPartsProvider
    }

    /**
     * Builds the repository graph from a host, a partner configuration and two strings. Each slot
     * is read only after it has been assigned above, as the compiler requires for these vals, so a
     * step can move only if all of its inputs stay above it.
     */
    constructor(
        host: HostDependencies,
        partnerAppConfig: PartnerAppConfig,
        baseUrl: String,
        header: String,
    ) {
        // The raw strings stay in the first two slots so that the baseUrl and header getters can
        // cast them straight back.
        storageManagerOrBaseUrl = baseUrl
        finderOrHeader = header
        // The host is wrapped six times, and each index from 0 to 5 is used once: errorReporter 0,
        // kotlinClassFinder 1, reflectionTypes 2, the local scope dependency 3,
        // signatureEnhancement 4 and packagePartProvider 5.
        kotlinClassFinder = HostProvider(host, 1)
        // Each factory passes through n.d and then CachingProvider.wrap before it is stored, and
        // later steps consume the wrapped result rather than the factory itself.
        deserializedDescriptorResolver = CachingProvider.wrap(n.d(BootstrapFactory.INSTANCE))
        // partnerAppConfig becomes a provider here, and its only use is as an input to the
        // javaResolverCache factory.
        signaturePropagator = InstanceProvider.of(partnerAppConfig)
        // This local provider has no slot of its own and feeds only javaResolverCache.
        val baseProvider = CachingProvider.wrap(n.d(SimpleFactory(6)))
        errorReporter = HostProvider(host, 0)
        // Combines the partner configuration, the local base provider and host index 0, all of
        // which are assigned above.
        javaResolverCache =
            CachingProvider.wrap(
                n.d(
                    TripleFactory(
                        signaturePropagator as InstanceProvider<*>,
                        baseProvider,
                        errorReporter as HostProvider,
                    ),
                ),
            )
        // baseUrl is wrapped a second time, as a provider, so the URL factory can take it together
        // with the bootstrap provider and javaResolverCache. urlProvider has no slot and is used
        // only by the next step.
        val baseUrlProvider = InstanceProvider.of(baseUrl)
        val urlProvider =
            CachingProvider.wrap(
                n.d(
                    TripleFactory(
                        deserializedDescriptorResolver as Provider<*>,
                        javaResolverCache as Provider<*>,
                        baseUrlProvider,
                    ),
                ),
            )
        // Links host index 1 with the URL provider. This is the most widely shared intermediate:
        // it feeds six later factories, namely timings, layout, diagnostics, event, init and font.
        javaPropertyInitializerEvaluator =
            CachingProvider.wrap(n.d(LinkedFactory(kotlinClassFinder as HostProvider, urlProvider, 1)))
        // Pairs host indices 0 and 1, and is used only by samConversionResolver just below.
        val combinedProvider =
            CachingProvider.wrap(
                n.d(CombinedFactory(errorReporter as HostProvider, kotlinClassFinder as HostProvider, 2)),
            )
        // CombinedFactory is called here with two providers and no trailing integer, unlike the
        // three-argument call just above.
        samConversionResolver =
            CachingProvider.wrap(
                n.d(CombinedFactory(combinedProvider, deserializedDescriptorResolver as Provider<*>)),
            )
        // The domain mapper factory takes no inputs. Its provider backs the domainMapper getter
        // and is also passed to the layout, diagnostics, event and init factories.
        sourceElementFactoryOrDomainMapper = CachingProvider.wrap(n.d(DomainMapperFactory.INSTANCE))
        moduleClassResolver = CachingProvider.wrap(n.d(DefaultFactory.INSTANCE))
        packagePartProvider = HostProvider(host, 5)
        // Here moduleClassResolver and packagePartProvider are cast to ValueSource rather than
        // Provider, so this step throws unless both wrapped values also implement ValueSource.
        supertypeLoopChecker =
            CachingProvider.wrap(
                n.d(
                    CombinedFactory(
                        moduleClassResolver as ValueSource<*>,
                        packagePartProvider as ValueSource<*>,
                        1,
                    ),
                ),
            )
        // The timings provider combines host index 1, javaPropertyInitializerEvaluator,
        // moduleClassResolver, host index 5 and the integer 1. The diagnostics step below reuses
        // QuadFactory with other inputs and 0.
        lookupTrackerOrTimings =
            CachingProvider.wrap(
                n.d(
                    QuadFactory(
                        kotlinClassFinder as HostProvider,
                        javaPropertyInitializerEvaluator as Provider<*>,
                        moduleClassResolver as Provider<*>,
                        packagePartProvider as HostProvider,
                        1,
                    ),
                ),
            )
        // Local helper over host index 0, used only as the eighth input of the layout factory.
        val layoutHelperProvider = CachingProvider.wrap(n.d(SingleFactory(errorReporter as HostProvider, 1)))
        // The layout repository takes nine providers, so all of them, including the timings
        // provider and the local helper, must already be assigned when this step runs.
        moduleOrLayoutRepository =
            CachingProvider.wrap(
                n.d(
                    LayoutRepositoryFactory(
                        kotlinClassFinder as HostProvider,
                        javaPropertyInitializerEvaluator as Provider<*>,
                        samConversionResolver as Provider<*>,
                        sourceElementFactoryOrDomainMapper as Provider<*>,
                        supertypeLoopChecker as Provider<*>,
                        lookupTrackerOrTimings as Provider<*>,
                        packagePartProvider as HostProvider,
                        layoutHelperProvider,
                        moduleClassResolver as Provider<*>,
                    ),
                ),
            )
        reflectionTypes = HostProvider(host, 2)
        // The diagnostics provider depends on host index 1, javaPropertyInitializerEvaluator, the
        // domain mapper and supertypeLoopChecker. It is needed before both the scope step and the
        // event step.
        annotationTypeQualifierResolverOrDiagnostics =
            CachingProvider.wrap(
                n.d(
                    QuadFactory(
                        kotlinClassFinder as HostProvider,
                        javaPropertyInitializerEvaluator as Provider<*>,
                        sourceElementFactoryOrDomainMapper as Provider<*>,
                        supertypeLoopChecker as Provider<*>,
                        0,
                    ),
                ),
            )
        // Host index 3 has no slot and goes only into the coroutine scope provider.
        val scopeDependency = HostProvider(host, 3)
        signatureEnhancement = HostProvider(host, 4)
        // The application scope combines host indices 2, 3 and 4 with the diagnostics provider. It
        // then becomes an input to both the event repository and the time-on-site repository.
        javaClassesTrackerOrCoroutineScope =
            CachingProvider.wrap(
                n.d(
                    QuadFactory(
                        reflectionTypes as HostProvider,
                        annotationTypeQualifierResolverOrDiagnostics as Provider<*>,
                        scopeDependency,
                        signatureEnhancement as HostProvider,
                    ),
                ),
            )
        // The event repository comes near the end of the chain: its seven inputs include the
        // scope, layout and diagnostics providers, and the signal-viewed and time-on-site
        // providers are built from it afterwards.
        settingsOrEventRepository =
            CachingProvider.wrap(
                n.d(
                    EventRepositoryFactory(
                        javaClassesTrackerOrCoroutineScope as Provider<*>,
                        kotlinClassFinder as HostProvider,
                        javaPropertyInitializerEvaluator as Provider<*>,
                        annotationTypeQualifierResolverOrDiagnostics as Provider<*>,
                        moduleOrLayoutRepository as Provider<*>,
                        sourceElementFactoryOrDomainMapper as Provider<*>,
                        supertypeLoopChecker as Provider<*>,
                    ),
                ),
            )
        // Uses the same LinkedFactory shape as javaPropertyInitializerEvaluator, but with the
        // event repository in place of the URL provider and 0 as the last argument.
        kotlinTypeCheckerOrSignalViewed =
            CachingProvider.wrap(
                n.d(LinkedFactory(kotlinClassFinder as HostProvider, settingsOrEventRepository as Provider<*>, 0)),
            )
        // Time-on-site depends on the scope, the event repository and host indices 1, 4 and 5, so
        // it must come after both the scope step and the event step.
        javaTypeEnhancementStateOrTimeOnSite =
            CachingProvider.wrap(
                n.d(
                    TimeOnSiteRepositoryFactory(
                        javaClassesTrackerOrCoroutineScope as Provider<*>,
                        kotlinClassFinder as HostProvider,
                        settingsOrEventRepository as Provider<*>,
                        signatureEnhancement as HostProvider,
                        packagePartProvider as HostProvider,
                    ),
                ),
            )
        // The init repository takes host index 1, the domain mapper and
        // javaPropertyInitializerEvaluator.
        javaModuleResolverOrInitRepository =
            CachingProvider.wrap(
                n.d(
                    TripleFactory(
                        kotlinClassFinder as HostProvider,
                        sourceElementFactoryOrDomainMapper as Provider<*>,
                        javaPropertyInitializerEvaluator as Provider<*>,
                    ),
                ),
            )
        // The font provider depends only on javaPropertyInitializerEvaluator.
        syntheticPartsProviderOrFontRepository =
            CachingProvider.wrap(n.d(SingleFactory(javaPropertyInitializerEvaluator as Provider<*>, 2)))
    }

    /**
     * The DataProvider getters assume the host constructor. On a resolver-built instance the first
     * slot holds a StorageManager, which can never be a String, so this cast throws
     * ClassCastException.
     */
    override val baseUrl: String
        get() = storageManagerOrBaseUrl as String

    override val header: String
        get() = finderOrHeader as String

    /**
     * Each getter below casts its slot to Provider, calls get() on every access and casts the
     * result to the repository type. Whether repeated calls return the same object depends on the
     * CachingProvider wrapping.
     */
    override val domainMapper: DomainMapper
        get() = (sourceElementFactoryOrDomainMapper as Provider<*>).get() as DomainMapper

    override val layoutRepository: LayoutRepository
        get() = (moduleOrLayoutRepository as Provider<*>).get() as LayoutRepository

    override val eventRepository: EventRepository
        get() = (settingsOrEventRepository as Provider<*>).get() as EventRepository

    override val initRepository: InitRepository
        get() = (javaModuleResolverOrInitRepository as Provider<*>).get() as InitRepository

    override val fontRepository: FontRepository
        get() = (syntheticPartsProviderOrFontRepository as Provider<*>).get() as FontRepository

    override val diagnosticRepository: DiagnosticRepository
        get() = (annotationTypeQualifierResolverOrDiagnostics as Provider<*>).get() as DiagnosticRepository

    override val timingsRepository: TimingsRepository
        get() = (lookupTrackerOrTimings as Provider<*>).get() as TimingsRepository

    /**
     * The application scope comes from the slot named after the Java classes tracker, following
     * the Or naming used for every shared slot.
     */
    override val roktCoroutineApplicationScope: AppScope
        get() = (javaClassesTrackerOrCoroutineScope as Provider<*>).get() as AppScope

    override val roktSignalViewedRepository: SignalViewedRepository
        get() = (kotlinTypeCheckerOrSignalViewed as Provider<*>).get() as SignalViewedRepository

    override val roktSignalTimeOnSiteRepository: SignalTimeOnSiteRepository
        get() = (javaTypeEnhancementStateOrTimeOnSite as Provider<*>).get() as SignalTimeOnSiteRepository
}
