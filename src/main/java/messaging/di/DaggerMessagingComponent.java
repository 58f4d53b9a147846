/*
 * Assembles the messaging dependency graph by hand. The root component is built from
 * caller-supplied values plus five freshly created modules and wires a chain of providers once in
 * its initialize method. It then hands out builders for three screen-level subcomponents. Each
 * subcomponent keeps a reference to the root and reads the root's stored values and providers when
 * it injects an activity, so the root must be fully initialized before any builder is used. The
 * conversation and image viewer subcomponents assemble their objects during each injection, while
 * the conversations list subcomponent wires its own provider chain once at construction.
 */
package messaging.di;

import account.AccountModule;
import account.StorageProvider;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiClient;

import app.conversation.AppConfig;
import app.conversation.BlendModeConverter;
import app.conversation.ConversationActivityInjector;
import app.conversation.LoadingDialog;
import app.conversation.ObservableChain;
import app.conversation.ScreenPresenter;
import app.conversation.ToastUtil;

import app.conversations.di.ConversationsListComponent;
import app.conversations.di.ConversationsListAdapterFactory;
import app.conversations.di.ConversationsListRepositoryProvider;
import app.conversations.di.AttachmentServiceProvider;
import app.conversations.di.Is24HourFormatProvider;
import app.conversations.di.IoDispatcherProvider;
import app.conversations.di.LocaleProvider;
import app.conversations.di.MainDispatcherProvider;
import app.conversations.di.UploadManagerProvider;
import app.conversations.di.ConversationsModule;
import app.conversations.di.ConversationsListModule;

import async.ResultCallback;

import auth.Credentials;

import callbacks.SuspendBlock;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import configuration.Config;
import configuration.DeviceInfo;

import conversations.cache.ConversationCache;
import conversations.cache.ConversationCacheFactory;
import conversations.cache.ConversationsListLocalStorageIO;
import com.squareup.moshi.Moshi;
import conversations.cache.MoshiStorageSerializer;
import conversations.cache.StorageSerializerFactory;

import conversationslist.ConversationsListRepository;
import conversationslist.ConversationsListViewFactory;
import conversationslist.ConversationsListViewModel;
import conversationslist.ConversationsListViewModelFactory;
import conversationslist.TimestampFormatter;
import conversationslist.TimestampFormatterFactory;

import core.ConversationConfigProvider;
import core.ImageViewerCallbacks;
import core.OrderType;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import data.ConversationRepository;
import data.NetworkClient;
import data.NetworkClientFactory;

import events.MessageEvent;

import feature.FeatureModule;

import java.util.Locale;

import javax.inject.Provider;

import kotlinx.coroutines.o0_2;
import kotlinx.coroutines.u0_2;

import listscreen.ConversationsListActivityInjector;
import listscreen.ConversationsListPresenter;

import messages.AccountStore;

import screen.ConversationSubcomponent;
import screen.ImageViewerSubcomponent;
import screen.ScreenModule;
import screen.ViewModelModule;
import screen.PresenterProvider;
import screen.LoadingDialogProvider;
import screen.AppConfigProvider;
import screen.ToastUtilProvider;
import screen.ObservableChainProvider;

import sdk.ApiClientProvider;
import sdk.DispatcherProvider;
import sdk.DispatchersFactory;
import sdk.SdkModule;
import sdk.SettingsProvider;
import sdk.UserProvider;

import app.api.UserSession;
import settings.Settings;

import state.SavedStateOwner;

import storage.KeyValueStorage;
import storage.UploadManager;

import theme.ConnectionPool;
import theme.Helper;
import theme.Storage;
import theme.ThemeFactory;
import theme.Transport;

import time.Clock;

import unit.Empty;

import user.User;

import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity;
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity;

@DaggerGenerated
public final class DaggerMessagingComponent {
  /**
   * This is the graph's entry point. The returned factory has no fields, so every create call
   * yields an independent root component with its own module instances.
   */
  public static MessagingComponent.Factory builder() {
    return new MessagingComponentBuilder();
  }

