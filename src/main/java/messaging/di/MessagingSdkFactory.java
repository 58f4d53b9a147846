/*
 * Supplies the OrderType binding by calling a ConfigModule's provideConfig. get does this through
 * the stored module, and the static provideSdk does it for a module passed in. The root component
 * holds this factory as sdkProvider, which backs getConfig and the app settings injected into
 * every screen.
 */
package messaging.di;

import core.OrderType;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("zendesk.messaging.android.internal.di.MessagingScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessagingSdkFactory implements Factory<OrderType> {
  public final ConfigModule module;

  public MessagingSdkFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public OrderType get() {
    return provideSdk(module);
  }

  public static MessagingSdkFactory create(ConfigModule module) {
    return new MessagingSdkFactory(module);
  }

  public static OrderType provideSdk(ConfigModule instance) {
    return Preconditions.f(instance.provideConfig());
  }
}
