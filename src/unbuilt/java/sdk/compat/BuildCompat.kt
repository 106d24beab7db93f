package sdk.compat

import android.os.Build
import java.util.Locale
import sdk.extensions.SdkExtensionHelper

abstract class BuildCompat {

    companion object {

        const val UNSET = 0;

        /**
         * Checks whether a pre-release [Build.VERSION.CODENAME] is at or after [codename].
         */
        @JvmStatic
        fun isCodenameAtLeast(codename: String): Boolean {
            // Release builds report the codename "REL", so this is false on any final release. On
            // previews the compare is by string order, e.g. "UPSIDEDOWNCAKE" vs "VANILLAICECREAM"
            // is false because U sorts before V. Locale.ROOT keeps the upper-casing independent of
            // the device locale.
            return "REL" != Build.VERSION.CODENAME &&
                    Build.VERSION.CODENAME.uppercase(Locale.ROOT)
                        .compareTo(codename.uppercase(Locale.ROOT)) >= 0
        }

        /**
         * Checks that the device is running S.
         *
         * @return `true` if the device is running S, `false` otherwise
         */
        @JvmStatic
        fun isAtLeastS(): Boolean {
            // Also true on an R-level preview whose codename is S or later, before SDK_INT itself
            // reaches S.
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ||
                    (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && isCodenameAtLeast("S"))
        }


        /**
         * Checks that the device is running VanillaIceCream.
         *
         * @return `true` if the device is running VanillaIceCream, `false` otherwise
         */
        @JvmStatic
        fun isAtLeastV(): Boolean {
            // Same preview rule, one level up: an UPSIDE_DOWN_CAKE build with a VanillaIceCream or
            // later codename counts.
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM ||
                    (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE && isCodenameAtLeast("VanillaIceCream"))
        }

        /**
         * Runs once, when the companion is first loaded. Each extension query happens only at API
         * level 30 or higher.
         */
        init {

            if (Build.VERSION.SDK_INT >= 30) {
                SdkExtensionHelper.getExtensionVersion(30) // android.os.Build.VERSION_CODES.R
            }
            if (Build.VERSION.SDK_INT >= 30) {
                SdkExtensionHelper.getExtensionVersion(31) // android.os.Build.VERSION_CODES.S
            }
            if (Build.VERSION.SDK_INT >= 30) {
                SdkExtensionHelper.getExtensionVersion(33) // android.os.Build.VERSION_CODES.TIRAMISU
            }
            if (Build.VERSION.SDK_INT >= 30) {
                SdkExtensionHelper.getExtensionVersion(1000000) // android.os.ext.SdkExtensions.AD_SERVICES
            }
        }
    }
}
