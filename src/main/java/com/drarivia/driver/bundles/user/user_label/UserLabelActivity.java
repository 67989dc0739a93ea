/*
 * Lets the driver pick at most five category labels from a list supplied by the server, then save
 * them. initData asks the presenter for the list, and findLabelListBack stores it in mCategoryList
 * and draws it. Each onResume redraws the list and resets the selections from the stored user
 * info. Taps go through onCategoryClick, which flips the selected flag on the shared Category
 * objects and keeps mSelectCount in step. Saving joins the flagged names and sends them through
 * the presenter, and updateDriverCategoryBack writes the same string into the stored user info
 * before closing.
 */
package com.drarivia.driver.bundles.user.user_label;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.Category;
import com.drarivia.driver.bundles.user.module.CategoryList;

import java.util.List;

import org.json.JSONObject;

public class UserLabelActivity extends BaseMvpActivity<UserLabelContract.View,UserLabelPresenter> implements
        UserLabelContract.View{
    private final int RESULT_CODE_RESET_PASSWORD = 1;

    /**
     * Running number of selected labels, used for the five-label cap. initLabelView sets it from
     * the stored category string, and each accepted tap moves it by one.
     */
    private int mSelectCount = 0;
    /**
     * Null until the list request answers, so initLabelView and the save button do nothing before
     * then; its Category objects also carry the on-screen selection state.
     */
    public CategoryList mCategoryList = null;
    /**
     * Keeps the string sent in the last update, so the success callback stores exactly what the
     * server was given.
     */
    private String mCategorySave = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the list has arrived this does nothing; after that it redraws and discards
        // unsaved taps by re-reading the stored selection.
        initLabelView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_label;
    }

    @Override
    protected void initData() {
        mPresenter.findLabelList();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected UserLabelPresenter createPresenter() {
        return new UserLabelPresenter();
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view){
        finish();
    }

    public void onLabelSaveClick(View view){
        // Each selected name is followed by a comma, so selecting A and C in list order gives
        // "A,C,". String.split later drops the trailing empty entry, so the profile screen reads
        // back two names.
        String category = "";
        if (mCategoryList != null){
            List<Category> vList = mCategoryList.getData_list();
            for (int i=0; i<vList.size(); i++) {
                Category vItem = vList.get(i);
                if (vItem.getmSelected()){
                    category += vItem.getCategory()+",";
                }
            }
        }
        // Nothing is sent when no label is selected, which includes the case where the list never
        // loaded.
        if (category.equals("")) {
            DialogUtil.makeToast(this, "至少选择一个标签");
        } else {
            mCategorySave = category;
            UserInfo vUserInfo = LoginUtil.getUserInfo();
            if (vUserInfo != null) {
                // If no user info is stored, the click sends nothing and shows no message.
                mPresenter.updateDriverCategory(vUserInfo.getDriver_id(), vUserInfo.getDriver_name(), category);
            }
        }
    }

    @Override
    public void findLabelListBack(CategoryList data) {
        mCategoryList = data;
        initLabelView();
    }

    @Override
    public void updateDriverCategoryBack(JSONObject data) {
        // The response body is not read; success alone causes mCategorySave to be stored locally,
        // so the profile screen shows the new labels on its next resume.
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        if (vUserInfo != null) {
            vUserInfo.setCategory(mCategorySave);
            LoginUtil.saveUserInfo(vUserInfo);
        }
        DialogUtil.makeToast(this, "修改成功");
        finish();
    }

    /**
     * Marks every entry whose name equals inName, so duplicate names in the list are all selected;
     * a stored name with no match changes nothing.
     */
    private void setCategorySelected(List<Category> inList, String inName){
        for (int i=0;i<inList.size();i++) {
            Category vcatItem = inList.get(i);
            if (vcatItem.getCategory().equals(inName)){
                vcatItem.setmSelected(true);
            }
        }
    }

    public void initLabelView(){
        if (mCategoryList != null){
            // Flags are cleared first because the same Category objects persist across calls and
            // would otherwise keep selections from earlier taps.
            List<Category> vList = mCategoryList.getData_list();
            for (int m=0; m<vList.size(); m++) {
                Category vItem = vList.get(m);
                vItem.setmSelected(false);
            }
            UserInfo vUserInfo = LoginUtil.getUserInfo();
            if (vUserInfo != null) {
                String vCate = vUserInfo.getCategory();
                if (vCate != null) {
                    String[] vcategorys = vCate.split(",");
                    // Seeds the cap counter with the number of stored names, for example 3 for
                    // "A,B,C".
                    mSelectCount = vcategorys.length;
                    for (int k = 0; k < vcategorys.length; k++) {
                        setCategorySelected(vList, vcategorys[k]);
                    }
                }
            }

            int i = 0;
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout linearLayout = findViewById(R.id.layout_accountDetail);
            // Removing the old rows first keeps repeated calls, from onResume and from the list
            // callback, from stacking duplicate rows.
            linearLayout.removeAllViews();
            // each inflated row holds up to three labels
            while(i<vList.size()) {
                // Each pass fills three cells and advances i by three. With seven labels, rows
                // start at 0, 3 and 6, and the last row's second and third cells are blanked white
                // with no click listener.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_user_label, null);
                linearLayout.addView(layout);
                TextView text_label;

                text_label = layout.findViewById(R.id.text_label1);
                if (i<vList.size()) {
                    Category vCategory = vList.get(i);
                    text_label.setText(vCategory.getCategory());
                    if (vCategory.getmSelected()){
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.gray_33));
                    }
                    // The list index is stored as a string tag so onCategoryClick can find the
                    // matching Category again.
                    text_label.setTag(""+i);
                    text_label.setOnClickListener(onCategoryClick);
                } else {
                    text_label.setBackgroundResource(R.color.white);
                    text_label.setText("");
                }
                i = 1 + i;

                text_label = layout.findViewById(R.id.text_label2);
                if (i<vList.size()) {
                    Category vCategory = vList.get(i);
                    text_label.setText(vCategory.getCategory());
                    if (vCategory.getmSelected()){
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.gray_33));
                    }
                    text_label.setTag(""+i);
                    text_label.setOnClickListener(onCategoryClick);
                } else {
                    text_label.setBackgroundResource(R.color.white);
                    text_label.setText("");
                }
                i = 1 + i;

                text_label = layout.findViewById(R.id.text_label3);
                if (i<vList.size()) {
                    Category vCategory = vList.get(i);
                    text_label.setText(vCategory.getCategory());
                    if (vCategory.getmSelected()){
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.gray_33));
                    }
                    text_label.setTag(""+i);
                    text_label.setOnClickListener(onCategoryClick);
                } else {
                    text_label.setBackgroundResource(R.color.white);
                    text_label.setText("");
                }
                i = 1 + i;
            }
        }
    }

    private View.OnClickListener onCategoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Parses the index that initLabelView wrote into the tag and edits that Category in
            // place.
            String vTag = view.getTag().toString();
            int vIndex = Integer.parseInt(vTag);
            Category vCategory = mCategoryList.getData_list().get(vIndex);
            if (vCategory.getmSelected()) {
                vCategory.setmSelected(false);
                mSelectCount--;
            } else {
                // At most five may be selected: with five already on, the tap is refused with a
                // toast and the flag stays off.
                if (mSelectCount < 5) {
                    vCategory.setmSelected(true);
                    mSelectCount++;
                } else {
                    DialogUtil.makeToast(UserLabelActivity.this,"不允许有5个以上选择");
                }
            }
            // Styling follows the resulting flag, so a refused tap redraws the cell unchanged.
            TextView text_label = (TextView)view;
            if (vCategory.getmSelected()){
                text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                text_label.setTextColor(getResources().getColor(R.color.white));
            } else {
                text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                text_label.setTextColor(getResources().getColor(R.color.gray_33));
            }
        }
    };
}
