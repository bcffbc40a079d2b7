/*
 * Shows one reservation page with three radio buttons and keeps the last one tapped in selecttype.
 * onCreateView only inflates the layout. Lookup and click wiring wait until onViewCreated, when
 * the view tree exists.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;

/*
*  银行预约
*/
public class BankReservationFragment extends BaseFragment {
    /**
     * The buttons are not left to group themselves: each click handler checks its own button and
     * unchecks the other two by hand.
     */
    RadioButton rb_12, rb_24, rb_36;
    /**
     * Holds 0 until a button is tapped, then 1, 2 or 3 for rb_12, rb_24 or rb_36.
     */
    int selecttype;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bank_reservation, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        initEvent();
    }
    private void findView(View view) {
        rb_12 = (RadioButton) view.findViewById(R.id.rb_12);
        rb_24 = (RadioButton) view.findViewById(R.id.rb_24);
        rb_36 = (RadioButton) view.findViewById(R.id.rb_36);
    }
    private void initEvent() {
        rb_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking this button and then clearing the others leaves exactly one of the
                // three checked after any tap.
                rb_12.setChecked(true);
                rb_24.setChecked(false);
                rb_36.setChecked(false);
                selecttype = 1;
            }
        });
        rb_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_24.setChecked(true);
                rb_12.setChecked(false);
                rb_36.setChecked(false);
                selecttype = 2;
            }
        });
        rb_36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_36.setChecked(true);
                rb_24.setChecked(false);
                rb_12.setChecked(false);
                selecttype = 3;
            }
        });
    }
}
