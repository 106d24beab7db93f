// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): what runs when the
// database is upgraded.
package storage

class UpgradeCallback(val holder: DatabaseHolder)
