package app.annotation

/** Marks a class as a plain data model of a file format. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class DataModel
