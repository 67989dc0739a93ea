/*
 * Onboarding pager that shows four images in a ViewFlipper. Horizontal flings move between them,
 * and a radio group marks the current page. The GestureDetector feeds onFling, which moves
 * currentIndex one step within 0..3 and then calls setCurrentDot to sync the dots and buttons. On
 * the last page the dots and skip button hide and the enter button shows. goHome opens the code
 * login screen, writes isFirst=false to preferences, and closes the guide.
 */
package com.drarivia.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.garrinex.commonlib.base.BaseActivity;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;

public class GuideActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    private Button btn_jump;
    private Button btn_enter;
    //广告视图
    private ViewFlipper view_flipper;
    //引导页图片
    private int guideImages [] = {R.mipmap.ad1,R.mipmap.ad2,R.mipmap.ad3,R.mipmap.ad4};
    //点点
    private RadioGroup dots_group;
    //点点id号
    private int[] dots = {R.id.radioButton_flipperPoint0, R.id.radioButton_flipperPoint1, R.id.radioButton_flipperPoint2, R.id.radioButton_flipperPoint3};
    //广告个数
    private int ad_count;
    //广告图片
    private ImageView ads [];

    //当前广告页
    private int currentIndex;

    //手势感应器
    private GestureDetector gesture_detector;
    //最小位移
    private static final int FLING_MIN_DISTANCE = 100;
    //跳跃的最小速度
    private static final int FLING_MIN_VELOCITY = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // initData must run first, since addAdFlipperImageViews sizes its array from ad_count.
        initData();
        initView();
    }


    private void initData() {
        ad_count = guideImages.length;
        currentIndex =0;
    }

    /**
     * 初始化视图
     */
    protected void initView () {
        gesture_detector = new GestureDetector(this,this);
        view_flipper = findViewById(R.id.viewFlipper_ad);
        dots_group = findViewById(R.id.dots_group);
        btn_jump = findViewById(R.id.btn_jump);
        btn_enter = findViewById(R.id.btn_enter);
        // Hidden at start; setCurrentDot shows it only on the last page.
        btn_enter.setVisibility(View.INVISIBLE);

        addAdFlipperImageViews ();
    }


    /**
     * 添加广告
     */
    private void addAdFlipperImageViews () {
        ads = new ImageView[ad_count];
        for (int i = 0; i<ad_count; i++) {
            ImageView iv = makeAdFlipperImageView(guideImages[i]);
            ads [i] = iv;
            view_flipper.addView(iv);
        }
    }


    /**
     * 创造广告
     * @param drawable_id 图片资源id
     * @return 广告图片视图
     */
    private ImageView makeAdFlipperImageView (int drawable_id) {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_params.gravity = Gravity.CENTER;
        iv.setLayoutParams(layout_params);
        iv.setImageResource(drawable_id);
        return iv;
    }

    /**
     * 设置当前的点点
     */
    private void setCurrentDot () {
        if (currentIndex < 0)
            return ;

        // The last page is fixed at index 3, matching the four images; adding images requires
        // changing this check too.
        if (currentIndex == 3) {
            dots_group.setVisibility(View.INVISIBLE);
            btn_jump.setVisibility(View.INVISIBLE);
            btn_enter.setVisibility(View.VISIBLE);
        }else {
            dots_group.setVisibility(View.VISIBLE);
            btn_jump.setVisibility(View.VISIBLE);
            btn_enter.setVisibility(View.INVISIBLE);
        }

        int dot_id = dots[currentIndex];
        dots_group.check(dot_id);
    }


    public void goHome(View view) {
        Intent intent = new Intent(this,LoginCodeActivity.class);
        startActivity(intent);
        setGuided();
        finish();
    }


    /**
     * 设置不是第一次启动
     */
    private void setGuided () {
        // commit writes synchronously, so the flag is stored before finish.
        SharedPreferences preferences = getSharedPreferences("first_pre",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gesture_detector.onTouchEvent(event);
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A start x of 500 and end x of 350 gives 150 > 100, and with a speed of 800 > 200 it
        // counts as a left fling, moving to the next page.
        if (e1.getX()-e2.getX()>FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Fling left
            if(currentIndex<guideImages.length-1){
                currentIndex++;
                setCurrentDot();
                view_flipper.setInAnimation(this, R.anim.flipper_left_in);
                view_flipper.setOutAnimation(this, R.anim.flipper_left_out);
                view_flipper.showNext();
            }
        } else if (e2.getX()-e1.getX()>FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Fling right
            if(currentIndex>0 && currentIndex < guideImages.length){
                currentIndex--;
                setCurrentDot();
                view_flipper.setInAnimation(this, R.anim.flipper_right_in);
                view_flipper.setOutAnimation(this, R.anim.flipper_right_out);
                view_flipper.showPrevious();
            }
        }
        // Returns false even after a page change.
        return false;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }
}
