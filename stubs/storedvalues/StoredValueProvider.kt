// Stand-in for DivKit's stored value provider (here storedvalues.StoredValueProvider): marks what reads a stored
// value by name. No caller reaches it through this type.
package storedvalues

interface StoredValueProvider
