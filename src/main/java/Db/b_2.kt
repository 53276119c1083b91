/*
 * Declares an internal, parameterless marker annotation, kept at runtime, for classes and types.
 */
package Db

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
internal annotation class b_2
