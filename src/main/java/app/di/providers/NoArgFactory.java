/*
 * Supplies Payload objects: get() delegates to newInstance(), which calls the no-argument
 * constructor, while create() returns one shared factory.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoArgFactory implements Factory<Payload> {
  @Override
  public Payload get() {
    return newInstance();
  }

  public static NoArgFactory create() {
    return InstanceHolder.instance();
  }

  public static Payload newInstance() {
    return new Payload();
  }

  /**
   * Java class initialization creates INSTANCE once, on first use of this holder.
   */
  public static final class InstanceHolder {
    public static final NoArgFactory INSTANCE = new NoArgFactory();

    public static NoArgFactory instance() {
      return INSTANCE;
    }
  }
}
