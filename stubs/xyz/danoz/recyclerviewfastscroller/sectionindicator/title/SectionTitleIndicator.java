// Stand-in (recyclerviewfastscroller): the fast scroller library is not served. This indicator is a
// bubble with a title (e.g. the top row's first letter) that subclasses set for each section.
package xyz.danoz.recyclerviewfastscroller.sectionindicator.title;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;

public abstract class SectionTitleIndicator<T> extends FrameLayout implements SectionIndicator<T> {
    private final TextView title;
    private final GradientDrawable bubble = new GradientDrawable();

    public SectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(24);
        bubble.setShape(GradientDrawable.OVAL);
        title.setBackground(bubble);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public CharSequence getTitleText() {
        return title.getText();
    }

    public void setIndicatorBackgroundColor(int color) {
        bubble.setColor(color);
    }

    public void setIndicatorTextColor(int color) {
        title.setTextColor(color);
    }
}
