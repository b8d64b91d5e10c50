// Stand-in for androidx.constraintlayout.widget.ConstraintLayout, reduced to what the layouts use: vertical
// guidelines at guidePercent of the width, and children spanning the full height between the parent's edges
// and the guidelines they are constrained to.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import constraint.GuideParams;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GuideParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new GuideParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof GuideParams;
    }

    private int edge(int id, int width, int fallback) {
        // Only a Guideline target yields a position here, and any other id falls back to the
        // parent edge, whereas ConstraintLayout would constrain to that view's side.
        View guide = id == -1 ? null : findViewById(id);
        if (guide instanceof Guideline) {
            // Only guidePercent is read here, whereas a real Guideline may also be placed by
            // guideBegin or guideEnd.
            return Math.round(((GuideParams) guide.getLayoutParams()).guidePercent * width);
        }
        return fallback;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            GuideParams p = (GuideParams) child.getLayoutParams();
            int w = child instanceof Guideline ? 0 : edge(p.endToStart, width, width) - edge(p.startToEnd, width, 0);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            GuideParams p = (GuideParams) child.getLayoutParams();
            int left = child instanceof Guideline ? edge(child.getId(), width, 0) : edge(p.startToEnd, width, 0);
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
        }
    }
}
