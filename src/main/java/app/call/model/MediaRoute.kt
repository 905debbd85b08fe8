/*
 * Enumerates four media routes: D2D and three N2N variants.
 */
package app.call.model

/**
 * MediaRoute
 */
enum class MediaRoute {
    D2D,
    N2N_ALL,
    N2N_APP,
    N2N_SPK
}
