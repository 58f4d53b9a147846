package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls NetworkModule again and caches nothing.
 */
public final class NonNullProviderFactory implements Factory<yf.d0_2.a_2> {
  public final NetworkModule module;

  public NonNullProviderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public yf.d0_2.a_2 get() {
    return provideChecked(module);
  }

  public static NonNullProviderFactory create(NetworkModule module) {
    return new NonNullProviderFactory(module);
  }

  public static yf.d0_2.a_2 provideNonNull(NetworkModule instance) {
    // If provideClientBuilder returns null, this throws NullPointerException with this message, so
    // null never reaches an injected field.
    return Preconditions.checkNotNull(instance.provideClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static yf.d0_2.a_2 provideChecked(NetworkModule module) {
    return provideNonNull(module);
  }
}
