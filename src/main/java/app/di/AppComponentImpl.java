package app.di;

import app.api2.UserRepository;
import app.cache.LocalStore;
import app.di2.AppModule;
import app.di2.ProvideAppServiceFactory;
import app.di2.ProvideClientConfigFactory;
import app.di2.ProvideRepositoryFactory;
import app.di3.AppMembersInjector;
import app.splash.SplashModule;
import app.subdata.SubDataRegistry;

import com.valvovik.android.App;
import com.valvovik.android.page.benefit.BenefitCenterActivity;
import com.valvovik.android.page.benefit.BenefitCenterActivity_MembersInjector;
import com.valvovik.android.page.benefit.BenefitModule;
import com.valvovik.android.page.benefit.BenefitModule_ProvideViewModelFactoryFactory;
import com.valvovik.android.page.benefit.BenefitViewModelFactory;
import com.valvovik.android.page.benefit.BenefitWithdrawActivity;
import com.valvovik.android.page.benefit.BenefitWithdrawActivity_MembersInjector;
import com.valvovik.android.page.benefit.fragment.BenefitTaskFragment;
import com.valvovik.android.page.benefit.fragment.BenefitTaskFragment_MembersInjector;
import com.valvovik.android.page.setting.SettingActivity;
import com.valvovik.android.page.setting.SettingActivityMembersInjector;
import com.valvovik.android.page.setting.ThemeModeActivity;
import com.valvovik.android.page.setting.ThemeModeActivityMembersInjector;
import com.valvovik.android.page.setting.safe.BiometricActivity;
import com.valvovik.android.page.setting.safe.GoogleAuthActivity;
import com.valvovik.android.page.setting.safe.GoogleAuthActivity_MembersInjector;
import com.valvovik.android.ui.webview.WebViewActivity;
import com.valvovik.android.page.history.CurrentOrderDetailActivity;
import com.valvovik.android.ui.calculator.CalculatorActivity;
import com.valvovik.android.ui.calculator.CalculatorActivity_MembersInjector;
import com.valvovik.android.ui.calculator.CalculatorModule;
import com.valvovik.android.ui.calculator.CalculatorModuleRepositoryFactory;
import com.valvovik.android.ui.calculator.CalculatorModuleViewModelFactoryFactory;
import com.valvovik.android.ui.calculator.CalculatorViewModelFactory;
import com.valvovik.android.ui.splash.SplashActivity;
import app.di3.ViewModelFactory;
import app.di3.ViewModelFactory_Factory;
import com.valvovik.android.page.account.CloseStepThreeFragment;
import com.valvovik.android.page.account.CloseStepThreeFragment_MembersInjector;
import com.valvovik.android.page.account.ValidatePasswordFragment;
import com.valvovik.android.page.account.ValidatePasswordFragment_MembersInjector;
import com.valvovik.android.page.id.IdAuthActivity;
import com.valvovik.android.page.id.IdAuthActivity_MembersInjector;
import com.valvovik.android.page.setting.UserCenterActivity;
import com.valvovik.android.page.setting.fragment.SafeCenterFragment;
import com.valvovik.android.page.setting.fragment.SafeCenterFragment_MembersInjector;
import com.valvovik.android.page.setting.UserCenterActivityMembersInjector;
import com.valvovik.android.ui.deleteaccount.DeleteAccountActivity;
import com.valvovik.android.ui.deleteaccount.DeleteAccountActivity_MembersInjector;
import com.valvovik.android.ui.password.ChangePasswordActivity;
import com.valvovik.android.ui.password.ChangePasswordActivity_MembersInjector;
import com.valvovik.android.ui.password.ForgetPasswordActivity;
import com.valvovik.android.ui.password.ForgetPasswordActivity_MembersInjector;
import com.valvovik.android.ui.person.EditAvatarActivity;
import com.valvovik.android.ui.person.EditAvatarActivity_MembersInjector;
import com.valvovik.android.ui.register.RegisterActivity;
import com.valvovik.android.ui.register.RegisterActivity_MembersInjector;
import com.valvovik.android.ui.login.LoginActivity;
import com.valvovik.android.ui.login.LoginActivity_MembersInjector;
import com.valvovik.android.ui.login.LoginModule;
import com.valvovik.android.ui.login.LoginModule_ProvideRepositoryFactory;
import com.valvovik.android.ui.login.LoginModule_ProvideViewModelFactoryFactory;
import com.valvovik.android.ui.login.LoginViewModelFactory;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dc.k_2;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import repository.DepositRepository;

/**
 * The application component as Dagger generates it from AppModule and the screens of
 * app.di2.AppComponent: the app-wide singletons, and one subcomponent per screen. App's three
 * dispatching injectors share one map of injector factories keyed by the screen's exact class; a
 * screen joins it by one entry in registerScreens().
 */
