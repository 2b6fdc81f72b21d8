/*
 * A BaseModel holding one PageContent child and an enabled flag, and it always passes null as the
 * source.
 */
package app.style

import ud.b_2

class ChildModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  val enabled: Boolean,
  val child: PageContent,
) : BaseModel(predicates, conditions, null)
