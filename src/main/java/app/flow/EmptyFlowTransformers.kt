/*
 * Holds one shared FlowTransformer built from empty sets and false.
 */
package app.flow

private val instance: FlowTransformer = EmptyFlowTransformer(
    emptySet(), emptySet(),
    emptySet(), emptySet(),
    emptySet(), false
)

fun getInstance() : FlowTransformer {
    return instance
}
