/*
 * A BaseModel whose only own field is a transition, typed as CloseButtonElementsSerializer.
 */
package app.style

import ud.b_2

class TransitionModel(
    predicates: b_2<Predicate>?,
    conditions: b_2<Condition>?,
    source: ContentSource?,
    val transition: CloseButtonElementsSerializer,
) : BaseModel(predicates, conditions, source)
