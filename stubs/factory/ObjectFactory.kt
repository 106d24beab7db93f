// Stand-in for Glide's FactoryPools.Factory (here under factory.ObjectFactory): makes a new pooled object.
package factory

interface ObjectFactory {
    fun createDigest(): Any
}
