/*
 * Lets the driver pick category labels and submits the finished registration. initData reads the
 * shared RegisterBean and asks the presenter for the label list. findLabelListBack stores the
 * list, and initLabelView clears every selection and draws the labels three to a row, each tagged
 * with its list index. onCategoryClick toggles a label's selected flag, using mSelectCount to cap
 * selections at five. onLabelSaveClick joins the selected names into a comma-terminated string,
 * stores it in the bean and submits the bean through performDriverReg; on success
 * performDriverRegBack opens LoginCodeActivity.
 */
package com.drarivia.driver.bundles.login.register_label;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.login.module.RegisterBean;
import com.drarivia.driver.bundles.user.module.Category;
import com.drarivia.driver.bundles.user.module.CategoryList;

import java.util.List;

import org.json.JSONObject;

public class RegisterLabelActivity extends BaseMvpActivity<RegisterLabelContract.View,RegisterLabelPresenter> implements RegisterLabelContract.View {

    private final int RESULT_CODE_RESET_PASSWORD = 1;

    /**
     * Number of labels currently selected. Only onCategoryClick changes it, and it caps selections
     * at five.
     */
    private int mSelectCount = 0;
    /**
     * Label list from the server, null until findLabelListBack. Each Category's selected flag is
     * the selection state that onLabelSaveClick reads.
     */
    public CategoryList mCategoryList = null;

    private RegisterBean mRegisterBean;

