/*
 * A stateless PlacementEvent. Any LayoutFailure equals any other, every instance hashes to 0, and
 * toString always prints a null layoutId.
 */
package app.signal;

public final class LayoutFailure implements PlacementEvent {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof LayoutFailure);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "LayoutFailure(layoutId=" + ((String) null) + ")";
    }
}
