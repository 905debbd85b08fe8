/*
 * Extends com.fasterxml.jackson.databind.h0.a and passes b.a to its constructor.
 */
package g.c.a.b.a

class a(
    limit: Int = 512,
    enabled: Boolean = false,
    test: Boolean = false,
    verbose: Boolean = false
) : com.fasterxml.jackson.databind.h0.a(b.a) {
    init {
        emptySet<Any>()
    }
}
