/*
 * Assembles two linked dependency graphs. CoreComponentBuilder collects CoreModule (required), a
 * BaseFragment and a ScopeModule, and its build() creates CoreComponentImpl, whose constructor
 * wires every core provider. CoreComponentImpl.apiExceptionBuilder() hands out a
 * SubcomponentBuilder tied to that core. Its build() needs an InitializedScopeModule and creates a
 * SubcomponentImpl, which wires its own providers and reaches back into the core through static
 * accessors. Objects behind DoubleCheck providers are built lazily on the first get() and then
 * reused, so core objects are shared by all subcomponents of one core, while subcomponent objects
 * live per subcomponent.
 */
package zendesk.core.di;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import kotlinx.coroutines.o0_2;
import kotlinx.coroutines.u0_2;

import format.DecimalHelper;

import api.ApiClient;

import app.api.UserSession;
import zendesk.core.android.internal.app.ProcessLifecycleObserver;

import keyvalue.KeyValueStorage;
import settings.Settings;
import history.HistoryRepository;
import history.HistoryRepositoryFactory;
import history.HistoryStore;
import history.HistoryStoreFactory;
import history.Params;
import sdk.Sdk;
import chat.ChatSettings;
import chat.ChatSettingsFactory;
import messaging.MessagingManager;
import messaging.MessagingManagerFactory;
import serialization.Serializer;
import frontendevents.FrontendEventsCache;
import frontendevents.FrontendEventsClient;
import frontendevents.FrontendEventsClientFactory;
import frontendevents.FrontendEventsRepository;
import frontendevents.FrontendEventsRepositoryFactory;
import clock.Clock;
import errors.ErrorReporter;
import errors.ErrorReporterFactory;
import transport.TransportClientFactory;
import transport.TransportFactory;
import transport.TransportModule;
import ui.DefaultPageViewEvents;
import ui.DefaultPageViewEventsFactory;
import network.ApiClientFactory;
import network.BaseFragment;
import network.CacheDirFactory;
import network.CacheStore;
import network.CacheStoreFactory;
import network.NetworkFactory;
import network.SerializerFactory;
import network.Storage;
import network.StorageFactory;
import network.UserSessionFactory;
import push.PushRegistrationProvider;
import proactive.ChatSessionStore;
import proactive.ChatSessionStoreFactory;
import proactive.MessagingClient;
import proactive.MessagingClientFactory;
import proactive.MessagingEventsSource;
import proactive.MessagingEventsStore;
import proactive.MessagingEventsStoreFactory;
import proactive.ProactiveMessagingManager;
import proactive.ProactiveMessagingManagerFactory;
import proactive.ProactiveMessagingStore;
import proactive.ProactiveMessagingStoreFactory;
import conversation.ConversationStore;
import conversation.ConversationStoreFactory;
import action.ActionFactory;
import action.ActionModule;
import action.ActionStoreFactory;
import action.ClockFactory;

/**
 * Holds no state of its own; it only groups the builders and implementations, and builder() is the
 * entry point.
 */
@DaggerGenerated
public final class DaggerCoreComponent {
    public static CoreComponentBuilder builder() {
        return new CoreComponentBuilder();
    }

    /**
     * Core graph that implements ConsumerAction by reading from the providers that initialize
     * fills in. No object is created until a getter or a dependent provider first asks for it.
     */
    public static final class CoreComponentImpl implements ConsumerAction {
        /**
         * Self reference, passed to each SubcomponentBuilder so that subcomponents can read this
         * graph's providers.
         */
        public final CoreComponentImpl component = this;
        public Provider<Config> configProvider;
        public Provider<Context> contextProvider;
        public Provider<u0_2> dispatcherProvider;
        public Provider<File> cacheDirProvider;
        /**
         * Provider of the HistoryStore returned by historyStore(); each subcomponent also feeds it
         * to ProactiveMessagingStoreFactory.
         */
        public Provider<HistoryStore> messagingProvider;
        public Provider<o0_2> ioScopeProvider;
        public Provider<DecimalHelper> networkProvider;
        public Provider<Serializer> jsonProvider;
        public Provider<o0_2> scopeProvider;
        public Provider<CacheStore> cacheProvider;
        /**
         * Provider of Storage, and the one core provider not wrapped in DoubleCheck, so each get()
         * on it goes back to StorageFactory.
         */
        public Provider<Storage> settingsProvider;
        public Provider<o0_2> mainScopeProvider;
        public Provider<UserSession> serviceProvider;
        public Provider<ApiClient> moshiProvider;
        /**
         * Provider of the MessagingManager returned by messagingManager(); subcomponents also pass
         * it to ChatSettingsFactory.
         */
        public Provider<MessagingManager> pushProvider;
        public Provider<ProcessLifecycleObserver> lifecycleObserverProvider;
        public Provider<Params> repositoryProvider;
        public Provider<HistoryRepository> historyRepositoryProvider;

