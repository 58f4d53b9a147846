// Renamed dagger.MembersInjector: injects the @Inject fields of an existing instance.
package cc;

public interface g_2<T> extends dagger.MembersInjector<T> {
}
