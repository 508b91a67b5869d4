/*
 * A singleton function-reference object for IntrinsicSizeSource.maxIntrinsicWidth(int). invoke
 * casts its first argument to the source and its second to Number, calls the method with the int
 * value, and boxes the result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class MaxIntrinsicWidthFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    public static final MaxIntrinsicWidthFunction INSTANCE = new MaxIntrinsicWidthFunction(2, IntrinsicSizeSource.class, "maxIntrinsicWidth", "maxIntrinsicWidth(I)I", 0);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Integer.valueOf(((IntrinsicSizeSource) obj).maxIntrinsicWidth(((Number) obj2).intValue()));
    }

    public MaxIntrinsicWidthFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