public final class AppComponentImpl {
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
    private final Provider<App> applicationProvider;
    private final Provider<SubDataRegistry> provideClientConfigProvider;
    private final Provider<DepositRepository> provideAppServiceProvider;
    private final Provider<UserRepository> provideRepositoryProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private AppComponentImpl(AppModule appModule, App application) {
        this.applicationProvider = InstanceFactory.create(application);
        this.provideClientConfigProvider = DoubleCheck.provider(ProvideClientConfigFactory.create(appModule, applicationProvider));
        this.provideAppServiceProvider = DoubleCheck.provider(ProvideAppServiceFactory.create(appModule, applicationProvider));
        this.provideRepositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(appModule, provideAppServiceProvider, LocalStore::new));
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(applicationProvider));
        registerScreens();
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectApp(App app) {
        AppMembersInjector.injectActivityInjector(app, new k_2<>(injectorFactories));
        AppMembersInjector.injectFragmentInjector(app, new k_2<>(injectorFactories));
        AppMembersInjector.injectServiceInjector(app, new k_2<>(injectorFactories));
    }

    /**
     * One line a screen of app.di2.AppComponent: its class and the members-injector that fills its
     * @Inject fields. The members-injector is made anew for each injection, so the bindings of the
     * screen's modules (MainModule, LoginModule...) are new each time, as in the unscoped
     * subcomponents Dagger makes: a module's bindings come from its helper below (one per module,
     * e.g. loginViewModelFactory()). A screen with nothing to inject takes screen(X.class).
     */
    private void registerScreens() {
        screen(SplashActivity.class, () -> instance -> instance.viewModelFactory = new SplashModule().provideAppViewModelFactory(applicationProvider.get()));
        screen(LoginActivity.class, () -> LoginActivity_MembersInjector.create(loginViewModelFactory()));
        // account
        screen(RegisterActivity.class, () -> RegisterActivity_MembersInjector.create(viewModelFactoryProvider));
        screen(ForgetPasswordActivity.class, () -> ForgetPasswordActivity_MembersInjector.create(viewModelFactoryProvider));
        screen(ChangePasswordActivity.class, () -> ChangePasswordActivity_MembersInjector.create(viewModelFactoryProvider));
        screen(EditAvatarActivity.class, () -> EditAvatarActivity_MembersInjector.create(viewModelFactoryProvider));
        screen(UserCenterActivity.class, () -> UserCenterActivityMembersInjector.create(viewModelFactoryProvider));
        screen(DeleteAccountActivity.class, () -> DeleteAccountActivity_MembersInjector.create(viewModelFactoryProvider));
        screen(CloseStepThreeFragment.class, () -> CloseStepThreeFragment_MembersInjector.create(viewModelFactoryProvider));
        screen(ValidatePasswordFragment.class, () -> ValidatePasswordFragment_MembersInjector.create(viewModelFactoryProvider));
        screen(IdAuthActivity.class, () -> IdAuthActivity_MembersInjector.create(viewModelFactoryProvider));
        screen(SafeCenterFragment.class, () -> SafeCenterFragment_MembersInjector.create(viewModelFactoryProvider, loginViewModelFactory()));
        // security and settings
        screen(SettingActivity.class, () -> SettingActivityMembersInjector.create(loginViewModelFactory()));
        screen(ThemeModeActivity.class, () -> ThemeModeActivityMembersInjector.create(loginViewModelFactory()));
        screen(GoogleAuthActivity.class, () -> GoogleAuthActivity_MembersInjector.create(loginViewModelFactory()));
        screen(BiometricActivity.class);
        screen(WebViewActivity.class);
        // social: rewards
        screen(BenefitCenterActivity.class, () -> BenefitCenterActivity_MembersInjector.create(benefitViewModelFactory()));
        screen(BenefitWithdrawActivity.class, () -> BenefitWithdrawActivity_MembersInjector.create(benefitViewModelFactory()));
        screen(BenefitTaskFragment.class, () -> BenefitTaskFragment_MembersInjector.create(benefitViewModelFactory()));
        // trade
        screen(CalculatorActivity.class, () -> CalculatorActivity_MembersInjector.create(calculatorViewModelFactory()));
        screen(CurrentOrderDetailActivity.class);
    }

    /**
     * LoginModule's bindings in a new subcomponent.
     */
    private Provider<LoginViewModelFactory> loginViewModelFactory() {
        LoginModule module = new LoginModule();
        return LoginModule_ProvideViewModelFactoryFactory.create(module, applicationProvider,
                LoginModule_ProvideRepositoryFactory.create(module, provideClientConfigProvider), provideRepositoryProvider);
    }

    /**
     * BenefitModule's binding in a new subcomponent.
     */
    private Provider<BenefitViewModelFactory> benefitViewModelFactory() {
        return BenefitModule_ProvideViewModelFactoryFactory.create(new BenefitModule(), applicationProvider);
    }

    /**
     * CalculatorModule's bindings in a new subcomponent.
     */
    private Provider<CalculatorViewModelFactory> calculatorViewModelFactory() {
        CalculatorModule module = new CalculatorModule();
        return CalculatorModuleViewModelFactoryFactory.create(module, applicationProvider,
                CalculatorModuleRepositoryFactory.create(module, provideClientConfigProvider), provideRepositoryProvider);
    }

    private <T> void screen(Class<T> type, Provider<? extends MembersInjector<T>> membersInjector) {
        injectorFactories.put(type, () -> new SubcomponentBuilder<>(membersInjector));
    }

    private <T> void screen(Class<T> type) {
        screen(type, () -> instance -> {
        });
    }

    /**
     * The builder of a screen's subcomponent: seeded with the screen, it builds the injector that
     * fills the screen's fields.
     */
    private static final class SubcomponentBuilder<T> extends AndroidInjector.Builder<T> {
        private final Provider<? extends MembersInjector<T>> membersInjector;

        SubcomponentBuilder(Provider<? extends MembersInjector<T>> membersInjector) {
            this.membersInjector = membersInjector;
        }

        @Override
        public void seedInstance(T instance) {
            Preconditions.checkNotNull(instance);
        }

        @Override
        public AndroidInjector<T> build() {
            return membersInjector.get()::injectMembers;
        }
    }

    public static final class Builder {
        private App application;

        private Builder() {
        }

        public Builder application(App application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public AppComponentImpl build() {
            Preconditions.checkBuilderRequirement(application, App.class);
            return new AppComponentImpl(new AppModule(), application);
        }
    }
}
