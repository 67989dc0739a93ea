/*
 * Pairs the message-list request, which takes a driver id, a page index starting at 1 and a page
 * size, with its success and failure callbacks.
 */
package com.drarivia.driver.bundles.user.user_msg;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.user.module.UserMsgList;

public class UserMsgContract {
    interface Presenter {
        void findDriverMegInfoList(String driver_id, int page_index, int page_size);
    }

    interface View extends IBaseView {
        void findDriverMegInfoListBack(UserMsgList msgList);
        void findDriverMegInfoListBackError();

    }
}
