/*
 * Provides the resolver type that SdkDependencies takes as its settings argument; its lookup
 * returns null for every parameter.
 */
package app.raltetia.di

import descriptors.TypeParameterDescriptor
import javastructure.JavaTypeParameter

/**
 * Resolver that never resolves a type parameter.
 */
class TypeParameterResolver : JavaTypeParameterResolver {
    /**
     * DEFAULT and UNRESOLVED are distinct instances with identical behaviour, since the class
     * holds no state.
     */
    companion object {
        @JvmField
        val DEFAULT = TypeParameterResolver()

        @JvmField
        val UNRESOLVED = TypeParameterResolver()
    }

    override fun resolveJavaTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? {
        return null
    }
}
