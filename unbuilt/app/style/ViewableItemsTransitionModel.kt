/*
 * Works like TransitionModel but also carries viewableItems, a b_2 with an unspecified element
 * type, next to the transition.
 */
package app.style

import ud.b_2

class ViewableItemsTransitionModel(
    predicates: b_2<Predicate>?,
    conditions: b_2<Condition>?,
    source: ContentSource?,
    val viewableItems: b_2<*>,
    val transition: CloseButtonElementsSerializer,
) : BaseModel(predicates, conditions, source)
