// Stand-in for DivKit's storage internals (here divkit.binding.DbHandle): an open SQLite database.
package divkit.binding

import android.database.sqlite.SQLiteDatabase

class DbHandle(val database: SQLiteDatabase)
