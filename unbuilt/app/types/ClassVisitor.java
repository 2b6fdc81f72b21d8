/*
 * A callback interface for named entries. Array entries return an ArrayVisitor, and entries given
 * a ClassId and a Name return a nested ClassVisitor. Constants, nested references and plain values
 * arrive through void calls, and visitEnd ends the visit.
 */
package app.types;

import app.names.ClassId;
import app.names.Name;
import app.constants.ConstantValue;

public interface ClassVisitor {

    ArrayVisitor visitArrayEntry(Name name);

    void visitConstantEntry(Name name, ConstantValue constantValue);

    ClassVisitor visitEnumEntry(ClassId classId, Name name);

    void visitEnd();

    void visitNestedEntry(Name name, ClassId classId, Name name2);

    void visitValue(Name name, Object obj);
}
