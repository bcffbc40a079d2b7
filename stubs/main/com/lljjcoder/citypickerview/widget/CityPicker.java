/*
 * Builds the whole pop-up in code when build() runs, but nothing appears until show(), which opens
 * it only when the builder's context is an Activity. The wheels cascade: moving the province wheel
 * refills the city wheel, which in turn refills the district wheel, and each refill lands on its
 * first entry. The builder's province, city and district names are matched only once, at
 * construction. The chosen flag is cleared by show() and set by confirm before it dismisses, so
 * the shared dismiss listener does not also report onCancel after a selection.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the citypickerview library's CityPicker: a bottom pop-up with cancel / title /
 * confirm and three wheels (platform NumberPicker) for province, city and district over a small
 * bundled list. Confirm hands the chosen names to onSelected (province, city, district, or
 * province and city alone with onlyShowProvinceAndCity); cancel, back or a tap outside calls
 * onCancel. Wheel text colour, size, padding and visible count are accepted, but the platform wheel
 * keeps its own look.
 */
public class CityPicker {

    /** 省|市:区,区;市:区,区 */
    private static final String[] AREAS = {
            "北京市|北京市:东城区,西城区,朝阳区,丰台区,石景山区,海淀区,通州区,顺义区,昌平区,大兴区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,闵行区,宝山区,嘉定区,浦东新区,金山区,松江区,青浦区,奉贤区,崇明区",
            "天津市|天津市:和平区,河东区,河西区,南开区,河北区,红桥区,滨海新区",
            "重庆市|重庆市:渝中区,江北区,南岸区,九龙坡区,沙坪坝区,渝北区,巴南区",
            "广东省|广州市:越秀区,海珠区,荔湾区,天河区,白云区,黄埔区,番禺区;深圳市:福田区,罗湖区,南山区,盐田区,宝安区,龙岗区;东莞市:莞城街道,南城街道,东城街道",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区,萧山区,余杭区;宁波市:海曙区,江北区,北仑区,镇海区,鄞州区;温州市:鹿城区,龙湾区,瓯海区",
            "江苏省|南京市:玄武区,秦淮区,建邺区,鼓楼区,栖霞区,雨花台区;苏州市:姑苏区,虎丘区,吴中区,相城区,吴江区;无锡市:梁溪区,锡山区,惠山区,滨湖区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区,成华区,高新区;绵阳市:涪城区,游仙区,安州区",
            "湖北省|武汉市:江岸区,江汉区,硚口区,汉阳区,武昌区,洪山区;宜昌市:西陵区,伍家岗区,点军区",
    };

    private final Builder b;
    private final PopupWindow popup;
    private final NumberPicker provincePicker, cityPicker, districtPicker;
    private OnCityItemClickListener listener;
    private boolean chosen;

    private CityPicker(final Builder builder) {
        b = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        int pad = (int) (12 * density);
        TextView cancel = textView(context, "取消", builder.cancelTextColor, pad);
        TextView title = textView(context, builder.title, builder.titleTextColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView confirm = textView(context, "确定", builder.confirTextColor, pad);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(context, wheels);
        cityPicker = wheel(context, wheels);
        districtPicker = wheel(context, wheels);
        districtPicker.setVisibility(builder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        root.addView(wheels);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });
        setValues(provincePicker, provinces(), builder.province, builder.provinceCyclic);
        fillCities(builder.city, builder.district);

        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(builder.backgroundPop));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && listener != null) {
                    listener.onCancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = true;
                popup.dismiss();
                if (listener != null) {
                    String p = current(provincePicker), c = current(cityPicker);
                    if (b.onlyShowProvinceAndCity) {
                        listener.onSelected(p, c);
                    } else {
                        listener.onSelected(p, c, current(districtPicker));
                    }
                }
            }
        });
    }

    private static TextView textView(Context context, String text, String color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** 换一组显示的值，选中 selected（找不到则第一个） */
    private static void setValues(NumberPicker picker, String[] values, String selected, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
            }
        }
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String current(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static String[] provinces() {
        String[] names = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            names[i] = AREAS[i].split("\\|")[0];
        }
        return names;
    }

    /** 当前省的 "市:区,区" 各项 */
    private String[] cityItems() {
        return AREAS[provincePicker.getValue()].split("\\|")[1].split(";");
    }

    private void fillCities(String city, String district) {
        String[] items = cityItems();
        List<String> names = new ArrayList<>();
        for (String item : items) {
            names.add(item.split(":")[0]);
        }
        setValues(cityPicker, names.toArray(new String[0]), city, b.cityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        String[] districts = cityItems()[cityPicker.getValue()].split(":")[1].split(",");
        setValues(districtPicker, districts, district, b.districtCyclic);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        chosen = false;
        View anchor = b.context instanceof Activity ? ((Activity) b.context).getWindow().getDecorView() : null;
        if (anchor != null && !popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShow() {
        return popup.isShowing();
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#000000";
        private String confirTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** textSize、textColor、visibleItemsCount、itemPadding 只接受：平台滚轮用自己的样式 */
        public Builder textSize(int textSize) {
            return this;
        }

        public Builder textColor(int textColor) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** 弹窗背景色 */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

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

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
