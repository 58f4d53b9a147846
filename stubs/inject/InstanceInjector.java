// Renamed dagger.MembersInjector: injects the @Inject fields of an existing instance.
package inject;

public interface InstanceInjector<T> extends dagger.MembersInjector<T> {
}