        /**
         * Each factory receives the provider fields as they stand at the call, so a provider must
         * be assigned before any later line passes it. Moving a line above its dependency would
         * hand that factory a null. Nothing is constructed here: the factories only capture
         * providers until get() is called.
         */
        public final void initialize(CoreModule coreModule, BaseFragment baseFragment, ScopeModule scopeModule) {
            // Config and Context come first because most later factories depend on one or both of
            // them.
            this.configProvider = DoubleCheck.provider(ConfigFactory.create(coreModule));
            this.contextProvider = DoubleCheck.provider(ContextFactory.create(coreModule));
            this.settingsProvider = StorageFactory.create(this.contextProvider, this.configProvider);
            this.cacheProvider = DoubleCheck.provider(CacheStoreFactory.create(this.configProvider, this.settingsProvider));
            this.cacheDirProvider = DoubleCheck.provider(CacheDirFactory.create(baseFragment, this.contextProvider));
            this.serviceProvider = DoubleCheck.provider(UserSessionFactory.create(baseFragment, this.cacheProvider, this.cacheDirProvider));
            this.networkProvider = DoubleCheck.provider(NetworkFactory.create(baseFragment));
            // The Serializer provider is kept in a local and passed directly to ApiClientFactory.
            // It is the same DoubleCheck instance that is stored in jsonProvider, so both paths
            // share one Serializer.
            Provider serializer = DoubleCheck.provider(SerializerFactory.create(baseFragment, this.networkProvider));
            this.jsonProvider = serializer;
            this.moshiProvider = DoubleCheck.provider(ApiClientFactory.create(baseFragment, this.configProvider, this.serviceProvider, serializer));
            this.repositoryProvider = DoubleCheck.provider(ParamsFactory.create(coreModule, this.moshiProvider));
            this.historyRepositoryProvider = DoubleCheck.provider(HistoryRepositoryFactory.create(this.repositoryProvider, this.networkProvider, this.configProvider));
            // Trace of historyStore(): HistoryStoreFactory needs HistoryRepository, which needs
            // Params, DecimalHelper and Config. Params needs the ApiClient, which needs Config,
            // UserSession and the Serializer, and UserSession needs CacheStore and the cache File.
            // The first call builds this whole chain once, and later calls return the cached
            // HistoryStore.
            this.messagingProvider = DoubleCheck.provider(HistoryStoreFactory.create(this.historyRepositoryProvider));
            // The three ScopeModule-backed providers use different factories. This one's value
            // goes into MessagingManagerFactory, while the two below fill the fields that
            // subcomponents read.
            this.scopeProvider = DoubleCheck.provider(ScopeThreeFactory.create(scopeModule));
            this.pushProvider = DoubleCheck.provider(MessagingManagerFactory.create(this.scopeProvider));
            this.dispatcherProvider = DoubleCheck.provider(DispatcherFactory.create(coreModule));
            this.ioScopeProvider = DoubleCheck.provider(ScopeFourFactory.create(scopeModule));
            this.mainScopeProvider = DoubleCheck.provider(ScopeTwoFactory.create(scopeModule));
            this.lifecycleObserverProvider = DoubleCheck.provider(ProcessLifecycleObserverFactory.create(coreModule));
        }

        /**
         * All wiring happens in the constructor, so every getter and static accessor sees fully
         * assigned providers once an instance exists.
         */
        public CoreComponentImpl(CoreModule coreModule, BaseFragment baseFragment, ScopeModule scopeModule) {
            initialize(coreModule, baseFragment, scopeModule);
        }

