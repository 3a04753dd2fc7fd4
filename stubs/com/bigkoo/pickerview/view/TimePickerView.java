// Stand-in for Android-PickerView's TimePickerView (not served by Maven Central): one number
// column per shown field (year, month, day, hours, minutes, seconds) in a dialog; confirm hands
// the chosen date to the OnTimeSelectListener, with the fields not shown at their first value.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    public void setDate(Calendar date) {
        options.date = date;
    }

    @Override
    protected View createContent() {
        Calendar shown = options.date != null ? options.date : Calendar.getInstance();
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (i >= options.type.length || !options.type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            int min, max, value = shown.get(FIELDS[i]);
            switch (i) {
                case 0:
                    min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
                    max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
                    break;
                case 1: min = 1; max = 12; value += 1; break;
                case 2: min = 1; max = 31; break;
                case 3: min = 0; max = 23; break;
                default: min = 0; max = 59; break;
            }
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(Math.max(min, Math.min(max, value)));
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = pickers[0] != null ? pickers[0].getValue() : Calendar.getInstance().get(Calendar.YEAR);
        int month = pickers[1] != null ? pickers[1].getValue() - 1 : 0;
        c.set(year, month, 1);
        if (pickers[2] != null) c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue());
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
