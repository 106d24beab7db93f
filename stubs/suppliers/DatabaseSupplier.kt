// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): supplies the database,
// kind tells the call sites apart.
package suppliers

import storage.DatabaseHolder

class DatabaseSupplier(val holder: DatabaseHolder, val kind: Int)
