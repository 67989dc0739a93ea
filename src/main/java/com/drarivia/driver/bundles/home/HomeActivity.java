/*
 * Hosts the driver's main screen, which swaps an order home fragment and an order hall fragment
 * into one container through two tabs and opens the profile and message screens. initView sets up
 * the update checker, starts location and binds the tab and badge views. initData shows the home
 * tab and starts the background services. It also schedules the device-info upload, which retries
 * until the presenter reports it was sent, and sets up push and screen-state handling. While the
 * activity runs, it re-checks location access on each resume and shows an unread badge from
 * UnReadNumEvent posts. Back presses need a second press within two seconds before the exit dialog
 * appears.
 */
package com.drarivia.driver.bundles.home;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hugeterry.updatefun.UpdateFunGO;
import cn.hugeterry.updatefun.config.UpdateKey;

import com.garrinex.commonlib.backinnew.DaemonEnv;
import com.garrinex.commonlib.backinnew.IntentWrapper;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.basecontext.BaseContext;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.PrefUtils;
import com.garrinex.commonlib.utils.DrariviaEvent;
import com.garrinex.commonlib.utils.SysTypeUtil;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.backin.PlayerMusicService;
import com.drarivia.driver.backin.ScreenManager;
import com.drarivia.driver.backin.ScreenReceiverUtil;
import com.drarivia.driver.backin.SystemUtils;
import com.drarivia.driver.backinnew.TraceServiceImpl;
import com.drarivia.driver.bundles.home.home.OrderHomeFragment;
import com.drarivia.driver.bundles.home.orderhall.OrderHallFragment;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.user_home.UserHomeActivity;
import com.drarivia.driver.bundles.user.user_msg.UserMsgActivity;
import com.drarivia.driver.common.util.GpsUtil;
import com.drarivia.driver.common.widget.DragPointView;
import com.drarivia.driver.config.DatasConfig;
import com.drarivia.driver.upLocationService;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseMvpActivity<HomeContract.View, HomePresenter> implements HomeContract.View {
    /**
     * Holds the last result of insertUserDeviceInfo. The retry runnable keeps rescheduling itself
     * while this is false.
     */
    private boolean mIsSendDeviceInfo = false;
    /**
     * Created on the main thread, so the retry runnable runs there. onDestroy clears all of its
     * callbacks.
     */
    Handler mHandler = new Handler();

    private FrameLayout fl_content;
    private TextView tv_home, tv_order_hall;
    private View line_home, line_order_hall;
    /**
     * Each tab click creates a new fragment and overwrites these references, so fragment state is
     * not kept across tab switches.
     */
    private Fragment homeFragment, orderHallFragment;
    private DragPointView pointView;
    private FragmentManager manager;
    /**
     * Reassigned on every tab switch, since a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * Read once in initData and reused by every retry of the device-info upload.
     */
    private UserInfo vUserInfo;

    private ScreenReceiverUtil mScreenListener;
    private ScreenManager mScreenManager;

    /**
     * Shows the home tab first, then starts the long-running work in order: the device-info
     * upload, location upload service, music service, trace service, the first-run whitelist
     * prompt, push setup and the screen listener.
     */
    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        homeFragment = new OrderHomeFragment();
        orderHallFragment = new OrderHallFragment();
        transaction.replace(R.id.fl_content, homeFragment);
        transaction.commit();

        // 上传设备信息，未成功时每10秒重试
        Runnable vRunabe=new Runnable() {
            @Override
            public void run() {
                // The runnable posts itself again every 10 000 ms until the presenter returns
                // true. Example: on MIUI with no token yet, it returns false at 1 s, retries at 11
                // s, then at 21 s, and so on.
                mIsSendDeviceInfo = mPresenter.insertUserDeviceInfo(HomeUtil.getDeviceInfo(vUserInfo));
                if(!mIsSendDeviceInfo) {
                    mHandler.postDelayed(this, 1000 * 10);
                }
            }
        };
        // The first attempt runs one second after setup, not immediately.
        mHandler.postDelayed(vRunabe,1000);
        //启动位置上传服务
        Intent intent = new Intent(this, upLocationService.class);
        // These services are started with startService, and nothing in this class stops them.
        startService(intent);
        //启动隐藏式开启播放普通音乐
        startPlayMusicService();
        //守护进程
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
        //首次运行时引导加入后台白名单
        if (PrefUtils.getSettingString(BaseContext.getApplication(), PrefUtils.SettingsField.ONSHOW, "N").equals("N")) {
            PrefUtils.setSettingString(BaseContext.getApplication(), PrefUtils.SettingsField.ONSHOW, "Y");
            IntentWrapper.whiteListMatters(HomeActivity.this, "订单推送服务");
        }
        initPush();
        // Registration comes last, after mScreenManager exists, because the screen-off and unlock
        // callbacks use it.
        mScreenManager = ScreenManager.getScreenManagerInstance(this);
        mScreenListener = new ScreenReceiverUtil(this);
        mScreenListener.setScreenReceiverListener(mScreenListenerer);
    }

    /**
     * Only EMUI devices connect to the HMS push agent here. Other systems report their token
     * through insertUserDeviceInfo.
     */
    public void initPush() {
        if(SysTypeUtil.isEmui()) {
            initHuaWeiPush();
        }
    }

    /**
     * Connects the HMS agent and requests a push token. Both callbacks only log, and neither
     * receives a token value.
     */
    public void initHuaWeiPush() {
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.d("xmx","huawei onConnect");
            }
        });
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.d("xmx","huawei onConnect");
            }
        });
    }

    /**
     * Runs on every onResume. If location services are off, a non-cancelable dialog opens the
     * system location settings. Otherwise two app-op checks for fine location run, and a warning
     * appears when either one is ignored.
     */
    private void checkLocationPermission() {
        //验证是否同意权限
        if(!GpsUtil.isLocServiceEnable(this)) {
            AlertDialog vAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("请打开手机gps定位以保证可以获取到您的位置信息，方便推送订单给您").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Coming back from settings triggers onResume, which runs this check again.
                    startActivity(settingsIntent);
                    return;
                }
            }).show();
        }else {
            // GpsUtil.checkOp is called with 2 and with 1. If either returns MODE_IGNORED, the
            // warning dialog is shown.
            int locationMode = GpsUtil.checkOp(this, 2, "android:fine_location");
            int res = GpsUtil.checkOp(this, 1, "android:fine_location");
            if (AppOpsManager.MODE_IGNORED == locationMode
                    || AppOpsManager.MODE_IGNORED == res) {
                AlertDialog vAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("请设置示例应用可以使用gps服务").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        }
    }

    /**
     * 电池优化白名单检测，目前固定返回 false
     *
     * @param context
     * @return
     */
    public boolean isSystemWhiteList(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        String packageName = context.getPackageName();
        boolean isWhite = false;

        Log.e("SystemUtil", "SystemUtil.isSystemWhiteList.packageName=" + packageName + ",isWhite=" + isWhite);
        return isWhite;
    }
    /**
     * Back handling is delegated to IntentWrapper. dispatchKeyEvent consumes back-key down events
     * before they reach the normal back handling.
     */
    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }

    /**
     * 启动播放普通音乐服务
     */
    private void startPlayMusicService() {
        Intent intentPlayMusic = new Intent(this, PlayerMusicService.class);
        startService(intentPlayMusic);
    }


    /**
     * Adds a top-left floating window of layout top_view_window that does not take focus, using
     * TYPE_SYSTEM_ALERT. That type needs the draw-over-other-apps permission, and without it
     * addView throws. Each call adds another window.
     */
    public void top_view() {
        WindowManager mWindowManager;
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(
                getApplication().WINDOW_SERVICE);
        // 设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;

        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = 0;
        wmParams.y = 0;

        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The layout is inflated with a null root because the window manager, not a parent view,
        // supplies its layout params.
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // 获取浮动窗口视图所在布局
        LinearLayout mFloatLayout = (LinearLayout) inflater.inflate(
                R.layout.top_view_window, null);
        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);
    }


    /**
     * Configures and starts the update checker, starts location, then binds the views that the tab
     * handlers and onHanlderOrder use.
     */
    @Override
    protected void initView() {
        UpdateKey.API_TOKEN = DatasConfig.FIR_APP_TOKEN;
        UpdateKey.APP_ID = DatasConfig.FIR_APP_ID;
        // The static UpdateKey settings are assigned before UpdateFunGO.init so that init sees
        // them.
        UpdateKey.DialogOrNotification = 1;
        UpdateFunGO.init(this);

        //各种初始化配置
        initBaseConfig();

        fl_content = findViewById(R.id.fl_content);
        tv_home = findViewById(R.id.tv_home);
        tv_order_hall = findViewById(R.id.tv_order_hall);
        line_home = findViewById(R.id.line_home);
        line_order_hall = findViewById(R.id.line_order_hall);
        pointView = findViewById(R.id.unread_num);
    }

    private void initBaseConfig() {
        //启动百度地图定位
        BaiduLocationUtil.getInstance().start();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home;
    }

    /**
     * Highlights the home tab, removes any tracked fragments and puts a new OrderHomeFragment in
     * the container, all in one transaction. Clicking the active tab again still builds a new
     * fragment.
     */
    public void onHomeClick(View view) {
        tv_home.setTextColor(getResources().getColor(R.color.white));
        tv_order_hall.setTextColor(getResources().getColor(R.color.gray_a));
        line_home.setVisibility(View.VISIBLE);
        line_order_hall.setVisibility(View.GONE);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        hideFragment(transaction);
        homeFragment = new OrderHomeFragment();
        transaction.replace(R.id.fl_content, homeFragment);
        transaction.commit();
    }

    /**
     * Does the same as onHomeClick for the order hall tab: the colors and underline swap, and a
     * new OrderHallFragment goes into the container.
     */
    public void onOrderHallClick(View view) {
        tv_home.setTextColor(getResources().getColor(R.color.gray_a));
        tv_order_hall.setTextColor(getResources().getColor(R.color.white));
        line_home.setVisibility(View.GONE);
        line_order_hall.setVisibility(View.VISIBLE);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        hideFragment(transaction);
        orderHallFragment = new OrderHallFragment();
        transaction.replace(R.id.fl_content, orderHallFragment);
        transaction.commit();
    }

    public void onDriverInfo(View view) {
        Intent vIntent=new Intent(this,UserHomeActivity.class);
        startActivity(vIntent);
    }

    public void onNotice(View view) {
        Intent vIntent=new Intent(this,UserMsgActivity.class);
        startActivity(vIntent);
    }

    /**
     * Removes both tracked fragments, skipping null references, inside the caller's transaction.
     * The removal and the replace that follows therefore commit together.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null)
            transaction.remove(homeFragment);
        if (orderHallFragment != null)
            transaction.remove(orderHallFragment);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which stops the device-info
        // retry loop.
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters the screen receiver set up at the end of initData, before the base class
        // tears down.
        mScreenListener.stopScreenReceiverListener();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UpdateFunGO.onStop(this);
    }

    @Override
    protected void onResume() {
        // Update checks resume with the activity, and location access is re-checked each time,
        // including on return from the settings screen.
        super.onResume();
        UpdateFunGO.onResume(this);
        checkLocationPermission();
    }

    @Override
    public void onWaybillTakingSuccess() {
    }

    @Override
    public void insertUserDeviceInfoSuccess() {
    }

    /**
     * Handles unread-count events. A positive count shows the badge with the number as text, so 3
     * shows "3". Zero or a negative count hides the badge.
     */
    @Subscribe
    public void onHanlderOrder(DrariviaEvent.UnReadNumEvent event){
        if(event.getUnReadNum() > 0) {
            pointView.setVisibility(View.VISIBLE);
            pointView.setText(event.getUnReadNum()+"");
        }else{
            pointView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key down events are handled. A press more than 2000 ms after the recorded time
        // shows a toast and records the current time. A press within 2000 ms opens the exit
        // dialog. Example: presses at t=0 and t=1500 open the dialog, while presses at t=0 and
        // t=2500 show the toast twice.
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                DialogUtil.makeToast(this
                        .getApplicationContext(), R.string.bu_exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                DialogUtil.showCustomDoubleDialog(this, "", "是否退出示例应用？",
                        "退出", "取消", new DialogUtil.CustomDialogInterface() {
                            @Override
                            public void onLeftProcess() {
                                // Exit sends the user to the launcher instead of finishing, so
                                // this activity is not destroyed.
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                home.addCategory(Intent.CATEGORY_HOME);
                                startActivity(home);
                            }

                            @Override
                            public void onRightProcess() {

                            }
                        });
            }

            // Returning true consumes the down event, so the default back handling never sees it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On screen off, the activity is brought forward only when the app is not in the background,
     * and the screen manager's activity is then started in either case. On unlock that activity is
     * finished, and screen on does nothing.
     */
    private ScreenReceiverUtil.SreenStateListener mScreenListenerer = new ScreenReceiverUtil.SreenStateListener() {
        @Override
        public void onSreenOn() {

        }

        @Override
        public void onSreenOff() {
            if(!SystemUtils.isBackground(HomeActivity.this)) {
                Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(intent);
            }
            mScreenManager.startActivity();
        }

        @Override
        public void onUserPresent() {
            mScreenManager.finishActivity();
        }
    };
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long exitTime = 0;
}
