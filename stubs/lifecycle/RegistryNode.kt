// Stand-in for a Glide marker type (here under lifecycle.RegistryNode); no member of it is called.
package lifecycle

interface RegistryNode
