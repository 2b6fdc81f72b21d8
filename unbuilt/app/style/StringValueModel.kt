/*
 * A BaseModel holding a required string value and a list of child BaseModels that may be null.
 */
package app.style

import ud.b_2

class StringValueModel(
    predicates: b_2<Predicate>?,
    conditions: b_2<Condition>?,
    source: ContentSource?,
    val children: b_2<BaseModel>?,
    val value: String,
) : BaseModel(predicates, conditions, source)
