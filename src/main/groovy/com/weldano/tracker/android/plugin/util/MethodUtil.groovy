/*
 * Returns the method as declared directly on a Javassist class; if the class lacks one, adds a
 * same-signature, same-modifier method whose body passes all arguments ($$) to the superclass
 * version.
 */
package com.weldano.tracker.android.plugin.util

import javassist.CtClass
import javassist.CtMethod
import javassist.CtNewMethod
import javassist.NotFoundException

final class MethodUtil {
    static CtMethod getOrAddMethod(CtClass target, CtMethod method) {
        try {
            // Only methods declared in target itself match, by name and exact parameter types;
            // inherited ones raise NotFoundException.
            return target.getDeclaredMethod(method.name, method.parameterTypes)
        } catch (NotFoundException ignored) {
            // Not declared here: add an override that calls the super implementation
            CtMethod newMethod = CtNewMethod.make(
                    method.modifiers, method.returnType, method.name,
                    method.parameterTypes, method.exceptionTypes,
                    "super.${method.name}(\$\$);", target)
            target.addMethod(newMethod)
            return newMethod
        }
    }
}
