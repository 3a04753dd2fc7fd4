package com.evvotia.common.utils.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Steps one under the other, each with its time: those before the complecting position are done,
 * the step at it is the current one. reverseDraw(true) lists the last step first.
 */
public class VerticalStepView extends StepView {

    private List<String> texts = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    private boolean reverse;
    private int complectingPosition;

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VerticalStepView setStepViewTexts(List<String> texts) {
        this.texts = texts;
        render();
        return this;
    }

    public VerticalStepView setTimes(List<String> times) {
        this.times = times;
        render();
        return this;
    }

    public VerticalStepView reverseDraw(boolean reverse) {
        this.reverse = reverse;
        render();
        return this;
    }

    public VerticalStepView setStepsViewIndicatorComplectingPosition(int position) {
        complectingPosition = position;
        render();
        return this;
    }

    @Override
    void render() {
        removeAllViews();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            order.add(i);
        }
        if (reverse) {
            Collections.reverse(order);
        }
        int lineWidth = (int) getResources().getDisplayMetrics().density;
        int lineHeight = lineWidth * 20;
        for (int n = 0; n < order.size(); n++) {
            int i = order.get(n);
            int state = i < complectingPosition ? COMPLETED : i == complectingPosition ? CURRENT : UNDO;
            if (n > 0) {
                addView(line(state, lineWidth, lineHeight));
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(icon(state));
            row.addView(text(texts.get(i), state));
            String time = i < times.size() ? times.get(i) : null;
            if (time != null && !time.isEmpty()) {
                row.addView(text("  " + time, state));
            }
            addView(row);
        }
    }
}
