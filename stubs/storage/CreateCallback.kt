// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): what runs when the
// database is created.
package storage

class CreateCallback(val holder: DatabaseHolder)
