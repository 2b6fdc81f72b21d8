/*
 * A BaseModel combining an optional TransitionContent link action with a LinkOpenTarget and a
 * TextValue.
 */
package app.style

import text.TextValue
import ud.b_2

/**
 * The primary and secondary child lists are both nullable, so an absent list stays distinct from
 * an empty one.
 */
class OpenLinksModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  val linkAction: TransitionContent?,
  val primaryChildren: b_2<BaseModel>?,
  val secondaryChildren: b_2<BaseModel>?,
  val openLinks: LinkOpenTarget,
  val value: TextValue,
): BaseModel(predicates, conditions, source)
