/*
 * Exposes the annotations of an AnnotationOwner as AnnotationDescriptor values by converting each
 * one through a memoized function, and adds the result that AnnotationMapper gives for mapped
 * annotations.
 */
package app.raltetia.di

import annotationdefaults.AnnotationsDefaults
import annotations.AnnotationDescriptor
import annotations.Annotations
import builtins.KnownFqNames
import javaelements.AnnotationOwner
import javaload.AnnotationMapper
import lambdas.IndexedLambda
import names.FqName
import storage.LockingStorageManager
import wrappers.IndexedSequence

class AnnotationsImpl(
    val context: ResolverContext,
    val annotationOwner: AnnotationOwner,
    val isDeclared: Boolean,
) : Annotations {
    /**
     * Conversions are memoized per owner annotation. The casts require context.components to be an
     * SdkDependencies built by the resolver constructor with a LockingStorageManager in its first
     * slot, because the host-role constructor stores a String there and construction would then
     * throw ClassCastException.
     */
    val annotationDescriptors =
        ((context.components as SdkDependencies).storageManagerOrBaseUrl as LockingStorageManager)
            .memoizeNullable(IndexedLambda(this, 15))

    /**
     * Falls back to AnnotationMapper when the owner has no annotation for fqName or when the
     * memoized conversion returns null.
     */
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val javaAnnotation = annotationOwner.findAnnotation(fqName)
        if (javaAnnotation != null) {
            val descriptor = annotationDescriptors.invoke(javaAnnotation) as AnnotationDescriptor?
            if (descriptor != null) {
                return descriptor
            }
        }
        return AnnotationMapper.findMapped(fqName, annotationOwner, context)
    }

    override fun isEmpty(): Boolean {
        return annotationOwner.annotations.isEmpty()
    }

    /**
     * Yields the converted owner annotations followed by the one mapped-annotation result, and
     * drops every null along the way.
     */
    override fun iterator(): Iterator<AnnotationDescriptor> {
        return (
            annotationOwner.annotations.asSequence().map(annotationDescriptors) +
                IndexedSequence(
                    AnnotationMapper.findMapped(KnownFqNames.MAPPED_ANNOTATION, annotationOwner, context),
                    6,
                )
        ).filterNotNull()
            .iterator()
    }

    override fun hasAnnotation(fqName: FqName): Boolean = AnnotationsDefaults.hasAnnotation(this, fqName)
}
