/*
 * A function-descriptor check that passes only when none of the value parameters declares or
 * inherits a default value or is a vararg.
 */
package descriptor.checks

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.util.Check

object NoVarargsOrDefaultsCheck : Check {
    override fun check(functionDescriptor: FunctionDescriptor)
            = functionDescriptor.valueParameters.none { DescriptorUtilsKt.declaresOrInheritsDefaultValue(it) || it.varargElementType != null }
    override fun getDescription() = "should not have varargs or parameters with default values"
    /**
     * Delegates to the Check interface's default implementation, which builds its result from
     * check and getDescription.
     */
    override fun invoke(functionDescriptor: FunctionDescriptor): String? = Check.DefaultImpls.invoke(this, functionDescriptor)
}
