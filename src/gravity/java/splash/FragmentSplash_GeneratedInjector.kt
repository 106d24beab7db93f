package splash

/** Marks the component that injects FragmentSplash (its billingHelper). */
interface FragmentSplash_GeneratedInjector
