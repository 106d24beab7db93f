// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): access to the lazily
// opened database.
package database

class DatabaseWrapper(val database: LazyDatabase)
