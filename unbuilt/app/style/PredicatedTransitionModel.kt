/*
 * Keeps its own non-null predicates, children and TransitionSpec, while it passes null for all
 * three BaseModel constructor arguments.
 */
package app.style

import ud.b_2

class PredicatedTransitionModel(
    val predicates: b_2<Predicate>,
    val children: b_2<BaseModel>,
    val transition: TransitionSpec,
) : BaseModel(null, null, null)
