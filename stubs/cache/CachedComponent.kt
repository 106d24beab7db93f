// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): a component built once and then kept.
package cache

class CachedComponent(var value: Any? = null)