    /**
     * Copy of the category string last submitted.
     */
    private String mCategorySave = "";


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register_label;
    }

    @Override
    protected void initData() {
        mRegisterBean = LoginUtil.getRegisterBean();

        // The bean must be loaded before any save click, since onLabelSaveClick writes category
        // into it.
        mPresenter.findLabelList();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected RegisterLabelPresenter createPresenter() {
        return new RegisterLabelPresenter();
    }


    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }


    /**
     * 返回按钮
     */
    public void onButtonBackClick(View inView){
        finish();
    }

    public void onLabelSaveClick(View inView){
        String category = "";
        if(mCategoryList != null){
            List<Category> vList = mCategoryList.getData_list();
            // Each selected name gets a trailing comma, in list order. With A and C selected out
            // of A, B, C, the result is "A,C,".
            for(int i=0; i < vList.size(); i++){
                Category vItem = vList.get(i);
                if(vItem.getmSelected() == true){
                    category += vItem.getCategory() + ",";
                }
            }
        }
        // An empty string means nothing is selected or the list has not loaded yet.
        if(category.equals("")){
            DialogUtil.makeToast(this,"至少选择一个标签");
        }else {
            mCategorySave = category;
            mRegisterBean.setCategory(category);
            // Submits the whole bean, including category; the response comes back through
            // performDriverRegBack.
            mPresenter.performDriverReg(mRegisterBean);
        }
    }

    /**
     * 获取标签列表回调
     */
    @Override
    public void findLabelListBack(CategoryList data){
        // Replaces any earlier list; initLabelView then resets every flag on the new list.
        mCategoryList = data;
        initLabelView();
    }

    /**
     * 司机注册申请回调
     */
    @Override
    public void performDriverRegBack(JSONObject data){
        DialogUtil.makeToast(this,"注册申请成功");
        // Opens the login-code screen without finishing this activity, so it stays on the back
        // stack.
        Intent vIntent = new Intent(this,LoginCodeActivity.class);
        startActivity(vIntent);
    }

    /**
     * 设置哪些标签被选中
     */
    private void setCategorySelected(List<Category> inList,String inName){
        // Marks every item whose name equals inName, so duplicate names are all selected; existing
        // selections are not cleared.
        for(int i=0; i < inList.size(); i++){
            Category vcatItem = inList.get(i);
            if(vcatItem.getCategory().equals(inName) == true){
                vcatItem.setmSelected(true);
            }
        }
    }

    public void initLabelView(){
        if(mCategoryList != null) {
            List<Category> vList = mCategoryList.getData_list();
            // Clears every flag, so the grid starts with nothing selected.
            for(int m=0; m < vList.size(); m++){
                Category vItem = vList.get(m);
                vItem.setmSelected(false);
            }


            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout linearLayout = findViewById(R.id.layout_accountDetail);
            // Removes rows left by an earlier call, so rebuilding does not add the labels twice.
            linearLayout.removeAllViews();


            // 每行三个标签
            for(int i=0;i<vList.size();i++){
                // The index advances three times per row: twice by hand and once by the for
                // update. With five labels, row one holds indexes 0 to 2, and row two holds 3 and
                // 4 with its third cell blanked.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_user_label, null);
                linearLayout.addView(layout);

                Category vCategory = vList.get(i);

                TextView text_label = layout.findViewById(R.id.text_label1);
                if(i < vList.size()) {
                    text_label.setText(vCategory.getCategory());
                    if(vCategory.getmSelected() == true){
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.white));
                    }else{
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.gray_33));
                    }
                    // The tag is the list index that onCategoryClick parses to find the Category.
                    text_label.setTag("" + i);
                    text_label.setOnClickListener(onCategoryClick);
                }else {
                    text_label.setBackgroundResource(R.color.white);
                    text_label.setText("");
                }
                i++;

                text_label = layout.findViewById(R.id.text_label2);
                // The second and third cells may run past the end of the list; such cells are
                // blanked with a white background and get no listener.
                if(i < vList.size()) {
                    vCategory = vList.get(i);
                    text_label.setText(vCategory.getCategory());
                    if(vCategory.getmSelected() == true){
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.white));
                    }else{
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.gray_33));
                    }
                    text_label.setTag("" + i);
                    text_label.setOnClickListener(onCategoryClick);
                }else {
                    text_label.setBackgroundResource(R.color.white);
                    text_label.setText("");
                }
                i++;

                text_label = layout.findViewById(R.id.text_label3);
                if(i < vList.size()) {
                    vCategory = vList.get(i);
                    text_label.setText(vCategory.getCategory());
                    if(vCategory.getmSelected() == true){
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.white));
                    }else{
                        text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                        text_label.setTextColor(getResources().getColor(R.color.gray_33));
                    }
                    text_label.setTag("" + i);
                    text_label.setOnClickListener(onCategoryClick);
                }else {
                    text_label.setBackgroundResource(R.color.white);
                    text_label.setText("");
                }
            }




        }


    }

    private View.OnClickListener onCategoryClick = new View.OnClickListener(){
        public void onClick(View inView){
            // The tag set by initLabelView is the item's index in mCategoryList's data list.
            String vTag = inView.getTag().toString();
            int vIndex = Integer.parseInt(vTag);
            Category vCategory = mCategoryList.getData_list().get(vIndex);
            // Deselecting lowers the count. Selecting a sixth label is refused with a toast, so
            // with five already selected the count stays 5 and the tapped flag stays false.
            if(vCategory.getmSelected() == true) {
                vCategory.setmSelected(false);
                mSelectCount--;
            }else{
                if(mSelectCount < 5) {
                    vCategory.setmSelected(true);
                    mSelectCount++;
                }else{
                    DialogUtil.makeToast(RegisterLabelActivity.this,"不允许有5个以上选择");
                }
            }
            // Only the tapped view is restyled from the updated flag; the rest of the grid stays
            // as drawn.
            TextView text_label = (TextView)inView;
            if(vCategory.getmSelected() == true){
                text_label.setBackgroundResource(R.drawable.bg_round_corner_btn4);
                text_label.setTextColor(getResources().getColor(R.color.white));
            }else{
                text_label.setBackgroundResource(R.drawable.bg_round_corner_gray_btn4);
                text_label.setTextColor(getResources().getColor(R.color.gray_33));
            }
        }
    };

}
