/* Stand-in for CityPicker of citypickerview (com.lljjcoder), which no registry serves: only the
 * members the app calls, written from those callers. Its region data is the small file
 * assets/citypicker_regions.json (a few provinces, with the districts' division codes). */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen with three columns: province, city, district. Picking a
 * province lists its cities, picking a city its districts. 确定 hands the listener the province,
 * city and district names and the district's code, then closes; 取消 tells onCancel and closes.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "";
        private String titleBackgroundColor = "#F5F5F5";
        private String confirmTextColor = "#2A8CE5";
        private String cancelTextColor = "#2A8CE5";
        private String province;
        private String city;
        private String district;
        private int visibleItemsCount = 5;
        private int itemPadding = 10;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        /** The province that is current when the picker opens. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /** The columns never wrap round here. */
        public Builder provinceCyclic(boolean cyclic) {
            // The argument is ignored because these columns are plain lists, unlike the library's
            // wheel columns, where true makes that column wrap round from its last item to its
            // first.
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** How many rows the columns show at once. */
        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        /** Padding of each row, in dp. */
        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        /** Without districts the listener gets "" for the district and its code. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private static final String DATA_FILE = "citypicker_regions.json";

    private final Builder builder;
    private final Dialog dialog;
    private final ListView provinces;
    private final ListView cities;
    private final ListView districts;
    private JSONArray regions = new JSONArray();
    private OnCityItemClickListener listener;

    private CityPicker(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        try {
            regions = new JSONArray(read(context));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = barText(context, "取消", Color.parseColor(builder.cancelTextColor));
        TextView title = barText(context, builder.title, Color.BLACK);
        TextView confirm = barText(context, "确定", Color.parseColor(builder.confirmTextColor));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        int rowHeight = (int) ((builder.textSize * 1.4f + 2 * builder.itemPadding) * density);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * builder.visibleItemsCount));
        provinces = column(context, columns);
        cities = column(context, columns);
        districts = column(context, columns);
        if (builder.onlyShowProvinceAndCity) {
            districts.setVisibility(View.GONE);
        }
        dialog.setContentView(root);

        provinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(provinces, position);
                fillCities(null, null);
            }
        });
        cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(cities, position);
                fillDistricts(null);
            }
        });
        districts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(districts, position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    confirm();
                }
            }
        });

        fill(provinces, regions, builder.province);
        fillCities(builder.city, builder.district);
    }

    private static String read(Context context) throws IOException {
        InputStream in = context.getAssets().open(DATA_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private ListView column(final Context context, LinearLayout parent) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    /** Lists the names in items on list and makes the one named current (else the first) current. */
    private void fill(final ListView list, JSONArray items, String current) {
        final float density = list.getResources().getDisplayMetrics().density;
        List<String> names = new ArrayList<String>();
        int index = 0;
        for (int i = 0; i < items.length(); i++) {
            String name = items.optJSONObject(i).optString("name");
            names.add(name);
            if (name.equals(current)) {
                index = i;
            }
        }
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int pad = (int) (builder.itemPadding * density);
                row.setPadding(pad, pad, pad, pad);
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
                row.setText(getItem(position));
                boolean current = position == list.getCheckedItemPosition();
                row.setTextColor(current ? builder.textColor : Color.GRAY);
                row.setBackgroundColor(current ? 0xFFEDEDED : Color.TRANSPARENT);
                return row;
            }
        });
        if (!names.isEmpty()) {
            pick(list, index);
        }
    }

    private static void pick(ListView list, int position) {
        list.setItemChecked(position, true);
        list.setSelection(position);
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
    }

    private JSONObject current(ListView list, JSONArray items) {
        int index = list.getCheckedItemPosition();
        return index >= 0 && index < items.length() ? items.optJSONObject(index) : null;
    }

    private JSONArray cityArray() {
        JSONObject province = current(provinces, regions);
        return province == null ? new JSONArray() : province.optJSONArray("city");
    }

    private JSONArray districtArray() {
        JSONObject city = current(cities, cityArray());
        return city == null ? new JSONArray() : city.optJSONArray("district");
    }

    private void fillCities(String city, String district) {
        fill(cities, cityArray(), city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        fill(districts, districtArray(), district);
    }

    private void confirm() {
        JSONObject province = current(provinces, regions);
        JSONObject city = current(cities, cityArray());
        JSONObject district = builder.onlyShowProvinceAndCity ? null : current(districts, districtArray());
        listener.onSelected(
                province == null ? "" : province.optString("name"),
                city == null ? "" : city.optString("name"),
                district == null ? "" : district.optString("name"),
                district == null ? "" : district.optString("code"));
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
