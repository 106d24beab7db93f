package rating

import com.facebook.appevents.i
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * What the rate sheet does after a rating, by [kind]: 1 (a high rating, the store page is open)
 * closes it; 2 (a low rating) goes to the feedback screen (id R.id.reportProblemDialogFragment) and closes it.
 */
class RateDialogAction(val fragment: RateDialogFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> fragment.dismiss()
            else -> {
                i.y(fragment, R.id.reportProblemDialogFragment, null)
                fragment.dismiss()
            }
        }
    }
}
