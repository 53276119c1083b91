package Db

import java.lang.annotation.Documented
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * Specifies which [a_2] to use for the annotated class or type.
 */
@Documented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
public annotation class g_2(public val with: KClass<out a_2<*>> = a_2::class)
