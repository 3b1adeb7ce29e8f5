/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The column of options a picker shows: a list where one item is the current one, drawn in the
 * centre colour while the rest are grey. A tap makes an item current.
 */
public class WheelView extends ListView {

    /** Divider lines across the whole width (FILL) or only under the text (WRAP). */
    public enum DividerType {
        FILL, WRAP
    }

    private int textColorCenter = Color.BLACK;
    private float textSize = 18;

    public WheelView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setDividerType(DividerType.FILL);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setDividerType(DividerType type) {
        int inset = type == DividerType.WRAP ? (int) (48 * getResources().getDisplayMetrics().density) : 0;
        setDivider(new InsetDrawable(new ColorDrawable(0xFFD5D5D5), inset, 0, inset, 0));
        setDividerHeight(1);
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    /** Size of the options' text, in sp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setItems(List<String> items) {
        setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                row.setText(getItem(position));
                boolean current = position == getCurrentItem();
                row.setTextColor(current ? textColorCenter : Color.GRAY);
                row.setBackgroundColor(current ? 0xFFEDEDED : Color.TRANSPARENT);
                return row;
            }
        });
    }

    public void setCurrentItem(int index) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, getAdapter().getCount() - 1));
        setItemChecked(index, true);
        setSelection(index);
        ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
    }

    /** The current item's index, 0 when there are no options. */
    public int getCurrentItem() {
        int checked = getCheckedItemPosition();
        return checked == INVALID_POSITION ? 0 : checked;
    }
}
