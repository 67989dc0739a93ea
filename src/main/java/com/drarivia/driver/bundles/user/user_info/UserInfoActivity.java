/*
 * Shows the logged-in driver's stored profile: name, phone, authentication text and up to five
 * category labels taken from a comma-separated string. All of it is read again from LoginUtil in
 * onResume. So after the label editor opened by onLabelClick saves and closes, this screen shows
 * the new categories without any extra refresh call.
 */
package com.drarivia.driver.bundles.user.user_info;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.user_label.UserLabelActivity;

public class UserInfoActivity extends BaseMvpActivity<UserInfoContract.View,UserInfoPresenter> implements
        UserInfoContract.View{
    private final int RESULT_CODE_RESET_PASSWORD = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so changes that other screens write to the stored
        // user info appear here.
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        // All five titles first get setGone(false), so a category string shorter than last time
        // leaves no stale labels from an earlier resume.
        helper.setGone(R.id.driver_title1,false);
        helper.setGone(R.id.driver_title2,false);
        helper.setGone(R.id.driver_title3,false);
        helper.setGone(R.id.driver_title4,false);
        helper.setGone(R.id.driver_title5,false);
        if ( vUserInfo != null){
            helper.setText(R.id.driver_name,vUserInfo.getDriver_name());
            helper.setText(R.id.driver_phone,vUserInfo.getLink_tel());
            helper.setText(R.id.authentication,vUserInfo.getAuthentication());
            String vCate = vUserInfo.getCategory();
            if (vCate != null) {
                // Only the first five names are shown, and extras are ignored. For "A,B" the array
                // has two entries, so only titles 1 and 2 get text ("  A  ", "  B  ") and
                // setGone(true). An empty string splits to one empty entry, so title 1 gets blank
                // padded text.
                String[] vcategorys = vCate.split(",");
                if (vcategorys.length > 4){
                    helper.setText(R.id.driver_title5,"  "+vcategorys[4]+"  ");
                    helper.setGone(R.id.driver_title5,true);
                }
                if (vcategorys.length > 3){
                    helper.setText(R.id.driver_title4,"  "+vcategorys[3]+"  ");
                    helper.setGone(R.id.driver_title4,true);
                }
                if (vcategorys.length > 2){
                    helper.setText(R.id.driver_title3,"  "+vcategorys[2]+"  ");
                    helper.setGone(R.id.driver_title3,true);
                }
                if (vcategorys.length > 1){
                    helper.setText(R.id.driver_title2,"  "+vcategorys[1]+"  ");
                    helper.setGone(R.id.driver_title2,true);
                }
                if (vcategorys.length > 0) {
                    helper.setText(R.id.driver_title1,"  "+vcategorys[0]+"  ");
                    helper.setGone(R.id.driver_title1,true);
                }
            }
        } else {
            // With no stored user, the titles stay in their reset state and the text fields keep
            // whatever they already hold.
            Log.d("xmx","user info is null");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view){
        finish();
    }

    public void onLabelClick(View view) {
        Intent vIntent = new Intent(this, UserLabelActivity.class);
        startActivity(vIntent);
    };
}
