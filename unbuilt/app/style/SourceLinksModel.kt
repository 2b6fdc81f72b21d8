/*
 * A ChildrenBaseModel that adds a LinkOpenTarget and a src string on top of the children and
 * shared fields it passes up.
 */
package app.style

import ud.b_2

class SourceLinksModel(
  predicates: b_2<Predicate>?,
  conditions: b_2<Condition>?,
  source: ContentSource?,
  children: b_2<BaseModel>,
  val openLinks: LinkOpenTarget,
  val src: String,
): ChildrenBaseModel(predicates, conditions, source, children)
