/*
 * Opt-in marker whose use without opting in is a compile error, not a warning.
 */
package internal

@RequiresOptIn(
    message = """This is an internal API for the Examplesoft SDKs.
        |Please, do not not depend on this API in your own client code.""",
    level = RequiresOptIn.Level.ERROR
)
annotation class InternalApi