  public static final class MessagingComponentBuilder implements MessagingComponent.Factory {
    @Override
    public MessagingComponent create(
        Context context,
        Credentials credentials,
        String appId,
        Config config,
        Clock clock,
        SuspendBlock<? super MessageEvent, ? super ResultCallback<? super Empty>, ?> messageHandler,
        u0_2 coroutineScope,
        DeviceInfo authInfo,
        DeviceInfo deviceInfo,
        FeatureModule featureModule) {
      // Each of the ten arguments is passed to Preconditions.b ahead of construction, and none of
      // the builder's other work runs until all ten calls have returned.
      Preconditions.b(context);
      Preconditions.b(credentials);
      Preconditions.b(appId);
      Preconditions.b(config);
      Preconditions.b(clock);
      Preconditions.b(messageHandler);
      Preconditions.b(coroutineScope);
      Preconditions.b(authInfo);
      Preconditions.b(deviceInfo);
      Preconditions.b(featureModule);
      // StorageModule, MessagingThemeModule, ConfigModule, SdkModule and AccountModule are
      // instantiated here rather than supplied, so callers cannot substitute them. Only the ten
      // caller values differ between components.
      return new MessagingComponentImpl(
          new StorageModule(),
          new MessagingThemeModule(),
          new ConfigModule(),
          new SdkModule(),
          new AccountModule(),
          context,
          credentials,
          appId,
          config,
          clock,
          messageHandler,
          coroutineScope,
          authInfo,
          deviceInfo,
          featureModule);
    }
  }

  /**
   * getChatFactory returns this builder. It holds only the root, so each create call attaches a
   * new list subcomponent to that same root.
   */
  public static final class ConversationsListSubcomponentBuilder implements ConversationsListComponent.Factory {
    public final MessagingComponentImpl componentImpl;

    public ConversationsListSubcomponentBuilder(MessagingComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ConversationsListComponent create(AppCompatActivity conversationsListActivity) {
      // Only the activity is checked. Fresh ConversationsModule and ConversationsListModule
      // instances are made on each create, so two list screens never share module instances.
      Preconditions.b(conversationsListActivity);
      return new ConversationsListSubcomponentImpl(
          componentImpl, new ConversationsModule(), new ConversationsListModule(), conversationsListActivity);
    }
  }

  /**
   * getAttachmentFactory returns this builder. It feeds ImageViewerSubcomponentImpl the same way
   * ConversationSubcomponentBuilder feeds the conversation subcomponent.
   */
  public static final class ImageViewerSubcomponentBuilder implements ImageViewerSubcomponent.Builder {
    public final MessagingComponentImpl componentImpl;

    public ImageViewerSubcomponentBuilder(MessagingComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ImageViewerSubcomponent build(
        AppCompatActivity activity,
        SavedStateOwner stateOwner,
        Bundle savedInstanceState) {
      Preconditions.b(activity);
      Preconditions.b(stateOwner);
      // savedInstanceState skips the Preconditions.b call applied to activity and stateOwner and
      // is forwarded as received, so a null bundle reaches the subcomponent unchanged.
      return new ImageViewerSubcomponentImpl(
          componentImpl, new ScreenModule(), new ViewModelModule(), activity, stateOwner, savedInstanceState);
    }
  }

  public static final class ConversationSubcomponentBuilder implements ConversationSubcomponent.Builder {
    public final MessagingComponentImpl componentImpl;

    public ConversationSubcomponentBuilder(MessagingComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ConversationSubcomponent build(
        AppCompatActivity conversationActivity,
        SavedStateOwner stateOwner,
        Bundle savedInstanceState) {
      Preconditions.b(conversationActivity);
      Preconditions.b(stateOwner);
      // As in the image viewer builder, new ScreenModule and ViewModelModule instances are created
      // on each build, and savedInstanceState is forwarded without a Preconditions.b call.
      return new ConversationSubcomponentImpl(
          componentImpl, new ScreenModule(), new ViewModelModule(), conversationActivity, stateOwner, savedInstanceState);
    }
  }

  /**
   * Holds no providers. Every create method below calls the static provider functions again, so
   * objects are assembled during each injection from the activity, the two modules and values
   * borrowed from the root component.
   */
  public static final class ConversationSubcomponentImpl implements ConversationSubcomponent {
    public final MessagingComponentImpl componentImpl;

