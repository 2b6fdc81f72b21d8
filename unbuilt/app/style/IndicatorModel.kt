/*
 * A BaseModel describing an indicator by its active index, its visibility and its text.
 */
package app.style

import text.TextValue
import ud.b_2

/**
 * The indicator RouteKey is required, while activeIndicator and inactiveIndicator may be null.
 */
class IndicatorModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  val activeIndex: Int,
  val visible: Boolean,
  val indicatorText: TextValue,
  val indicator: RouteKey,
  val activeIndicator: RouteKey?,
  val inactiveIndicator: RouteKey?,
): BaseModel(predicates, conditions, source)
