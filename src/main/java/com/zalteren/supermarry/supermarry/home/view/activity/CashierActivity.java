/*
 * Shows the signed-in user's cashier card: avatar, sex icon, nickname, region text and, for store
 * admins, a QR code link. onStart loads the user from BaseCache when it has one, otherwise from
 * the first row DBUtil.getUser returns. If neither source yields a user, the views are never
 * filled. Because loading happens in onStart, the card is rebuilt each time the screen returns to
 * the foreground.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCache;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.List;

public class CashierActivity extends AppCompatActivity  {
    UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cache first, database second; mUserInfo keeps its previous value if both come up empty.
        if (BaseCache.isGetUserInfo()) {
            mUserInfo = BaseCache.getUserInfo();
        } else {
            List<UserInfo> userInfoList = DBUtil.getUser(this);
            if (userInfoList != null && userInfoList.size() > 0) {
                mUserInfo = userInfoList.get(0);
            }
        }
        if (mUserInfo != null) {
            initView();
        }
    }

    private void initView(){
        new TitleBuilder(this).setTitleDesc("收银员", getResources().getColor(R.color.black)).getAddIvEvent(true, false, null);
        ImageView iv_head=(ImageView)findViewById(R.id.iv_head);
        ImageView iv_sex=(ImageView)findViewById(R.id.iv_sex);
        ImageView iv_qrcode=(ImageView)findViewById(R.id.iv_qrcode);
        TextView tv_qrcode__nick_name=(TextView)findViewById(R.id.tv_qrcode__nick_name);
        TextView tv_address=(TextView)findViewById(R.id.tv_address);
        // The QR code is built only when is_store_admin_user is nonzero, and that value doubles as
        // the storeid parameter; e.g. user 15 with value 3 gives APPURL +
        // "?recommender_user_id=15&storeid=3".
        if (mUserInfo != null &&mUserInfo.getIs_store_admin_user()!=0) {
            String qrCodestr = HttpURL.APPURL + "?recommender_user_id=" + mUserInfo.getUser_id()+"&storeid="+mUserInfo.getIs_store_admin_user();
            Bitmap bitmap2 = TextUtil.getQRCode(qrCodestr);
            iv_qrcode.setBackgroundDrawable(null);
            iv_qrcode.setBackgroundDrawable(new BitmapDrawable(bitmap2));
        }
        if (!TextUtil.isEmptry(mUserInfo.getHead_portrait())) {
            SysCtlUtil.setHeadView(this, iv_head, mUserInfo.getHead_portrait(), R.drawable.user_head_icon);
        }
        // Region joins the filled parts with "-", e.g. province P, city C, area A gives "P-C-A";
        // with nothing filled, the not_fill string is shown.
        String areaStr="";
        if(!TextUtil.isEmptry(mUserInfo.getProvince())){
            areaStr=areaStr+mUserInfo.getProvince();
        }

        if(!TextUtil.isEmptry(mUserInfo.getCity())){
            areaStr=areaStr+"-"+mUserInfo.getCity();
        }
        if(!TextUtil.isEmptry(mUserInfo.getArea())){
            areaStr=areaStr+"-"+mUserInfo.getArea();
        }
        if(!TextUtil.isEmptry(areaStr)) {
            tv_address.setText(areaStr);
        }else{
            tv_address.setText(getString(R.string.not_fill));
        }
        if(!TextUtil.isEmptry(mUserInfo.getNick_name())) {
            tv_qrcode__nick_name.setText(mUserInfo.getNick_name());
        }else{
            tv_qrcode__nick_name.setText(getString(R.string.not_fill));
        }
        // Sex 1 and 2 pick the man and woman icons; any other value leaves the layout's default
        // image.
        if(mUserInfo.getSex() == 1){
            iv_sex.setImageResource(R.drawable.qrcode_man);
        }else if(mUserInfo.getSex() == 2){
            iv_sex.setImageResource(R.drawable.qrcode_women);
        }
    }
    /**
     * Starts this screen with no extras, since all data comes from the cache or database.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,CashierActivity.class);
        context.startActivity(intent);
    }

}
