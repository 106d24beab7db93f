// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration as the merged factory reads it (here
// under sqlite.OpenHelperConfiguration): what database to open and how.
package sqlite

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class OpenHelperConfiguration(
    @JvmField val context: Context?,
    @JvmField val name: String?,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback?,
    @JvmField val flag: Boolean
)
