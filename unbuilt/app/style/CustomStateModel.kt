/*
 * A ChildrenBaseModel that adds a customStateKey string, and it hands predicates, conditions,
 * source and children to the superclass constructor unchanged.
 */
package app.style

import ud.b_2

class CustomStateModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  children: b_2<BaseModel>,
  val customStateKey: String,
): ChildrenBaseModel(predicates, conditions, source, children)
