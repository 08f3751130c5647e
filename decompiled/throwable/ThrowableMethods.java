/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the class
 * is first initialized, and exposes it as a static field. The field stays null if no such method
 * is found.
 */
package throwable;

import checks.Checks;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Checks.checkNotNull(methods);
        Method found = null;
        int length = methods.length;
        for (int index = 0; index < length; index++) {
            Method method = methods[index];
            if (Checks.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Checks.checkExpressionNotNull(parameterTypes, "getParameterTypes(...)");
                // A method matches only if it has exactly one parameter of type exactly Throwable;
                // any other arity or parameter type gives null here and is skipped.
                Class cls = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Checks.areEqual(cls, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // getSuppressed is searched for, but the result is not kept
        int index = 0;
        for (; index < length && !Checks.areEqual(methods[index].getName(), "getSuppressed"); index++) {
        }
    }
}