    public final ConversationSubcomponentImpl subcomponent = this;

    public final ScreenModule conversationModule;

    public final ViewModelModule conversationViewModule;

    public final AppCompatActivity activity;

    public final SavedStateOwner stateOwner;

    public final Bundle savedInstanceState;

    public ConversationSubcomponentImpl(MessagingComponentImpl componentImpl,
        ScreenModule conversationModule, ViewModelModule conversationViewModule,
        AppCompatActivity activity, SavedStateOwner stateOwner, Bundle savedInstanceState) {
      this.componentImpl = componentImpl;
      this.conversationModule = conversationModule;
      this.conversationViewModule = conversationViewModule;
      this.activity = activity;
      this.stateOwner = stateOwner;
      this.savedInstanceState = savedInstanceState;

    }

    /**
     * Gets its ToastUtil and ObservableChain by calling createPermissionsHelper and
     * createMediaStore instead of taking them as arguments, so each store asks for its own pair.
     */
    public final LoadingDialog createConversationStore() {
      return LoadingDialogProvider.create(conversationViewModule, createPermissionsHelper(), createMediaStore());
    }

    public final ToastUtil createPermissionsHelper() {
      return ToastUtilProvider.create(conversationViewModule, activity);
    }

    /**
     * Asks for the helper and the media store twice: once inside createConversationStore and once
     * directly here. For one navigator, that is two ToastUtilProvider.create calls and two
     * ObservableChainProvider.create calls, and no field links the two results.
     */
    public final AppConfig createConversationNavigator() {
      return AppConfigProvider.create(conversationViewModule, createConversationStore(), createPermissionsHelper(), createMediaStore());
    }

    public final ObservableChain createMediaStore() {
      return ObservableChainProvider.create(conversationViewModule, activity);
    }

    /**
     * Draws on several sources. config, clock and coroutineScope are the root's stored fields; the
     * repository and the OrderType come from the root's providers. createAccountStore builds a new
     * AccountStore, and a new ImageViewerCallbacks is made for each presenter.
     */
    public final ScreenPresenter createConversationPresenter() {
      return PresenterProvider.create(conversationModule, componentImpl.config, componentImpl.createAccountStore(), componentImpl.clock, createConversationNavigator(), componentImpl.conversationRepositoryProvider.get(), new ImageViewerCallbacks(), activity, componentImpl.sdkProvider.get(), stateOwner, savedInstanceState, componentImpl.coroutineScope);
    }

    @Override
    public void inject(ConversationActivity activity) {
      injectActivity(activity);
    }

    /**
     * The presenter is created first, which runs the whole navigator and store chain above. The
     * remaining setters copy values from the root, including the OrderType from sdkProvider,
     * config and both DeviceInfo values.
     */
    @CanIgnoreReturnValue
    public final ConversationActivity injectActivity(ConversationActivity instance) {
      ConversationActivityInjector.injectPresenter(instance, createConversationPresenter());
      ConversationActivityInjector.injectCoroutineScope(instance, componentImpl.coroutineScope);
      ConversationActivityInjector.injectAppSettings(instance, componentImpl.sdkProvider.get());
      ConversationActivityInjector.injectConfig(instance, componentImpl.config);
      ConversationActivityInjector.injectDeviceInfo(instance, componentImpl.deviceInfo);
      ConversationActivityInjector.injectAuthInfo(instance, componentImpl.authInfo);
      ConversationActivityInjector.injectFeatureModule(instance, componentImpl.featureModule);
      return instance;
    }
  }

  /**
   * Uses the same assembly as ConversationSubcomponentImpl over its own module pair. Injection
   * goes through BlendModeConverter, and the activity gets neither the coroutine scope nor the
   * FeatureModule.
   */
  public static final class ImageViewerSubcomponentImpl implements ImageViewerSubcomponent {
    public final MessagingComponentImpl componentImpl;

    public final ImageViewerSubcomponentImpl subcomponent = this;

    public final ScreenModule imageViewerModule;

    public final ViewModelModule imageViewerViewModule;

    public final AppCompatActivity activity;

    public final SavedStateOwner stateOwner;

    public final Bundle savedInstanceState;

