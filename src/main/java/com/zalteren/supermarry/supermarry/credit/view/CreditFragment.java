/*
 * Shows the signed-in user's credit page. It inflates the layout, makes four areas clickable, and
 * on each resume resolves the user from BaseCache or, failing that, the first database row. Unless
 * BaseCache says credit was already fetched, and only while online, it posts the user id to the
 * credit endpoint. A reply with data is parsed into CreditInfo and, on the UI thread, fills the
 * text fields and starts the gauge animation in CreditSesameView. onClick opens other screens
 * based on the view id.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.credit.bean.CreditInfo;
import com.zalteren.supermarry.supermarry.home.view.BankReservationActivity;
import com.zalteren.supermarry.supermarry.home.view.ConsummateDataActivity;
import com.zalteren.supermarry.supermarry.home.view.RealNameActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root of the inflated layout; getView searches it, so getView works only after onCreateView
     * has assigned it.
     */
    private View mContentView;
    /**
     * Stays null when neither BaseCache nor the database holds a user.
     */
    private UserInfo info;
    private TextView mPayTextView;
    private CreditSesameView creditSesameView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_credit, container, false);
        // Passing true registers this fragment as the view's click listener, which routes taps to
        // onClick.
        mPayTextView = (TextView) getView(R.id.credit_payaction,true);
        getView(R.id.ll_realname,true);
        getView(R.id.ll_perfect_info,true);
        getView(R.id.ll_appointment,true);
        // Passing false: the gauge is display-only and gets no click listener.
        creditSesameView = (CreditSesameView) getView(R.id.credit_sesame,false);
        return mContentView;
    }

    /**
     * Looks in the cache first, then the first database row, and copies that row into the cache so
     * later resumes take the cache path.
     */
    private void initData() {
        if (BaseCache.getUserInfo() != null) {
            info = BaseCache.getUserInfo();
        }else if (DBUtil.getUser(getActivity()).size()!= 0) {
            info = DBUtil.getUser(getActivity()).get(0);
            BaseCache.setUserInfo(info);
        }
        // Both request callbacks set this flag, so once a fetch has finished, later resumes skip
        // it; when offline nothing is sent and the flag stays false, so the next resume tries
        // again.
        if (!BaseCache.isGetCredit()) {
            if (TextUtil.isNetworkConnected(getActivity())) {
                getCreditInfo(info);
            }
        }

    }

    /**
     * Runs initData on every return to the fragment, so the credit fetch is attempted each time
     * until the cache flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Grade, level and the grade text come from UserInfo, while the amounts and the repayment date
     * come from the server reply's data part.
     */
    private void initView(UserInfo info, CreditInfo creditInfo) {
        TextView erdu = (TextView) getView(R.id.credit_yue,false);      //剩余额度
        TextView ypay = (TextView) getView(R.id.credit_ypay,false);     //本月还款额度
        TextView data = (TextView) getView(R.id.credit_data,false);     //月结日
        TextView pj = (TextView) getView(R.id.fragment_credit_ed_pj,false);    //评级
        TextView dj = (TextView) getView(R.id.fragment_credit_ed_dj,false);    //等级
        TextView content = (TextView) getView(R.id.fragment_credit_ed_cotent,false); //评级说明
        pj.setText(info.getCredit_grade());
        dj.setText(info.getCredit_level());
        content.setText(info.getCredit_content());
        // The fraction is dropped, not rounded, e.g. a point of 612.8 becomes 612, before the
        // gauge turns it into an angle.
        int point = new Double(info.getCredit_point()).intValue();
        // The gauge maps the score onto 230 degrees over a 750-point scale and animates the arc,
        // the pointer and the centre number.
        creditSesameView.setSesameValues(point);
        ypay.setText(TextUtil.getFormatMoney(creditInfo.data.this_month_repayment));
        // The formatted remaining amount is inserted into the repayment_money_ string resource.
        erdu.setText(getString(R.string.repayment_money_,TextUtil.getFormatMoney(creditInfo.data.remain_credit_money)));
        data.setText(creditInfo.data.repayment_date);
    }

    private void getCreditInfo(final UserInfo userInfo) {
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("user_id", String.valueOf(userInfo.getUser_id())));
        // Success and failure both set the same cache flag. A reply with data fills the page.
        OkHttpUtil.okHttpPost(HttpURL.PHP_COMMITE_INFO, "", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                // The reply can arrive after the fragment has been detached; then getActivity() is
                // null and the reply is dropped without setting the cache flag.
                if (getActivity() == null) {
                    return;
                }
                BaseCache.setIsGetCredit(true);
                lg("getCreditInfo:"+success);
                // Only a reply whose data part is present goes on to update the views.
                final CreditInfo creditInfo = JsonUtil.toJavaBean(success, CreditInfo.class);
                if (creditInfo.data != null) {
                    // initView changes views, so it is posted to the UI thread instead of running
                    // on the callback's thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView(userInfo, creditInfo);
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(String response) {
                // Setting the flag on failure too means a failed fetch is not retried on later
                // resumes.
                BaseCache.setIsGetCredit(true);
                return;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_realname:     //实名认证
                RealNameActivity.launch(getActivity());
                break;
            case R.id.ll_perfect_info:     //完善资料
                ConsummateDataActivity.launch(getActivity());
                break;
            case R.id.ll_appointment:     //营业厅预约
                BankReservationActivity.launch(getActivity());
                break;
            case R.id.credit_payaction:  //立即还款
                // Plays the click animation on the pay button before opening the repayment screen.
                TextUtil.setViewClickAnim(mPayTextView);
                RepaymentActivity.launch(getActivity());
                break;
        }
    }

    /**
     * Finds a child of mContentView by id and, when is is true, makes this fragment its click
     * listener.
     */
    private View getView(int id,boolean is) {
        View view = mContentView.findViewById(id);
        if (is)
            view.setOnClickListener(this);
        return view;
    }

}
