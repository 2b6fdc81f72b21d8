/*
 * A single-method factory that returns a ClassVisitor for a given class id and annotation
 * descriptor.
 */
package app.types;

import app.names.ClassId;
import app.descriptors.AnnotationDescriptor;

public interface AnnotationVisitorFactory {
    ClassVisitor createClassAnnotationVisitor(ClassId classId, AnnotationDescriptor annotationDescriptor);
}
