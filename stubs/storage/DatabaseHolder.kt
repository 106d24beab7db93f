// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the storage's parts,
// set one by one while the storage is assembled.
package storage

import database.DatabaseWrapper
import database.LazyDatabase
import sqlite.OpenHelper

class DatabaseHolder(val kind: Int) {
    var openHelper: OpenHelper? = null
    var database: LazyDatabase? = null
    var databaseAccess: DatabaseWrapper? = null
    var migrations: Map<Pair<Int, Int>, SchemaMigration> = emptyMap()
    var statements: StorageStatements? = null
}
