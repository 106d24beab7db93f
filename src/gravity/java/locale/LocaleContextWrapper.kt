package locale

import android.content.Context
import android.content.ContextWrapper

/** The activity's base context, already configured for the chosen APP_LOCALE. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
