package rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.RateSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The rate-us sheet: five stars and "not now". Its stars are heard by app.connect.SwitchCallback
 * (the rate-sheet kind: four or more stars open the store page and close the sheet through
 * RateDialogAction(1), fewer go to feedback through RateDialogAction(2)).
 */
class RateDialogFragment : BottomSheetDialogFragment() {
    var binding: RateSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RateSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnLater.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
