package descriptor.checks

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.declaresOrInheritsDefaultValue
import kotlin.reflect.jvm.internal.impl.util.Check

object NoVarargsOrDefaultsCheck : Check {
    /**
     * Any parameter with a default, declared or inherited from an overridden function, or any
     * vararg parameter fails the check.
     */
    override fun check(functionDescriptor: FunctionDescriptor)
            = functionDescriptor.valueParameters.none { it.declaresOrInheritsDefaultValue() || it.varargElementType != null }
    override val description = "should not have varargs or parameters with default values"
}