    public ImageViewerSubcomponentImpl(MessagingComponentImpl componentImpl,
        ScreenModule imageViewerModule, ViewModelModule imageViewerViewModule,
        AppCompatActivity activity, SavedStateOwner stateOwner, Bundle savedInstanceState) {
      this.componentImpl = componentImpl;
      this.imageViewerModule = imageViewerModule;
      this.imageViewerViewModule = imageViewerViewModule;
      this.activity = activity;
      this.stateOwner = stateOwner;
      this.savedInstanceState = savedInstanceState;

    }

    public final LoadingDialog createImageViewerStore() {
      return LoadingDialogProvider.create(imageViewerViewModule, createPermissionsHelper(), createMediaStore());
    }

    /**
     * As in the conversation subcomponent, one navigator triggers two calls each to
     * createPermissionsHelper and createMediaStore: one through createImageViewerStore and one
     * directly.
     */
    public final AppConfig createImageViewerNavigator() {
      return AppConfigProvider.create(imageViewerViewModule, createImageViewerStore(), createPermissionsHelper(), createMediaStore());
    }

    public final ToastUtil createPermissionsHelper() {
      return ToastUtilProvider.create(imageViewerViewModule, activity);
    }

    public final ObservableChain createMediaStore() {
      return ObservableChainProvider.create(imageViewerViewModule, activity);
    }

    /**
     * Calls the same PresenterProvider.create as the conversation screen. Only the module,
     * navigator and activity differ; the repository, OrderType, clock and coroutine scope all come
     * from the shared root.
     */
    public final ScreenPresenter createImageViewerPresenter() {
      return PresenterProvider.create(imageViewerModule, componentImpl.config, componentImpl.createAccountStore(), componentImpl.clock, createImageViewerNavigator(), componentImpl.conversationRepositoryProvider.get(), new ImageViewerCallbacks(), activity, componentImpl.sdkProvider.get(), stateOwner, savedInstanceState, componentImpl.coroutineScope);
    }

    @Override
    public void inject(ImageViewerActivity activity) {
      injectActivity(activity);
    }

    /**
     * Sets the presenter first, then four root values. Unlike ConversationActivity, the image
     * viewer receives no coroutine scope or FeatureModule.
     */
    @CanIgnoreReturnValue
    public final ImageViewerActivity injectActivity(ImageViewerActivity instance) {
      BlendModeConverter.injectPresenter(instance, createImageViewerPresenter());
      BlendModeConverter.injectAppSettings(instance, componentImpl.sdkProvider.get());
      BlendModeConverter.injectConfig(instance, componentImpl.config);
      BlendModeConverter.injectDeviceInfo(instance, componentImpl.deviceInfo);
      BlendModeConverter.injectAuthInfo(instance, componentImpl.authInfo);
      return instance;
    }
  }

  /**
   * Unlike the other two subcomponents, keeps one provider per dependency and builds them once in
   * initialize, so every injection through this instance reads from the same provider chain. The
   * chain ends in conversationsListAdapterProvider, which supplies the presenter.
   */
  public static final class ConversationsListSubcomponentImpl implements ConversationsListComponent {
    public final MessagingComponentImpl componentImpl;

    public final ConversationsListSubcomponentImpl subcomponent = this;

    public Provider<AppCompatActivity> activityProvider;

    public Provider<o0_2> mainDispatcherProvider;

    public Provider<o0_2> ioDispatcherProvider;

    public Provider<Locale> localeProvider;

    public Provider<Boolean> is24HourFormatProvider;

    public Provider<TimestampFormatter> getConversationsListViewModelProvider;

    public Provider<MoshiStorageSerializer> serializerProvider;

    public Provider<UploadManager> uploadServiceProvider;

    public Provider<KeyValueStorage> storageProvider;

    public Provider<ConversationsListLocalStorageIO> getConversationsListLocalStorageIOProvider;

    public Provider<ConversationsListViewModel> conversationsListViewModelProvider;

    public Provider<ConversationCache> getConversationsListProvider;

    public Provider<ConversationsListRepository> conversationsListRepositoryProvider;

    public Provider<ConversationsListPresenter> conversationsListAdapterProvider;

