/*
 * A callback interface for the elements of an array value. Elements arrive as nested annotations,
 * which yield a ClassVisitor, or as constants, enum references or raw values, and visitEnd follows
 * them.
 */
package app.types;

import app.names.ClassId;
import app.names.Name;
import app.constants.ConstantValue;

public interface ArrayVisitor {

    ClassVisitor visitAnnotationElement(ClassId classId);

    void visitElement(ConstantValue constantValue);

    void visitEnd();

    void visitEnumElement(ClassId classId, Name name);

    void visitValueElement(Object obj);
}
