/*
 * Adds a string reference to a FlaggedValue built from the given flag.
 */
package reference

import model.FlaggedValue

class ReferenceHolder(flag: Boolean, @JvmField val reference: String) : FlaggedValue(flag)
