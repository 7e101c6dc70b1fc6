package com.lanvalio.comm.util

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {

    /**
     * Inflates the ViewBinding named as a type argument of the owner's class or of one of its superclasses,
     * through the binding's static inflate(LayoutInflater).
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
        var clazz: Class<*>? = genericOwner.javaClass
        while (clazz != null) {
            // genericSuperclass is a ParameterizedType only where the type arguments are written
            // out, so the walk climbs until a class has them.
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                for (argument in type.actualTypeArguments) {
                    // The first ViewBinding argument wins; an open type variable is not a Class
                    // and is skipped.
                    if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                        // The null receiver works because inflate is static. A binding without
                        // inflate(LayoutInflater) throws NoSuchMethodException.
                        return argument.getMethod("inflate", LayoutInflater::class.java)
                            .invoke(null, layoutInflater) as VB
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("There is no ViewBinding type argument on ${genericOwner.javaClass.name}")
    }
}
