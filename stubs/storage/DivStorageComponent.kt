// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the built storage
// component.
package storage

import androidx.core.widget.h_2

class DivStorageComponent(val backend: h_2, val executor: StatementExecutor, val holder: DatabaseHolder)
