package fragments

/** Marks the component that injects FragmentDrawer (it has no injected fields). */
interface FragmentDrawerGeneratedInjector
