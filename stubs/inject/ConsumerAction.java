// Renamed dagger.MembersInjector: injects the @Inject fields of an existing instance.
package inject;

public interface ConsumerAction<T> extends dagger.MembersInjector<T> {
}
