package descriptor.checks

import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.module
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isSubtypeOf
import kotlin.reflect.jvm.internal.impl.types.typeUtil.makeNotNullable
import kotlin.reflect.jvm.internal.impl.util.Check

object SecondParameterKPropertyCheck : Check {
    override fun check(functionDescriptor: FunctionDescriptor): Boolean {
        // Assumes at least two value parameters; with fewer, indexing throws instead of returning
        // false.
        val secondParameter = functionDescriptor.valueParameters[1]
        val kPropertyType = ReflectionTypes.createKPropertyStarType(secondParameter.module)
        // The parameter type is made non-null so a nullable KProperty<*>? also passes; a null
        // KProperty type from the module fails the check.
        return kPropertyType != null && kPropertyType.isSubtypeOf(secondParameter.type.makeNotNullable())
    }

    override val description = "second parameter must be of type KProperty<*> or its supertype"
}