    /**
     * componentImpl is assigned before initialize runs because several providers wired there read
     * the root's contextProvider, configProvider, viewModelProvider, clockProvider, sdkProvider
     * and applicationSettingsProvider.
     */
    public ConversationsListSubcomponentImpl(MessagingComponentImpl componentImpl,
        ConversationsModule conversationsModule, ConversationsListModule conversationsListModule,
        AppCompatActivity conversationsListActivity) {
      this.componentImpl = componentImpl;

      initialize(conversationsModule, conversationsListModule, conversationsListActivity);

    }

    /**
     * The order follows dependencies: each provider is assigned only after every field it is built
     * from. For example, activityProvider feeds is24HourFormatProvider; that provider,
     * localeProvider and the root context feed the TimestampFormatter provider, which then feeds
     * the view model provider.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ConversationsModule conversationsModule,
        final ConversationsListModule conversationsListModule,
        final AppCompatActivity conversationsListActivity) {
      this.activityProvider = InstanceFactory.a(conversationsListActivity);
      this.mainDispatcherProvider = DoubleCheck.b(MainDispatcherProvider.create(conversationsModule, ConversationConfigProvider.create()));
      this.ioDispatcherProvider = DoubleCheck.b(IoDispatcherProvider.create(conversationsModule, ConversationConfigProvider.create()));
      this.localeProvider = DoubleCheck.b(LocaleProvider.create(conversationsModule));
      this.is24HourFormatProvider = DoubleCheck.b(Is24HourFormatProvider.create(conversationsModule, activityProvider));
      this.getConversationsListViewModelProvider = DoubleCheck.b(TimestampFormatterFactory.create(componentImpl.contextProvider, localeProvider, is24HourFormatProvider));
      // This is the only provider in this method not passed to DoubleCheck.b. It is built from the
      // root's Moshi provider and feeds uploadServiceProvider.
      this.serializerProvider = StorageSerializerFactory.create(componentImpl.applicationSettingsProvider);
      this.uploadServiceProvider = DoubleCheck.b(UploadManagerProvider.create(conversationsListModule, serializerProvider));
      // Builds a separate KeyValueStorage for the list screen from this subcomponent's own upload
      // provider and the root context, apart from the root's attachmentServiceProvider.
      this.storageProvider = DoubleCheck.b(AttachmentServiceProvider.create(conversationsListModule, componentImpl.contextProvider, uploadServiceProvider));
      this.getConversationsListLocalStorageIOProvider = DoubleCheck.b(ConversationsListRepositoryProvider.create(conversationsListModule, ConversationConfigProvider.create(), storageProvider));
      // Yields a ConversationsListViewModel. It combines the root's context, Config and
      // AccountStore providers with the TimestampFormatter and local-storage providers built just
      // above.
      this.conversationsListViewModelProvider = DoubleCheck.b(ConversationsListViewModelFactory.create(componentImpl.contextProvider, getConversationsListViewModelProvider, componentImpl.configProvider, componentImpl.viewModelProvider, getConversationsListLocalStorageIOProvider));
      this.getConversationsListProvider = DoubleCheck.b(ConversationCacheFactory.create());
      // Yields the ConversationsListRepository from the root clock, both dispatcher providers, the
      // view model provider and a ConversationCache provider that takes no inputs.
      this.conversationsListRepositoryProvider = DoubleCheck.b(ConversationsListViewFactory.create(componentImpl.clockProvider, mainDispatcherProvider, ioDispatcherProvider, conversationsListViewModelProvider, getConversationsListProvider));
      // Comes last in the chain because it needs conversationsListRepositoryProvider. It yields
      // the ConversationsListPresenter that injectActivity hands to the activity.
      this.conversationsListAdapterProvider = DoubleCheck.b(ConversationsListAdapterFactory.create(conversationsModule, componentImpl.configProvider, componentImpl.viewModelProvider, componentImpl.clockProvider, activityProvider, ConversationConfigProvider.create(), conversationsListRepositoryProvider, componentImpl.sdkProvider));
    }

    @Override
    public void inject(ConversationsListActivity activity) {
      injectActivity(activity);
    }

    /**
     * Reads the OrderType before the presenter, so the root's sdkProvider is consulted first.
     * config and both DeviceInfo values are the root's stored fields.
     */
    @CanIgnoreReturnValue
    public final ConversationsListActivity injectActivity(ConversationsListActivity instance) {
      ConversationsListActivityInjector.injectAppSettings(instance, componentImpl.sdkProvider.get());
      ConversationsListActivityInjector.injectPresenter(instance, conversationsListAdapterProvider.get());
      ConversationsListActivityInjector.injectConfig(instance, componentImpl.config);
      ConversationsListActivityInjector.injectDeviceInfo(instance, componentImpl.deviceInfo);
      ConversationsListActivityInjector.injectAuthInfo(instance, componentImpl.authInfo);
      return instance;
    }
  }

