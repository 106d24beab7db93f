/*
 * Inflates the language screen's binding through LanguageBindingInflater and checks that each
 * bound view has its expected id: the list, the submit view and the two ad views. It also checks
 * that the first of supportedLanguages is English, with code en and matching local names.
 */
package language

import androidx.appcompat.app.AppCompatActivity
import app.common.supportedLanguages
import app.ui.binding.FragmentLanguageBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageBindingInflaterTest {

    @Test
    fun languageScreenBindsItsListSubmitAndAdSlots() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The inflater gets a null parent and attach set to false, so the root stands alone. The
        // cast fails if another binding type comes back.
        val binding = LanguageBindingInflater.INFLATER_INSTANCE.invoke(activity.layoutInflater, null, false) as FragmentLanguageBinding
        assertEquals(R.id.languages_list, binding.languagesList.id)
        assertEquals(R.id.indicatesubmit, binding.indicatesubmit.id)
        assertEquals(R.id.ad_holder, binding.adHolder.id)
        assertEquals(R.id.shimmer_container_setting, binding.shimmerContainerSetting.id)

        // The list offers English first; code is what pref "locale" stores, under the names the list reads.
        val english = supportedLanguages().first()
        assertEquals("en", english.code)
        assertEquals("English", english.name)
        assertEquals(english.languageLocalName, english.localName)
    }
}
