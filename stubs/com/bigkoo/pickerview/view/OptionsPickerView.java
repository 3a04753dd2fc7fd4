// Stand-in for Android-PickerView's OptionsPickerView (not served by Maven Central): up to three
// linked list columns in a dialog; tapping a row selects it, confirm hands the selected indices to
// the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends T> options1Items = Collections.emptyList();
    private List<? extends List<? extends T>> options2Items;
    private List<? extends List<? extends List<? extends T>>> options3Items;
    private final int[] selected = new int[3];
    private final ListView[] columns = new ListView[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<? extends T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        selected[0] = selected[1] = selected[2] = 0;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int c = 0; c < 3; c++) {
            columns[c] = null;
            if (c >= count) continue;
            final int column = c;
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener((parent, view, position, id) -> select(column, position));
            columns[c] = list;
            row.addView(list, new LinearLayout.LayoutParams(0, height, 1f));
        }
        refresh(0);
        return row;
    }

    private void select(int column, int position) {
        selected[column] = position;
        for (int c = column + 1; c < 3; c++) {
            selected[c] = options.restoreItem ? 0 : Math.max(0, Math.min(selected[c], items(c).size() - 1));
        }
        refresh(column + 1);
    }

    /** The rows of a column under the current selection of the columns left of it. */
    private List<?> items(int column) {
        if (column == 0) return options1Items;
        if (column == 1) return at(options2Items, selected[0]);
        return at(at(options3Items, selected[0]), selected[1]);
    }

    private static <E> List<? extends E> at(List<? extends List<? extends E>> lists, int index) {
        if (lists == null || index >= lists.size() || lists.get(index) == null) return Collections.emptyList();
        return lists.get(index);
    }

    private void refresh(int fromColumn) {
        for (int c = fromColumn; c < 3; c++) {
            ListView list = columns[c];
            if (list == null) continue;
            List<String> texts = new ArrayList<>();
            for (Object item : items(c)) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    android.widget.TextView v = (android.widget.TextView) super.getView(position, convertView, parent);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                    v.setTextColor(options.textColorCenter);
                    return v;
                }
            });
            if (!texts.isEmpty()) list.setItemChecked(selected[c], true);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
    }
}
