/*
 * Inflates the speed-test layout under the app theme and checks the speedometer's maximum and the
 * status view's id. It animates the needle to one speed over 300 ms of looper time and checks the
 * resulting angle within 0.01 degrees. It then checks that a second animateSpeed call leaves a
 * single listener on the view's private animator.
 */
package bindings

import android.animation.ValueAnimator
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.SpeedoMeterView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTestBindingTest {

    @Test
    fun theSpeedTestLayoutBindsAndTheNeedleFollowsTheSpeed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val binding = SpeedTestBinding.inflate(activity.layoutInflater, null, false)
        // The layout's spvMaxSpeeds reaches the view through the SpeedometerView styleable.
        assertEquals(100, binding.speedometer.maxSpeed)
        assertEquals(R.id.txtStatus, binding.txtStatus.id)

        binding.speedometer.animateSpeed(20f)
        // Three hundred milliseconds of looper time are expected to carry the animation to its end
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // 20 Mbps points the needle straight up.
        assertEquals(90f, binding.speedometer.needleAngle, 0.01f)

        // A second sample replaces the first one's listeners on the view's animator.
        binding.speedometer.animateSpeed(40f)
        // animator is a private field, so reflection reads it to count the listeners left after
        // the second call.
        val animator = SpeedoMeterView::class.java.getDeclaredField("animator").apply { isAccessible = true }
        assertEquals(1, (animator.get(binding.speedometer) as ValueAnimator).listeners.size)
    }
}
