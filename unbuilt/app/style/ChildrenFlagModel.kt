/*
 * A BaseModel with a visibility flag and a required list of child BaseModels, passing predicates,
 * conditions and source to the superclass.
 */
package app.style

import ud.b_2

class ChildrenFlagModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  val isVisible: Boolean,
  val children: b_2<BaseModel>,
): BaseModel(predicates, conditions, source)
