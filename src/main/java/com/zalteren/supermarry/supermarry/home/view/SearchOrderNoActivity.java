/*
 * Implements a refund screen where the operator looks up a paid order by its transaction order
 * number and then refunds it. The number is typed into the edit box or filled in by a scanner
 * activity started for a result. Pressing search posts the store id and the number, parses the
 * reply into QueryDataBean, reveals the detail panel and records the number as the last one
 * queried. Confirming checks that the box still holds that number, reads the displayed amount
 * back, converts it to fen and posts the refund. A success opens PaySuccessActivity and closes
 * this screen; each failure shows a one-button dialog.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.login.bean.StoreData;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderNoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed with each POST made from this screen, for both the order query and the refund.
     */
    private static final String HTTP_TAG = "SearchOrderNoActivity.class";
    /**
     * Serves two roles: it is the request code for the scanner activity, and it is the value sent
     * in that activity's "Form_Where" extra. onActivityResult matches on it to pick up the scanned
     * number.
     */
    public static final int ResultCodeForSearchOrderNoActivity = 100;
    private TextView tv_desc;
    private ImageView iv_back_black;
    private TextView tv_orderno_search;
    private TextView tv_confirm_refund;
    private TextView tv_cancel_refund;
    private ImageView img_backdeal_sys;
    private LinearLayout ll_refund_detail;
    private EditText edt_backdeal_orderNo;
    private TextView tv_total_refund_money;
    private TextView tv_order_sn;
    private TextView tv_pay_time;
    private TextView tv_merchant_name;
    private TextView tv_merchant_tel;
    private TextView tv_merchant_address;
    private TextView iv_search_pay_name;
    private ImageView iv_search_pay_image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before initView, because every findViewById there resolves against it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_orderno);
        initView();
    }

    /**
     * Binds each view to its field and registers this activity as the click listener for the back,
     * search, scan, confirm and cancel controls; onClick tells them apart by view id.
     */
    private void initView() {
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        // Sets the shared header title to the refund label.
        tv_desc.setText("退款");
        ll_refund_detail = (LinearLayout) findViewById(R.id.ll_refund_detail);
        // The detail panel starts INVISIBLE, so it keeps its layout space but stays hidden until a
        // query succeeds and ChangeView shows it.
        ll_refund_detail.setVisibility(View.INVISIBLE);

        tv_orderno_search = (TextView) findViewById(R.id.tv_orderno_search);
        tv_orderno_search.setOnClickListener(this);
        tv_confirm_refund = (TextView) findViewById(R.id.tv_confirm_refund);
        tv_confirm_refund.setOnClickListener(this);
        tv_cancel_refund = (TextView) findViewById(R.id.tv_cancel_refund);
        tv_cancel_refund.setOnClickListener(this);
        edt_backdeal_orderNo = (EditText) findViewById(R.id.edt_backdeal_orderNo);
        tv_total_refund_money = (TextView) findViewById(R.id.tv_total_refund_money);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        tv_merchant_tel = (TextView) findViewById(R.id.tv_merchant_tel);
        tv_merchant_address = (TextView) findViewById(R.id.tv_merchant_address);

        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        img_backdeal_sys = (ImageView) findViewById(R.id.img_backdeal_sys);
        img_backdeal_sys.setOnClickListener(this);

        iv_search_pay_name = (TextView) findViewById(R.id.iv_search_pay_name);
        iv_search_pay_image = (ImageView) findViewById(R.id.iv_search_pay_image);
    }

    /**
     * 修改UI
     * @param queryDataBean
     */
    private void ChangeView(final QueryDataBean.DataBean queryDataBean){
        // Posts the work to the UI thread, so the method can be called from the HTTP success
        // callback whatever thread that callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_refund_detail.setVisibility(View.VISIBLE);
                // This exact format (currency sign, one space, then the amount) is parsed back in
                // onClick when a refund is confirmed. Changing the prefix here breaks the amount
                // parsing there. For example, 12.5 is displayed as "￥ 12.5".
                tv_total_refund_money.setText("￥ "+queryDataBean.getTotal_money());
                tv_order_sn.setText(queryDataBean.getOrder_sn());
                // Pay date and pay time come as separate strings and are joined with a single
                // space.
                tv_pay_time.setText(queryDataBean.getPay_date()+" "+queryDataBean.getPay_time());
                List<StoreData> storeDatas = BaseCache.getListStoreData();
                // With a cached first store the address label shows "-". The name and the phone
                // shown are the ones the login stored.
                if(storeDatas!=null&& storeDatas.size()>0&& storeDatas.get(0)!=null){
                    tv_merchant_address.setText("-");
                }
                tv_merchant_name.setText(TextUtil.getString(SearchOrderNoActivity.this, BaseContans.INFO_STORE_NAME));
                tv_merchant_tel.setText(TextUtil.getString(SearchOrderNoActivity.this, BaseContans.INFO_COMPANY_TEL));
                // The pay type code from the order selects both the payment label and its icon
                // through SysCtlUtil, so the two always describe the same code.
                iv_search_pay_name.setText(SysCtlUtil.getPayTypeStringByPayType(queryDataBean.getPay_type()));
                iv_search_pay_image.setImageResource(SysCtlUtil.getDrawableSourceByType(queryDataBean.getPay_type()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The order number is read once before the switch, and the search and confirm branches
        // both use that snapshot of the edit box.
        int id = v.getId();
        String orderSn = edt_backdeal_orderNo.getText().toString();
        switch (id) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_orderno_search:
                // An empty box does nothing: no request is sent and no message is shown.
                if(!TextUtils.isEmpty(orderSn))
                    queryOrderDetail(orderSn);
                break;
            case R.id.img_backdeal_sys://系统扫描
                // Opens the scanner for a result. The number it returns is put into the edit box
                // by onActivityResult; it is not queried automatically.
                Intent it = new Intent(this, BaseCaptureActivity.class);
                it.putExtra("Form_Where", ResultCodeForSearchOrderNoActivity);
                startActivityForResult(it, ResultCodeForSearchOrderNoActivity);
                break;
            case R.id.tv_confirm_refund:
                // Confirming needs a prior successful query of the same number that is now in the
                // box. queriedOrderSn is null until then, so any non-empty entry fails this check
                // and prompts the user to query first. The same prompt appears after the user
                // edits the box to a different number. An empty box falls through both branches
                // and does nothing.
                if(!TextUtils.isEmpty(orderSn) && !orderSn.equals(queriedOrderSn))
                    errorTip("请先查询该订单");
                else if(!TextUtils.isEmpty(orderSn))
                {
                    // The amount comes from the label written by ChangeView, not from the parsed
                    // bean, so the value refunded is the one shown on screen.
                    String money = tv_total_refund_money.getText().toString(); // ￥ 100
                    // Dropping the first character removes the currency sign. The space left in
                    // front, as in " 12.5", is accepted because Double.parseDouble ignores leading
                    // and trailing whitespace.
                    String s = money.substring(1, money.length());
                    try {
                        // A label that does not parse as a number throws here, and the catch
                        // reports a wrong refund amount instead of sending a request.
                        Double m = Double.parseDouble(s);
                        // This converts yuan to the integer amount sent as refund_amount, rounded
                        // to the fen, so 12.5 becomes 1250 and 0.29 becomes 29.
                        int intMoney = (int)Math.round(m*100);
                        refundOrder(orderSn,String.valueOf(intMoney));
                    }catch (Exception e){
                        errorTip("退款金额错误");
                    }
                }

                break;
            // Cancel closes the screen the same way the back arrow does, without sending anything.
            case R.id.tv_cancel_refund:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: any return carrying data for this request code sets the
        // box. A null data intent, such as when the scanner is left without a result, leaves the
        // box unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ResultCodeForSearchOrderNoActivity:
                if (data != null) {
                    // The scanner hands back the number under the "OrderNo" extra.
                    String orderNo = data.getStringExtra("OrderNo");
                    edt_backdeal_orderNo.setText(orderNo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void queryOrderDetail(final String orderSn) {
        // Posts the store id and the transaction order number. The store id is read from the value
        // stored under "store_id", so the query is scoped to that store.
        List<OkHttpParam> params = new ArrayList<>();
        String store = TextUtil.getString(this, "store_id");
        params.add(new OkHttpParam("store", store));
        params.add(new OkHttpParam("transaction_order_sn", orderSn));
        OkHttpUtil.okHttpPost(HttpURL.URL_GET_ORDER_BY_ORDERSN, HTTP_TAG, params, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.v("log", "退款查询订单详情返回：" + success);
                try {
                    // A reply without the text "status" is treated as a failed query before any
                    // JSON parsing is attempted.
                    if (success.contains("status")) {
                        // The parsed response is kept in the field rather than a local. The inner
                        // else branch below reads its message from it.
                        queryDataBeanFeedback = JsonUtil.toJavaBean(success, QueryDataBean.class);
                        int status = queryDataBeanFeedback.getStatus();
                        int code = queryDataBeanFeedback.getCode();
                        // Success needs both status 1 and code 200. Any other pair shows the
                        // server's own message in the dialog.
                        if (status == 1 && code == 200) {
                            // The number is recorded only here, on success, so a later failed
                            // query of another number keeps the earlier order as the one that
                            // confirm accepts.
                            queriedOrderSn = orderSn;
                            ChangeView(queryDataBeanFeedback.getData());
                        } else {
                            errorTip(queryDataBeanFeedback.getMessage());
                        }
                    } else {
                        errorTip("订单查询失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorTip("订单查询失败");
                }
            }

            @Override
            public void onRequestFail(String response) {
                // Transport-level failures show the text passed to onRequestFail directly as the
                // dialog message.
                errorTip(response);
            }
        });
    }

    /**
     * 退款
     */
    private void refundOrder(String orderSn,String money) {
        // Sends the same store and order fields as the query, plus refund_amount. The caller
        // passes that amount as an integer string in fen, for example "1250" for 12.5.
        List<OkHttpParam> params = new ArrayList<>();
        String store = TextUtil.getString(this, "store_id");
        params.add(new OkHttpParam("store", store));
        params.add(new OkHttpParam("transaction_order_sn", orderSn));
        params.add(new OkHttpParam("refund_amount", money));
        OkHttpUtil.okHttpPost(HttpURL.URL_REFUND_WZ_ORDER, HTTP_TAG, params, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                Log.i("log","退款返回结果："+success);
                try {
                    // Uses the same checks as the query: the reply must contain "status", and
                    // success is status 1 with code 200.
                    if (success.contains("status")) {
                        refundBean = JsonUtil.toJavaBean(success, RefundBean.class);
                        int status = refundBean.getStatus();
                        int code = refundBean.getCode();
                        if (status == 1 && code == 200) {
                            // Passes the total_money from the refund reply, formatted with
                            // String.valueOf, so 12.5 becomes "12.5". The boolean argument is
                            // true. This screen then finishes, so going back from the success
                            // screen does not return here.
                            PaySuccessActivity.launch(SearchOrderNoActivity.this, String.valueOf(refundBean.getData().getTotal_money()),true);
                            finish();
                        } else {
                            // A rejected refund prefixes the server message with the refund-failed
                            // label.
                            errorTip("退款失败："+refundBean.getMessage());
                        }
                    } else {
                        errorTip("退款失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorTip("退款失败");
                }
            }

            @Override
            public void onRequestFail(String response) {
                errorTip(response);
            }
        });
    }

    /**
     * Shows a modal notice with a title, the given message and a single OK button. It runs on the
     * UI thread, so the network callbacks can call it directly.
     */
    private void errorTip(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SearchOrderNoActivity.this,
                        R.style.Dialog_Transparent);
                View view = LayoutInflater.from(SearchOrderNoActivity.this).inflate(
                        R.layout.base_dialog, null);
                TextView tv_dialog_title = (TextView) view
                        .findViewById(R.id.base_dialog_title);
                tv_dialog_title.setText("提示");
                TextView tv_message = (TextView) view
                        .findViewById(R.id.tv_message);
                tv_message.setText(message);
                TextView tv_cancel = (TextView) view
                        .findViewById(R.id.base_dialog_cancel);
                // The layout's cancel button is hidden, leaving OK as the only control.
                tv_cancel.setVisibility(View.GONE);

                TextView tv_setting = (TextView) view
                        .findViewById(R.id.base_dialog_setting);
                tv_setting.setText("确定");
                tv_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the dialog is the OK button's only action.
                        dialog.cancel();
                    }
                });
                dialog.setContentView(view);
                // Not cancelable, so the back key and outside taps do not close it; only the OK
                // button does.
                dialog.setCancelable(false);
                dialog.show();

                // The window size is set after show(). It is derived from the screen width taken
                // from the window manager's default display.
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) SearchOrderNoActivity.this
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // The width is 75% of the screen width and the height is 55% of that width. For a
                // 1080 px wide screen: 1080 × 0.75 = 810 px wide, and 810 × 0.55 = 445.5, which
                // the cast truncates to 445 px high.
                lp.width = (int) (screenWidth * 0.75);
                lp.height = (int) ((lp.width) * 0.55);

                dialogWindow.setAttributes(lp);
            }
        });
    }

    /**
     * Holds the last parsed query reply. It is overwritten on each query whose reply contains
     * "status", whether or not that query succeeded.
     */
    private QueryDataBean queryDataBeanFeedback;

    /**
     * This holds the order number whose details the last successful query displayed.
     */
    private String queriedOrderSn;

    /**
     * Maps the query reply for JsonUtil: top-level status, code and message, plus a nested data
     * object with the order record. Field names match the JSON keys.
     */
    class QueryDataBean {
        private int status;
        private int code;
        private String message;
        /**
         * The order record. Only ChangeView reads it, and only after status and code have passed.
         */
        private DataBean data;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The order record returned by the query. This screen reads only total_money, order_sn,
         * pay_date, pay_time and pay_type; the other fields are filled by parsing and kept for
         * their getters.
         */
        public class DataBean {
            private int id;
            private int store;
            private double poundage;
            private String note;
            private int cashier;
            private String transaction_order_sn;
            private String order_sn;
            /**
             * Amount in yuan as a double. ChangeView displays it, and onClick later converts it to
             * fen.
             */
            private double total_money;
            private int accept_agency;
            private String pay_bank_name;
            private int clearing_agency;
            private String deposit_agency;
            private int pay_tech;
            private int pay_froms;
            private double store_rate;
            private double cost_rate;
            private double cost_poundage;
            private double sale_rate;
            private double sale_commission;
            private int pay_status;
            /**
             * Code that SysCtlUtil turns into the payment label and icon.
             */
            private int pay_type;
            private String transaction_id;
            private String third_user;
            private String member_id;
            private int sales_manId;
            /**
             * Kept as text, separate from pay_time, and shown as "date time".
             */
            private String pay_date;
            private String pay_time;
            private long add_datetime;
            private String terminal_sn;
            private String fee_type;
            private String bank_system_reference;
            private String bank_auth_code;
            private String bank_trade_batch;
            private int check_status;
            private int cal_sales_manI_income_status;
            private long update_datetime;
            private String refund_terminal_order_sn;
            private int upload_status;

            public void setId(int id) {
                this.id = id;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public void setPoundage(double poundage) {
                this.poundage = poundage;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setCashier(int cashier) {
                this.cashier = cashier;
            }

            public void setTransaction_order_sn(String transaction_order_sn) {
                this.transaction_order_sn = transaction_order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setTotal_money(double total_money) {
                this.total_money = total_money;
            }

            public void setAccept_agency(int accept_agency) {
                this.accept_agency = accept_agency;
            }

            public void setPay_bank_name(String pay_bank_name) {
                this.pay_bank_name = pay_bank_name;
            }

            public void setClearing_agency(int clearing_agency) {
                this.clearing_agency = clearing_agency;
            }

            public void setDeposit_agency(String deposit_agency) {
                this.deposit_agency = deposit_agency;
            }

            public void setPay_tech(int pay_tech) {
                this.pay_tech = pay_tech;
            }

            public void setPay_froms(int pay_froms) {
                this.pay_froms = pay_froms;
            }

            public void setStore_rate(double store_rate) {
                this.store_rate = store_rate;
            }

            public void setCost_rate(double cost_rate) {
                this.cost_rate = cost_rate;
            }

            public void setCost_poundage(double cost_poundage) {
                this.cost_poundage = cost_poundage;
            }

            public void setSale_rate(double sale_rate) {
                this.sale_rate = sale_rate;
            }

            public void setSale_commission(double sale_commission) {
                this.sale_commission = sale_commission;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public void setTransaction_id(String transaction_id) {
                this.transaction_id = transaction_id;
            }

            public void setThird_user(String third_user) {
                this.third_user = third_user;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setSales_manId(int sales_manId) {
                this.sales_manId = sales_manId;
            }

            public void setPay_date(String pay_date) {
                this.pay_date = pay_date;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setAdd_datetime(long add_datetime) {
                this.add_datetime = add_datetime;
            }

            public void setTerminal_sn(String terminal_sn) {
                this.terminal_sn = terminal_sn;
            }

            public void setFee_type(String fee_type) {
                this.fee_type = fee_type;
            }

            public void setBank_system_reference(String bank_system_reference) {
                this.bank_system_reference = bank_system_reference;
            }

            public void setBank_auth_code(String bank_auth_code) {
                this.bank_auth_code = bank_auth_code;
            }

            public void setBank_trade_batch(String bank_trade_batch) {
                this.bank_trade_batch = bank_trade_batch;
            }

            public void setCheck_status(int check_status) {
                this.check_status = check_status;
            }

            public void setCal_sales_manI_income_status(int cal_sales_manI_income_status) {
                this.cal_sales_manI_income_status = cal_sales_manI_income_status;
            }

            public void setUpdate_datetime(long update_datetime) {
                this.update_datetime = update_datetime;
            }

            public void setRefund_terminal_order_sn(String refund_terminal_order_sn) {
                this.refund_terminal_order_sn = refund_terminal_order_sn;
            }

            public void setUpload_status(int upload_status) {
                this.upload_status = upload_status;
            }

            public int getId() {
                return id;
            }

            public int getStore() {
                return store;
            }

            public double getPoundage() {
                return poundage;
            }

            public String getNote() {
                return note;
            }

            public int getCashier() {
                return cashier;
            }

            public String getTransaction_order_sn() {
                return transaction_order_sn;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            /**
             * Supplies the amount that the refund is based on, through the label set in
             * ChangeView.
             */
            public double getTotal_money() {
                return total_money;
            }

            public int getAccept_agency() {
                return accept_agency;
            }

            public String getPay_bank_name() {
                return pay_bank_name;
            }

            public int getClearing_agency() {
                return clearing_agency;
            }

            public String getDeposit_agency() {
                return deposit_agency;
            }

            public int getPay_tech() {
                return pay_tech;
            }

            public int getPay_froms() {
                return pay_froms;
            }

            public double getStore_rate() {
                return store_rate;
            }

            public double getCost_rate() {
                return cost_rate;
            }

            public double getCost_poundage() {
                return cost_poundage;
            }

            public double getSale_rate() {
                return sale_rate;
            }

            public double getSale_commission() {
                return sale_commission;
            }

            public int getPay_status() {
                return pay_status;
            }

            /**
             * Read twice in ChangeView, once for the label and once for the icon.
             */
            public int getPay_type() {
                return pay_type;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public String getThird_user() {
                return third_user;
            }

            public String getMember_id() {
                return member_id;
            }

            public int getSales_manId() {
                return sales_manId;
            }

            public String getPay_date() {
                return pay_date;
            }

            public String getPay_time() {
                return pay_time;
            }

            public long getAdd_datetime() {
                return add_datetime;
            }

            public String getTerminal_sn() {
                return terminal_sn;
            }

            public String getFee_type() {
                return fee_type;
            }

            public String getBank_system_reference() {
                return bank_system_reference;
            }

            public String getBank_auth_code() {
                return bank_auth_code;
            }

            public String getBank_trade_batch() {
                return bank_trade_batch;
            }

            public int getCheck_status() {
                return check_status;
            }

            public int getCal_sales_manI_income_status() {
                return cal_sales_manI_income_status;
            }

            public long getUpdate_datetime() {
                return update_datetime;
            }

            public String getRefund_terminal_order_sn() {
                return refund_terminal_order_sn;
            }

            public int getUpload_status() {
                return upload_status;
            }
        }
    }

    /**
     * Holds the last parsed refund reply. It is written in refundOrder's success callback before
     * status and code are checked.
     */
    private RefundBean refundBean;

    /**
     * Maps the refund reply the same way QueryDataBean maps the query: status, code and message at
     * the top level, plus a nested order record.
     */
    class RefundBean {
        private int status;
        private int code;
        private String message;
        /**
         * Read only when the refund has succeeded, to get the amount passed to the success screen.
         */
        private DataBean data;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The same order fields as the query's record, except that there is no cashier field. Only
         * total_money is read on this screen.
         */
        public class DataBean {
            private int id;
            private int store;
            private double poundage;
            private String note;
            private String transaction_order_sn;
            private String order_sn;
            /**
             * Amount in yuan from the refund reply. This, not the amount sent, is what
             * PaySuccessActivity receives.
             */
            private double total_money;
            private int accept_agency;
            private String pay_bank_name;
            private int clearing_agency;
            private String deposit_agency;
            private int pay_tech;
            private int pay_froms;
            private double store_rate;
            private double cost_rate;
            private double cost_poundage;
            private double sale_rate;
            private double sale_commission;
            private int pay_status;
            private int pay_type;
            private String transaction_id;
            private String third_user;
            private String member_id;
            private int sales_manId;
            private String pay_date;
            private String pay_time;
            private long add_datetime;
            private String terminal_sn;
            private String fee_type;
            private String bank_system_reference;
            private String bank_auth_code;
            private String bank_trade_batch;
            private int check_status;
            private int cal_sales_manI_income_status;
            private long update_datetime;
            private String refund_terminal_order_sn;
            private int upload_status;

            public void setId(int id) {
                this.id = id;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public void setPoundage(double poundage) {
                this.poundage = poundage;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setTransaction_order_sn(String transaction_order_sn) {
                this.transaction_order_sn = transaction_order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setTotal_money(double total_money) {
                this.total_money = total_money;
            }

            public void setAccept_agency(int accept_agency) {
                this.accept_agency = accept_agency;
            }

            public void setPay_bank_name(String pay_bank_name) {
                this.pay_bank_name = pay_bank_name;
            }

            public void setClearing_agency(int clearing_agency) {
                this.clearing_agency = clearing_agency;
            }

            public void setDeposit_agency(String deposit_agency) {
                this.deposit_agency = deposit_agency;
            }

            public void setPay_tech(int pay_tech) {
                this.pay_tech = pay_tech;
            }

            public void setPay_froms(int pay_froms) {
                this.pay_froms = pay_froms;
            }

            public void setStore_rate(double store_rate) {
                this.store_rate = store_rate;
            }

            public void setCost_rate(double cost_rate) {
                this.cost_rate = cost_rate;
            }

            public void setCost_poundage(double cost_poundage) {
                this.cost_poundage = cost_poundage;
            }

            public void setSale_rate(double sale_rate) {
                this.sale_rate = sale_rate;
            }

            public void setSale_commission(double sale_commission) {
                this.sale_commission = sale_commission;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public void setTransaction_id(String transaction_id) {
                this.transaction_id = transaction_id;
            }

            public void setThird_user(String third_user) {
                this.third_user = third_user;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setSales_manId(int sales_manId) {
                this.sales_manId = sales_manId;
            }

            public void setPay_date(String pay_date) {
                this.pay_date = pay_date;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setAdd_datetime(long add_datetime) {
                this.add_datetime = add_datetime;
            }

            public void setTerminal_sn(String terminal_sn) {
                this.terminal_sn = terminal_sn;
            }

            public void setFee_type(String fee_type) {
                this.fee_type = fee_type;
            }

            public void setBank_system_reference(String bank_system_reference) {
                this.bank_system_reference = bank_system_reference;
            }

            public void setBank_auth_code(String bank_auth_code) {
                this.bank_auth_code = bank_auth_code;
            }

            public void setBank_trade_batch(String bank_trade_batch) {
                this.bank_trade_batch = bank_trade_batch;
            }

            public void setCheck_status(int check_status) {
                this.check_status = check_status;
            }

            public void setCal_sales_manI_income_status(int cal_sales_manI_income_status) {
                this.cal_sales_manI_income_status = cal_sales_manI_income_status;
            }

            public void setUpdate_datetime(long update_datetime) {
                this.update_datetime = update_datetime;
            }

            public void setRefund_terminal_order_sn(String refund_terminal_order_sn) {
                this.refund_terminal_order_sn = refund_terminal_order_sn;
            }

            public void setUpload_status(int upload_status) {
                this.upload_status = upload_status;
            }

            public int getId() {
                return id;
            }

            public int getStore() {
                return store;
            }

            public double getPoundage() {
                return poundage;
            }

            public String getNote() {
                return note;
            }

            public String getTransaction_order_sn() {
                return transaction_order_sn;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            /**
             * Its value is converted with String.valueOf before it is handed to
             * PaySuccessActivity.launch.
             */
            public double getTotal_money() {
                return total_money;
            }

            public int getAccept_agency() {
                return accept_agency;
            }

            public String getPay_bank_name() {
                return pay_bank_name;
            }

            public int getClearing_agency() {
                return clearing_agency;
            }

            public String getDeposit_agency() {
                return deposit_agency;
            }

            public int getPay_tech() {
                return pay_tech;
            }

            public int getPay_froms() {
                return pay_froms;
            }

            public double getStore_rate() {
                return store_rate;
            }

            public double getCost_rate() {
                return cost_rate;
            }

            public double getCost_poundage() {
                return cost_poundage;
            }

            public double getSale_rate() {
                return sale_rate;
            }

            public double getSale_commission() {
                return sale_commission;
            }

            public int getPay_status() {
                return pay_status;
            }

            /**
             * Parsed from the refund reply but not read on this screen; the payment shown comes
             * from the query record.
             */
            public int getPay_type() {
                return pay_type;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public String getThird_user() {
                return third_user;
            }

            public String getMember_id() {
                return member_id;
            }

            public int getSales_manId() {
                return sales_manId;
            }

            public String getPay_date() {
                return pay_date;
            }

            public String getPay_time() {
                return pay_time;
            }

            public long getAdd_datetime() {
                return add_datetime;
            }

            public String getTerminal_sn() {
                return terminal_sn;
            }

            public String getFee_type() {
                return fee_type;
            }

            public String getBank_system_reference() {
                return bank_system_reference;
            }

            public String getBank_auth_code() {
                return bank_auth_code;
            }

            public String getBank_trade_batch() {
                return bank_trade_batch;
            }

            public int getCheck_status() {
                return check_status;
            }

            public int getCal_sales_manI_income_status() {
                return cal_sales_manI_income_status;
            }

            public long getUpdate_datetime() {
                return update_datetime;
            }

            public String getRefund_terminal_order_sn() {
                return refund_terminal_order_sn;
            }

            public int getUpload_status() {
                return upload_status;
            }
        }
    }

}
