/*
 * A ChildrenBaseModel that adds a ProgressionDirection, and it passes predicates, conditions,
 * source and children to the superclass unchanged.
 */
package app.style

import ud.b_2

class ProgressionModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  children: b_2<BaseModel>,
  val progressionDirection: ProgressionDirection,
  ): ChildrenBaseModel(predicates, conditions, source, children)
