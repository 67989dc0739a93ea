/*
 * Defines the calls between an order-photo screen and its presenter: listing, uploading and
 * deleting an order's pictures, each with a success callback. The list callback also gets the
 * requested picture type, and the delete callback gets the removed picture id.
 */
package com.drarivia.driver.bundles.order.order_photo;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.order.module.PhotoBean;

public class OrderPhotoContract {

  public interface View extends IBaseView {
    void onGetPictureListSuccess(PhotoBean picture_list,String pic_type);
    void onOrderPictureUpdateSuccess();
    void onOrderPictureDeleteSuccess(String pic_id);
  }

  public interface Presenter {
    void getOrderPictureList(String order_no,String order_type,String pic_type);
    void onOrderPictureUpdate(String order_type,String order_no, String pic_type, String pic_base64, String staff_id, String staff_name);
    void orderPictureDelete(String order_id, String order_type,String pic_id);
  }

}
