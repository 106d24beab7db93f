// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): two values kept together.
package common

class Pairing(val left: Any?, val right: Any?)