        // Accessors through which the subcomponent reaches this component's providers.
        public static Provider getMessagingProvider(CoreComponentImpl coreComponentImpl) {
            // These accessors return the provider object rather than its value. That keeps
            // creation lazy and lets a subcomponent share the core's cached instance.
            return coreComponentImpl.messagingProvider;
        }

        public static Provider getLifecycleObserverProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.lifecycleObserverProvider;
        }

        public static Provider getMainScopeProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.mainScopeProvider;
        }

        public static Provider getPushProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.pushProvider;
        }

        public static Provider getMoshiProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.moshiProvider;
        }

        public static Provider getContextProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.contextProvider;
        }

        public static Provider getIoScopeProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.ioScopeProvider;
        }

        public static Provider getConfigProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.configProvider;
        }

        public static Provider getSettingsProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.settingsProvider;
        }

        public static Provider getDispatcherProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.dispatcherProvider;
        }

        public static Provider getNetworkProvider(CoreComponentImpl coreComponentImpl) {
            return coreComponentImpl.networkProvider;
        }

        /**
         * Getters delegate to cached providers, so repeated calls return the same object. For
         * example, two historyStore() calls build the chain once and return one HistoryStore.
         */
        @Override
        public Context context() {
            return this.contextProvider.get();
        }

        @Override
        public Config config() {
            return this.configProvider.get();
        }

        @Override
        public MessagingManager messagingManager() {
            return this.pushProvider.get();
        }

        @Override
        public HistoryStore historyStore() {
            return this.messagingProvider.get();
        }

        /**
         * Returns the u0_2 value from CoreModule.provideDispatcher, the same cached value that is
         * handed to several subcomponent factories.
         */
        @Override
        public u0_2 fileUtil() {
            return this.dispatcherProvider.get();
        }

        /**
         * Each call returns a new builder bound to this core. Each build() on it makes a separate
         * subcomponent with its own cached objects, while the core objects stay shared.
         */
        @Override
        public ApiException.Builder apiExceptionBuilder() {
            return new SubcomponentBuilder(this.component);
        }
    }

    /**
     * Subcomponent graph built for one InitializedScopeModule. Its providers combine its own
     * modules with core providers that it reads through CoreComponentImpl's static accessors.
     */
    public static final class SubcomponentImpl implements ApiException {
        public final SubcomponentImpl subcomponent = this;
        public Provider<ChatSessionStore> chatSessionStoreProvider;
        public Provider<KeyValueStorage> actionStorageProvider;
        public Provider<ChatSettings> chatSettingsProvider;
        public Provider<Clock<Long>> clockProvider;
        public Provider<DefaultPageViewEvents> defaultPageViewEventsProvider;
        public Provider<ErrorReporter> errorReporterProvider;
        public Provider<FrontendEventsCache> frontendEventsCacheProvider;
        public Provider<FrontendEventsClient> frontendEventsClientProvider;
        public Provider<FrontendEventsRepository> frontendEventsRepositoryProvider;
        public Provider<MessagingClient> messagingClientProvider;
        public Provider<MessagingEventsSource> messagingEventsSourceProvider;
        public Provider<MessagingEventsStore> messagingEventsStoreProvider;
        public Provider<ProactiveMessagingManager> solsaVelManagerProvider;
        public Provider<PushRegistrationProvider> pushRegistrationProvider;
        public Provider<Sdk> sdkProvider;
        public Provider<Settings> settingsProvider;
        public Provider<KeyValueStorage> transportStorageProvider;
        public Provider<ConversationStore> conversationStoreProvider;
        public Provider<ProactiveMessagingStore> solsaVelStoreProvider;
        /**
         * The parent graph. Every core lookup in initialize goes through it, which is why the
         * constructor assigns it before calling initialize.
         */
        public final CoreComponentImpl component;

        /**
         * The same ordering rule applies as in the core: each provider field must be assigned
         * before a later factory captures it. Values from InitializedScopeModule (Sdk, Settings,
         * push registration) and the two fresh modules are combined with core providers such as
         * config, context and the dispatcher.
         */
        public final void initialize(InitializedScopeModule initializedScopeModule, ActionModule actionModule, TransportModule transportModule) {
            this.sdkProvider = DoubleCheck.provider(InitializedScopeFactoryA.create(initializedScopeModule));
            this.settingsProvider = DoubleCheck.provider(InitializedScopeFactoryC.create(initializedScopeModule));
            // TransportModule supplies both the FrontendEventsCache, built from the core
            // ApiClient, and a KeyValueStorage built from the Context. The storage local is reused
            // at once for the events client.
            this.frontendEventsCacheProvider = DoubleCheck.provider(TransportFactory.create(transportModule, CoreComponentImpl.getMoshiProvider(this.component)));
            Provider transportStorage = DoubleCheck.provider(TransportClientFactory.create(transportModule, CoreComponentImpl.getContextProvider(this.component)));
            this.transportStorageProvider = transportStorage;
            this.frontendEventsClientProvider = DoubleCheck.provider(FrontendEventsClientFactory.create(transportStorage, CoreComponentImpl.getIoScopeProvider(this.component)));
            // FrontendEventsRepository feeds error reporting and page view events further down, so
            // it must be assigned before ErrorReporterFactory and DefaultPageViewEventsFactory use
            // it.
            this.frontendEventsRepositoryProvider = DoubleCheck.provider(FrontendEventsRepositoryFactory.create(this.frontendEventsCacheProvider, CoreComponentImpl.getConfigProvider(this.component), this.frontendEventsClientProvider, this.sdkProvider, CoreComponentImpl.getSettingsProvider(this.component)));
            // Left without DoubleCheck, like conversationStoreProvider below, so each get()
            // reaches the factory instead of a cached instance.
            this.chatSessionStoreProvider = ChatSessionStoreFactory.create(CoreComponentImpl.getContextProvider(this.component));
            this.messagingClientProvider = DoubleCheck.provider(MessagingClientFactory.create(this.sdkProvider, CoreComponentImpl.getDispatcherProvider(this.component)));
            // ActionModule supplies a KeyValueStorage through a different provider than the
            // transport storage, and this one backs the MessagingEventsStore.
            Provider actionStorage = DoubleCheck.provider(ActionFactory.create(actionModule, CoreComponentImpl.getContextProvider(this.component)));
            this.actionStorageProvider = actionStorage;
            this.messagingEventsStoreProvider = DoubleCheck.provider(MessagingEventsStoreFactory.create(actionStorage, CoreComponentImpl.getIoScopeProvider(this.component)));
            this.conversationStoreProvider = ConversationStoreFactory.create(CoreComponentImpl.getNetworkProvider(this.component));
            this.messagingEventsSourceProvider = DoubleCheck.provider(ActionStoreFactory.create(actionModule, CoreComponentImpl.getMoshiProvider(this.component)));
            // The proactive store joins the core HistoryStore with this subcomponent's event
            // store, conversation store and event source, so those providers must already be set.
            this.solsaVelStoreProvider = DoubleCheck.provider(ProactiveMessagingStoreFactory.create(CoreComponentImpl.getMessagingProvider(this.component), this.messagingEventsStoreProvider, this.conversationStoreProvider, this.messagingEventsSourceProvider, CoreComponentImpl.getDispatcherProvider(this.component)));
            this.clockProvider = DoubleCheck.provider(ClockFactory.create(actionModule));
            this.errorReporterProvider = DoubleCheck.provider(ErrorReporterFactory.create(this.frontendEventsRepositoryProvider, CoreComponentImpl.getDispatcherProvider(this.component), this.sdkProvider));
            // The manager depends on the store, clock and error reporter assigned just above, plus
            // the core lifecycle observer and dispatcher. Reordering these lines would pass null
            // providers.
            this.solsaVelManagerProvider = DoubleCheck.provider(ProactiveMessagingManagerFactory.create(CoreComponentImpl.getLifecycleObserverProvider(this.component), CoreComponentImpl.getDispatcherProvider(this.component), this.chatSessionStoreProvider, this.messagingClientProvider, this.sdkProvider, this.solsaVelStoreProvider, this.clockProvider, this.errorReporterProvider));
            this.defaultPageViewEventsProvider = DoubleCheck.provider(DefaultPageViewEventsFactory.create(this.frontendEventsRepositoryProvider, CoreComponentImpl.getMainScopeProvider(this.component), this.solsaVelManagerProvider));
            // ChatSettings sits near the end because it reaches the core MessagingManager and,
            // through DefaultPageViewEvents, the proactive manager and the frontend events
            // repository.
            this.chatSettingsProvider = DoubleCheck.provider(ChatSettingsFactory.create(this.settingsProvider, CoreComponentImpl.getDispatcherProvider(this.component), CoreComponentImpl.getPushProvider(this.component), this.sdkProvider, (Provider) this.defaultPageViewEventsProvider));
            // Push registration depends only on the InitializedScopeModule, so its position
            // carries no ordering constraint.
            this.pushRegistrationProvider = DoubleCheck.provider(InitializedScopeFactoryB.create(initializedScopeModule));
        }

        public SubcomponentImpl(CoreComponentImpl coreComponentImpl, InitializedScopeModule initializedScopeModule, ActionModule actionModule, TransportModule transportModule) {
            this.component = coreComponentImpl;
            initialize(initializedScopeModule, actionModule, transportModule);
        }

        /**
         * These getters return values cached for this subcomponent. A second subcomponent builds
         * its own values from its own module.
         */
        @Override
        public Sdk sdk() {
            return this.sdkProvider.get();
        }

        @Override
        public Settings settings() {
            return this.settingsProvider.get();
        }

        @Override
        public ChatSettings chatSettings() {
            return this.chatSettingsProvider.get();
        }

        @Override
        public PushRegistrationProvider pushRegistration() {
            return this.pushRegistrationProvider.get();
        }
    }

    /**
     * Collects the one required module for a subcomponent; the core reference is fixed at
     * construction.
     */
    public static final class SubcomponentBuilder implements ApiException.Builder {
        public final CoreComponentImpl component;
        public InitializedScopeModule module;

        public SubcomponentBuilder(CoreComponentImpl coreComponentImpl) {
            this.component = coreComponentImpl;
        }

        @Override
        public SubcomponentBuilder setModule(InitializedScopeModule initializedScopeModule) {
            // Null is rejected at once with NullPointerException rather than at build().
            this.module = Preconditions.checkNotNull(initializedScopeModule);
            return this;
        }

        @Override
        public ApiException build() {
            // Throws IllegalStateException when setModule was never called. ActionModule and
            // TransportModule are always freshly constructed, so they cannot be supplied from
            // outside.
            Preconditions.checkBuilderRequirement(this.module, InitializedScopeModule.class);
            return new SubcomponentImpl(this.component, this.module, new ActionModule(), new TransportModule());
        }
    }

    /**
     * Collects the modules for the core graph. Only CoreModule is mandatory; the others fall back
     * to new default instances in build().
     */
    public static final class CoreComponentBuilder {
        public BaseFragment settingsModule;
        public CoreModule coreModule;
        public ScopeModule scopeModule;

        public CoreComponentBuilder() {
        }

        public CoreComponentBuilder setScopeModule(ScopeModule scopeModule) {
            this.scopeModule = Preconditions.checkNotNull(scopeModule);
            return this;
        }

        public CoreComponentBuilder setCoreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        /**
         * Example: builder().setCoreModule(m).build() leaves settingsModule and scopeModule null,
         * so build() creates a new BaseFragment and ScopeModule; without setCoreModule it throws
         * IllegalStateException. Defaults are written back into the fields, so a second build()
         * reuses them, but every build() returns a new CoreComponentImpl with separate caches.
         */
        public ConsumerAction build() {
            Preconditions.checkBuilderRequirement(this.coreModule, CoreModule.class);
            if (this.settingsModule == null) {
                this.settingsModule = new BaseFragment();
            }
            if (this.scopeModule == null) {
                this.scopeModule = new ScopeModule();
            }
            return new CoreComponentImpl(this.coreModule, this.settingsModule, this.scopeModule);
        }

        public CoreComponentBuilder setSettingsModule(BaseFragment baseFragment) {
            this.settingsModule = Preconditions.checkNotNull(baseFragment);
            return this;
        }
    }
}
