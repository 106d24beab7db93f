// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the SQLite open helper
// of the storage's database file.
package sqlite

import android.content.Context
import storage.CreateCallback
import storage.UpgradeCallback

class OpenHelper(val context: Context, val name: String, val onCreate: CreateCallback, val onUpgrade: UpgradeCallback)
