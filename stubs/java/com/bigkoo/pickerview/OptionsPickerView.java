/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen that lists one level of options (an option's text is its
 * IPickerViewData text, else its toString). The user picks one; 确定 hands its index to the
 * listener and closes, 取消 just closes. Levels two and three are not offered: the listener
 * gets 0 for them.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** The option that is current when the picker opens; only the first level is used. */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            // option2 and option3 are dropped in this stub, whereas Android-PickerView keeps all
            // three as the starting positions of its linked wheels.
            this.option1 = option1;
            return this;
        }

        /** The list never wraps round (every caller asks for that). */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            // All three flags are ignored in this stub, whereas Android-PickerView hands each one
            // to its own wheel so that the wheel wraps round.
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final WheelView wheel;
    private List<T> items = new ArrayList<T>();

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(context, "取消");
        TextView title = barButton(context, builder.title);
        title.setTextColor(Color.BLACK);
        final TextView confirm = barButton(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        wheel = new WheelView(context);
        wheel.setDividerType(builder.dividerType);
        wheel.setTextColorCenter(builder.textColorCenter);
        wheel.setTextSize(builder.contentTextSize);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * density)));
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null && !items.isEmpty()) {
                    builder.listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, confirm);
                }
            }
        });
    }

    private static TextView barButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF2A8CE5);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        List<String> texts = new ArrayList<String>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        wheel.setItems(texts);
        wheel.setCurrentItem(builder.option1);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
