/*
 * Hosts two child order fragments in a `ViewPager` and keeps a two-button `RadioGroup` in step
 * with it in both directions. `onCreateView` inflates the layout, and `initValue` builds the pager
 * from the list [`NewestOrderFragment`, `CarryOnOrderFragment`], so page 0 and page 1 map to
 * `rbutton_report1` and `rbutton_report2`. Swiping checks the matching button. Checking a button
 * recolors both buttons, swaps their top icons and moves the pager to the matching page.
 */
package com.zalteren.supermarry.supermarry.order.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.forms.adapter.ReportFormPagerAdapter;

import java.util.ArrayList;

public class NewOrderFragment extends BaseFragment {
    private View mContentView;
    private RadioGroup radiogroup_report;
    private RadioButton rb_report1, rb_report2;
    private ViewPager vp_shopform;
    private NewestOrderFragment newestOrderFragment;
    private CarryOnOrderFragment carryOnOrederFragment;
    private ArrayList<Fragment> fragmentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not applied.
        mContentView = inflater.inflate(R.layout.fragment_new_order, null);
        initValue();
        return mContentView;
    }

    private void initValue() {
        radiogroup_report = (RadioGroup) mContentView.findViewById(R.id.radiogroup_report);
        rb_report1 = (RadioButton) mContentView.findViewById(R.id.rbutton_report1);
        rb_report2 = (RadioButton) mContentView.findViewById(R.id.rbutton_report2);
        vp_shopform = (ViewPager) mContentView.findViewById(R.id.vp_shopform);

        // The order in which pages are added fixes their indices. Both listeners in
        // `initRadioGroup` assume index 0 is the newest-orders page and index 1 is the carry-on
        // page.
        fragmentList = new ArrayList<>();
        newestOrderFragment = new NewestOrderFragment();
        carryOnOrederFragment = new CarryOnOrderFragment();
        fragmentList.add(newestOrderFragment);
        fragmentList.add(carryOnOrederFragment);
        // The child fragment manager is used because these pages are fragments nested inside this
        // fragment.
        FragmentManager manager = getChildFragmentManager();
        ReportFormPagerAdapter adapter = new ReportFormPagerAdapter(manager, fragmentList);
        vp_shopform.setAdapter(adapter);

        initRadioGroup();
    }

    /**
     * No button is checked here, so the tabs' first appearance comes from the layout until the
     * first page or check change.
     */
    public void initRadioGroup() {
        vp_shopform.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button triggers the checked-change listener below, which restyles
                // both buttons and calls `setCurrentItem` for the page that is already showing.
                if (position == 0) {
                    radiogroup_report.check(R.id.rbutton_report1);
                } else if (position == 1) {
                    radiogroup_report.check(R.id.rbutton_report2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radiogroup_report.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // This reads the checked id from the group rather than the `id` parameter. Ids
                // other than the two buttons change nothing.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rbutton_report1:
                        rb_report1.setTextColor(getResources().getColor(R.color.green3));
                        rb_report2.setTextColor(getResources().getColor(R.color.black));

                        setDrawableTopImage(rb_report1, R.drawable.neworder_select);
                        setDrawableTopImage(rb_report2, R.drawable.carryon_unselect);
                        vp_shopform.setCurrentItem(0);
                        break;
                    case R.id.rbutton_report2:
                        rb_report1.setTextColor(getResources().getColor(R.color.black));
                        rb_report2.setTextColor(getResources().getColor(R.color.green3));

                        setDrawableTopImage(rb_report1, R.drawable.neworder_unselect);
                        setDrawableTopImage(rb_report2, R.drawable.carryon_select);
                        vp_shopform.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * `setCompoundDrawables` draws using the drawable's own bounds, so the bounds are set to its
     * minimum size first. The icon is placed on top of the button.
     */
    private void setDrawableTopImage(RadioButton mRadioButton, int resource) {
        Drawable drawable = getResources().getDrawable(resource);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRadioButton.setCompoundDrawables(null, drawable, null, null);
    }
}
