// Stand-in for the library supplier interface DelegatingAdapter implements (here suppliers.ValueSupplier).
package suppliers

interface ValueSupplier {
    fun supply(): Any?
}
