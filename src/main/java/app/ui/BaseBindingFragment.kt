package app.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import app.fragment.LayoutFragment

abstract class BaseBindingFragment<B: ViewBinding>(
    @LayoutRes layout: Int,
    val bindingInflater: (View) -> B
) : LayoutFragment(layout) {

    private var _binding: B?=null
    /**
     * Throws NullPointerException if read before onViewCreated or after onDestroyView.
     */
    val binding: B get() = _binding!!

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind the view after creation
        _binding = bindingInflater(view)

        // Post the block to run after the view is laid out
        view.post {
            val current = _binding ?: return@post
            onBindingReady(current)
            bindViews(current)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it keeps the fragment from holding the destroyed view hierarchy.
        _binding=null
    }

    abstract fun bindViews(binding: B)

    open fun onBindingReady(binding: B) {
        // Default empty implementation, can be overridden by subclasses if needed
    }
}
