package app.offers.bindings

import app.descriptors.MemberDescriptor
import app.fields.FieldInfo

// Builds a factory that lazily evaluates the field's initial value for the given descriptor.
internal fun initializerFactory(
    scope: LazyScope,
    field: FieldInfo,
    descriptor: MemberDescriptor,
) = {
    scope.context.components.lazyFactory.createNullableLazy {
        // Each call of the returned function makes a new lazy, so evaluation runs again per call.
        // The result may be null.
        scope.context.components.fieldEvaluator.evaluate(field, descriptor)
    }
}
