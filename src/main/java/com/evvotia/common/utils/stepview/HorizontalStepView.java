package com.evvotia.common.utils.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evvotia.common.utils.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps side by side, each with its own state (see StepBean).
 */
public class HorizontalStepView extends StepView {

    private List<StepBean> steps = new ArrayList<>();

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        render();
        return this;
    }

    @Override
    void render() {
        removeAllViews();
        int lineHeight = (int) getResources().getDisplayMetrics().density;
        for (int i = 0; i < steps.size(); i++) {
            StepBean step = steps.get(i);
            if (i > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, lineHeight, 1);
                addView(line(step.getState(), 0, lineHeight), params);
            }
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.addView(icon(step.getState()));
            column.addView(text(step.getName(), step.getState()));
            addView(column);
        }
    }
}
