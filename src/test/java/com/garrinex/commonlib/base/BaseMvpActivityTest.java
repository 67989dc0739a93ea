/*
 * Builds the smallest concrete BaseMvpActivity, with no presenter and a commonlib layout. It
 * checks that the loading overlay can be shown again after being cancelled, and that isLoading
 * follows the last call.
 */
package com.garrinex.commonlib.base;

import com.garrinex.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    /**
     * Public and static so that Robolectric can instantiate it; the presenter is null and both
     * init steps are empty, so only the base class's own behaviour runs.
     */
    public static class Screen extends BaseMvpActivity<IBaseView, BasePresenter<IBaseView>> {
        @Override
        protected BasePresenter<IBaseView> createPresenter() {
            return null;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        public int getLayoutResource() {
            return R.layout.view_common_toast;
        }
    }

    @Test
    public void theLoadingOverlayShowsAgainAndHides() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A first show and cancel cycle comes before the one checked, so the test covers showing
        // again after a cancel, not just a first show.
        screen.showLoading();
        screen.cancelLoading();
        screen.showLoading();
        assertTrue(screen.isLoading());
        screen.cancelLoading();
        assertFalse(screen.isLoading());
    }
}
