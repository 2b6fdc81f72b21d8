/*
 * Carries an optional DataImageStyles under own, null by default. Equality and hashing use only
 * that field, and a null own hashes to 0.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public class DataImageTransitions(
  public val own: DataImageStyles? = null
) {
  public companion object;
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DataImageTransitions) return false
    if (own != other.own) return false
    return true
  }

  override fun hashCode(): Int {
    return own.hashCode()
  }

  override fun toString(): String = "DataImageTransitions(own=$own)"
}
