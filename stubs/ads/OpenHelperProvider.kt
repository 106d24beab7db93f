// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): a provider of open
// helpers, kind tells the call sites apart.
package ads

class OpenHelperProvider(val kind: Int)
