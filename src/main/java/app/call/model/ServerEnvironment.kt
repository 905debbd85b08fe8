/*
 * Names the server environments as constants, declared from LOCAL through to PROD.
 */
package app.call.model

enum class ServerEnvironment {

    LOCAL,
    DEV,
    DTG,
    STG,
    RTG,
    PROD
}
