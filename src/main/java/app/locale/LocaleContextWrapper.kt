package app.locale

import android.content.Context
import android.content.ContextWrapper

/** The activity's base context, already configured with the chosen locale. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
