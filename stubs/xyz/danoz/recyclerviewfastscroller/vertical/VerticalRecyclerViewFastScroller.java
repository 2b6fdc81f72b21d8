// Stand-in (recyclerviewfastscroller): the fast scroller library is not served. This scroller is a
// track beside a list: dragging it scrolls the list in proportion, and while the list scrolls its
// section indicator shows the section (SectionIndexer) of the top row.
package xyz.danoz.recyclerviewfastscroller.vertical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;

/**
 * Unlike the library's scroller, this one draws no handle and never moves, shows or hides the
 * section indicator; it only sets the indicator's section.
 */
public class VerticalRecyclerViewFastScroller extends FrameLayout {
    private RecyclerView recyclerView;
    private SectionIndicator<Object> sectionIndicator;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            showSectionOf(topPosition());
        }
    };

    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    public void setSectionIndicator(SectionIndicator<?> indicator) {
        sectionIndicator = (SectionIndicator<Object>) indicator;
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) return false;
        int count = recyclerView.getAdapter().getItemCount();
        int position = Math.max(0, Math.min(count - 1, (int) (event.getY() / getHeight() * count)));
        recyclerView.scrollToPosition(position);
        showSectionOf(position);
        return true;
    }

    private int topPosition() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : 0;
    }

    private void showSectionOf(int position) {
        if (sectionIndicator == null || recyclerView == null || position < 0) return;
        if (recyclerView.getAdapter() instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) recyclerView.getAdapter();
            Object[] sections = indexer.getSections();
            int section = indexer.getSectionForPosition(position);
            if (section >= 0 && section < sections.length) sectionIndicator.setSection(sections[section]);
        }
    }
}
