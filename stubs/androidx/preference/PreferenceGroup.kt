// Stand-in for AndroidX Preference's PreferenceGroup (androidx.preference is not a dependency here) as R8 left it
// (DispatchTask kind 28): i keeps the ids of removed preferences by key, for reuse.
package androidx.preference

class PreferenceGroup {
    @JvmField
    val i = HashMap<String, Long>()
}
