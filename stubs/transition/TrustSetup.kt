// Stand-in for androidx.transition's slide calculation (private in the library, merged into
// CommonHelpers): how far a sliding view moves vertically.
package transition

import android.view.View
import android.view.ViewGroup

interface TrustSetup {
    fun getVerticalTranslation(position: Int, view: View, sceneRoot: ViewGroup): Float
}
