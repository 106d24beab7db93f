// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the statements run on
// the storage.
package storage

class StorageStatements(val holder: DatabaseHolder)
