/*
 * A function-descriptor check that passes when a star-projected KProperty type is a subtype of the
 * second value parameter's type with nullability removed. So KProperty<*>, its supertypes and
 * their nullable forms are all accepted.
 */
package descriptor.checks

import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.util.Check

object SecondParameterKPropertyCheck : Check {
    override fun check(functionDescriptor: FunctionDescriptor): Boolean {
        // The parameter is indexed directly, so a descriptor with fewer than two value parameters
        // throws here instead of failing the check.
        val secondParameter = functionDescriptor.valueParameters[1]
        val reflectionTypes: ReflectionTypes.Companion = ReflectionTypes.Companion
        // The KProperty type is built from the module that owns the parameter; if it cannot be
        // created, the result is null and the check fails.
        val kPropertyType = reflectionTypes.createKPropertyStarType(DescriptorUtilsKt.getModule(secondParameter))
        return kPropertyType != null && TypeUtilsKt.isSubtypeOf(kPropertyType, TypeUtilsKt.makeNotNullable(secondParameter.type))
    }

    override fun getDescription() = "second parameter must be of type KProperty<*> or its supertype"
    override fun invoke(functionDescriptor: FunctionDescriptor): String? = Check.DefaultImpls.invoke(this, functionDescriptor)
}