  /**
   * This is the root of the graph. It holds the caller values as plain fields for its create
   * methods and the subcomponents, plus providers for everything built from modules. The
   * self-reference in component is what each subcomponent builder receives.
   */
  public static final class MessagingComponentImpl implements MessagingComponent {
    public final AccountModule accountModule;

    public final MessagingComponentImpl component = this;

    public Provider<OrderType> sdkProvider;

    public Provider<String> appIdProvider;

    public Provider<UserSession> dispatcherProvider;

    public Provider<Settings> settingsProvider;

    public Provider<User> userProvider;

    public Provider<ApiClient> storageProvider;

    public Provider<Context> contextProvider;

    public Provider<UploadManager> uploadManagerProvider;

    public Provider<NetworkClient> networkConfigProvider;

    public Provider<Moshi> applicationSettingsProvider;

    public Provider<KeyValueStorage> attachmentServiceProvider;

    public Provider<ConversationRepository> conversationRepositoryProvider;

    public final MessagingThemeModule messagingThemeModule;

    public final Context context;

    public Provider<Config> configProvider;

    public Provider<DeviceInfo> uiConfigProvider;

    public Provider<DeviceInfo> deviceInfoProvider;

    public final DeviceInfo authInfo;

    public Provider<AccountStore> viewModelProvider;

    public Provider<Clock> clockProvider;

    public final Clock clock;

    public final SuspendBlock<? super MessageEvent, ? super ResultCallback<? super Empty>, ?> messageHandler;

    public final Config config;

    public final DeviceInfo deviceInfo;

    public final u0_2 coroutineScope;

    public final FeatureModule featureModule;

    /**
     * Stores the fields first, then calls initialize. Methods such as createAccountStore read
     * these fields directly, while subcomponents read both the fields and the providers set up by
     * initialize.
     */
    public MessagingComponentImpl(StorageModule storageModule,
        MessagingThemeModule messagingThemeModule, ConfigModule configModule, SdkModule sdkModule,
        AccountModule accountModule, Context context, Credentials credentials, String appId,
        Config config, Clock clock,
        SuspendBlock<? super MessageEvent, ? super ResultCallback<? super Empty>, ?> messageHandler,
        u0_2 coroutineScope, DeviceInfo authInfo, DeviceInfo deviceInfo,
        FeatureModule featureModule) {
      this.accountModule = accountModule;
      this.clock = clock;
      this.messageHandler = messageHandler;
      this.config = config;
      this.messagingThemeModule = messagingThemeModule;
      this.context = context;
      this.deviceInfo = deviceInfo;
      this.authInfo = authInfo;
      this.coroutineScope = coroutineScope;
      this.featureModule = featureModule;
      initialize(storageModule, messagingThemeModule, configModule, sdkModule, accountModule, context, credentials, appId, config, clock, messageHandler, coroutineScope, authInfo, deviceInfo, featureModule);

    }

