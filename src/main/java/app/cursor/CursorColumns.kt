package app.cursor

import android.database.Cursor
import androidx.room.util.CursorUtil

/** Column lookup for the DAO's row readers. */
object CursorColumns {
    /** Throws when the cursor has no such column. */
    @JvmStatic
    fun columnIndexOf(name: String, cursor: Cursor): Int = CursorUtil.getColumnIndexOrThrow(cursor, name)
}
