/*
 * getDefault hands back the single shared instance from getInstance.
 */
package app.flow

fun getDefault(): FlowTransformer = getInstance()