    /**
     * The wiring order encodes two chains. The appId, UserSession, Settings and User providers
     * feed the ApiClient provider used by createStorage. The Moshi provider feeds NetworkClient,
     * then UploadManager, then KeyValueStorage, then ConversationRepository. Moving a line above
     * one of its inputs would hand a still-null field to that factory.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final StorageModule storageModule,
        final MessagingThemeModule messagingThemeModule, final ConfigModule configModule,
        final SdkModule sdkModule, final AccountModule accountModule, final Context context,
        final Credentials credentials, final String appId, final Config config, final Clock clock,
        final SuspendBlock<? super MessageEvent, ? super ResultCallback<? super Empty>, ?> messageHandler,
        final u0_2 coroutineScope, final DeviceInfo authInfo,
        final DeviceInfo deviceInfo, final FeatureModule featureModule) {
      this.sdkProvider = DoubleCheck.b(MessagingSdkFactory.create(configModule));
      this.appIdProvider = InstanceFactory.a(appId);
      this.dispatcherProvider = DoubleCheck.b(DispatcherProvider.create(sdkModule, DispatchersFactory.create()));
      this.settingsProvider = DoubleCheck.b(SettingsProvider.create(sdkModule));
      this.userProvider = DoubleCheck.b(UserProvider.create(sdkModule, settingsProvider));
      this.storageProvider = DoubleCheck.b(ApiClientProvider.create(sdkModule, appIdProvider, dispatcherProvider, userProvider));
      this.contextProvider = InstanceFactory.a(context);
      this.applicationSettingsProvider = DoubleCheck.b(SettingsFactory.create(storageModule));
      // NetworkClient is the one link in the storage chain not passed to DoubleCheck.b.
      this.networkConfigProvider = NetworkClientFactory.create(applicationSettingsProvider);
      this.uploadManagerProvider = DoubleCheck.b(UploadManagerFactory.create(storageModule, networkConfigProvider));
      this.attachmentServiceProvider = DoubleCheck.b(AttachmentServiceFactory.create(storageModule, contextProvider, uploadManagerProvider));
      this.conversationRepositoryProvider = DoubleCheck.b(ConversationRepositoryFactory.create(storageModule, ConversationConfigProvider.create(), attachmentServiceProvider));
      this.configProvider = InstanceFactory.a(config);
      // uiConfigProvider wraps the deviceInfo argument, and deviceInfoProvider wraps authInfo;
      // both reach AccountStoreFactory in that order.
      this.uiConfigProvider = InstanceFactory.a(deviceInfo);
      this.deviceInfoProvider = InstanceFactory.a(authInfo);
      // This provider is not passed to DoubleCheck.b. The list subcomponent reads it for both its
      // view model provider and its presenter provider.
      this.viewModelProvider = AccountStoreFactory.create(messagingThemeModule, contextProvider, configProvider, uiConfigProvider, deviceInfoProvider);
      this.clockProvider = InstanceFactory.a(clock);
    }

    /**
     * Returns the OrderType from MessagingSdkFactory, the same provider the screens read for their
     * app settings.
     */
    @Override
    public OrderType getConfig() {
      return sdkProvider.get();
    }

    /**
     * Each call returns a new builder bound to this component. The builders store nothing else, so
     * every subcomponent made through them shares this root.
     */
    @Override
    public ConversationsListComponent.Factory getChatFactory() {
      return new ConversationsListSubcomponentBuilder(component);
    }

    @Override
    public ImageViewerSubcomponent.Builder getAttachmentFactory() {
      return new ImageViewerSubcomponentBuilder(component);
    }

    @Override
    public ConversationSubcomponent.Builder getSettingsFactory() {
      return new ConversationSubcomponentBuilder(component);
    }

    /**
     * Assembles a new chain on each call. createTransport makes a new ConnectionPool and a Helper;
     * the Helper wraps a Storage, and the Storage comes from AccountModule using the ApiClient
     * provider's value.
     */
    @Override
    public ThemeFactory getThemeFactory() {
      return new ThemeFactory(createTransport(), clock, messageHandler);
    }

    public final Helper createHelper() {
      return new Helper(createStorage());
    }

    /**
     * storageProvider yields the ApiClient built in initialize, and StorageProvider turns it into
     * a Storage through AccountModule.
     */
    public final Storage createStorage() {
      return StorageProvider.provideStorage(accountModule, storageProvider.get());
    }

    public final Transport createTransport() {
      return new Transport(new ConnectionPool(), createHelper());
    }

    /**
     * Builds from the stored fields rather than viewModelProvider, which takes the same five
     * inputs as providers. The two screen subcomponents use this method, while the list
     * subcomponent uses the provider.
     */
    public final AccountStore createAccountStore() {
      return AccountStoreFactory.provideAccountStore(messagingThemeModule, context, config, deviceInfo, authInfo);
    }
  }
}
