/*
 * Carries an optional ColumnStyle under own, null by default. Equality and hashing use only that
 * field, and a null own hashes to 0.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public class ColumnTransitions(
  public val own: ColumnStyle? = null
) {
  public companion object;
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ColumnTransitions) return false
    if (own != other.own) return false
    return true
  }

  override fun hashCode(): Int {
    return own.hashCode()
  }

  override fun toString(): String = "ColumnTransitions(own=$own)"
}
