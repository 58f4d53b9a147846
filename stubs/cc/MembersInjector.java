// Renamed dagger.MembersInjector: injects the @Inject fields of an existing instance.
package cc;

public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
