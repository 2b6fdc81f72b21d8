/*
 * A BaseModel carrying a required lightUrl plus an optional darkUrl and an optional altUrl.
 */
package app.style

import ud.b_2

class LightUrlModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  val lightUrl: String,
  val darkUrl: String?,
  val altUrl: String?,
) : BaseModel(predicates, conditions, source)
