package app.cache;

/**
 * The local store the UserRepository is built with (AppModule.provideRepository); nothing reads
 * from it yet.
 */
public class LocalStore {
}
