// Stand-in for androidx.constraintlayout.widget.ConstraintLayout.LayoutParams: the guideline percent and the
// horizontal constraints to a guideline that the ConstraintLayout stand-in honours.
package constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.appatsi.safeharborvpn.R;

public class GuideParams extends ViewGroup.MarginLayoutParams {
    public float guidePercent = -1f;
    public int startToEnd = -1;
    public int endToStart = -1;

    public GuideParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the guide percent and two horizontal constraints are read; the real params read
        // every constraint attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
        guidePercent = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintGuide_percent, -1f);
        startToEnd = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf, -1);
        endToStart = a.getResourceId(R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf, -1);
        a.recycle();
    }

    public GuideParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
