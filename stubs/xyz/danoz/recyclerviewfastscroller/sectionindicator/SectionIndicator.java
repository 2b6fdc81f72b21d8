// Stand-in (recyclerviewfastscroller): the fast scroller library is not served. A section indicator
// shows the section of the list's top row.
package xyz.danoz.recyclerviewfastscroller.sectionindicator;

public interface SectionIndicator<T> {
    void setSection(T section);
}
