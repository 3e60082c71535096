/*
 * Meta-annotation, readable at runtime, carrying a retention value that defaults to RUNTIME.
 */
package unnamed

@Target( AnnotationTarget.ANNOTATION_CLASS )
@Retention( AnnotationRetention.RUNTIME )
public annotation class RetentionAnnotation( val value: AnnotationRetention = AnnotationRetention.RUNTIME )
