@file:JvmName("MethodMetaDataKt")

package com.cylanix.android.awsdkutils.eventbus

import java.lang.reflect.Method

fun Any.eventIdentifier(): TypeKey = when (this) {
    is ClassKey -> {
        // A direct ClassKey subclass is keyed by its own class. Deeper subclasses are keyed by
        // their superclass. clazz supplies the generic part.
        val rawType =
            if (javaClass.superclass == ClassKey::class.java) this::class.java
            else javaClass.superclass
        TypeKey(rawType, clazz)
    }
    else -> TypeKey(this)
}

fun Any.subscribedMethods(): List<MethodMetaData> {
    val subscriberKey = eventIdentifier()

    // Methods are found by reflection once per key and then cached. Later subscribers with an
    // equal key reuse that first list.
    if (!SubscriptionCache.subscriptions.containsKey(subscriberKey)) {
        //Get all subscribed methods on the objects
        val subscribedMethods = this::class.java.methods.filter {
            it.isAnnotationPresent(Subscribe::class.java)
        }
        //convert them into subscriptions; this gives us early warning about subscriber errors
        val subscribers = subscribedMethods.map {
            val subscribeAnnotation = it.getAnnotation(Subscribe::class.java)!!
            it.isAccessible = true
            // Every annotated method needs at least one parameter, or registration throws here.
            var argType = it.parameterTypes[0]
            //there is an edge case here where a subscribed method doesn't take in ClassKey or ClassKey subclass
            //but has the annotation GenericClass to provide generic user information.
            //this should be bypassed. genericType would be set in this case but argType is not ClassKey
            var genericType = resolveGenericClass(this, argType, subscribeAnnotation, it)

            // A method taking Any with a resolved generic is keyed by that generic class alone. A
            // non-ClassKey parameter drops the generic.
            if (argType == Any::class.java && genericType != null) {
                argType = genericType
                genericType = null
            } else if (!ClassKey::class.java.isAssignableFrom(argType)) {
                genericType = null
            }

            val method: (Any, Any) -> Unit = { target: Any, event: Any -> it(target, event) }
            MethodMetaData(
                method = method,
                argType = TypeKey(argType, genericType),
                threadType = subscribeAnnotation.thread
            )
        }
        SubscriptionCache.subscriptions[subscriberKey] = subscribers.toList()
    }

    return SubscriptionCache.subscriptions[subscriberKey]!!
}

fun resolveGenericClass(subscriber: Any, arg1: Class<*>, annotation: Subscribe, method: Method): Class<*>? {
    // An explicit genericClass on the annotation wins over the subscriber's clazz.
    if (annotation.genericClass != UndefinedGeneric::class) {
        return annotation.genericClass.java
    }

    val genericType1: Class<*>?
    if (ClassKey::class.java.isAssignableFrom(arg1) && subscriber is ClassKey) {
        genericType1 = subscriber.clazz
    } else if (Any::class.java.isAssignableFrom(arg1) && subscriber is ClassKey) {
        genericType1 = subscriber.clazz
    } else if (ClassKey::class.java == arg1) {
        // A parameter of exactly ClassKey requires a ClassKey subscriber to supply clazz. Other
        // types fall through to null.
        throw IllegalArgumentException("Trying to receive generic event on method ${method.name} but subscriber does not provide generic information")
    } else {
        genericType1 = null
    }

    return genericType1
}
