/*
 * Retrofit interface for the three image upload calls, each POSTing a BURequest body and emitting
 * the wrapped PicUploadBean response as an RxJava Observable.
 */
package com.drarivia.driver.bundles.login.pic_upload;

import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.drarivia.driver.bundles.login.module.PicUploadBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 图片上传接口
 */
public interface PicUploadService {

	/**
	 * Both driverAppUser paths return recognised card fields along with the image URL read by the
	 * activity.
	 */
	@POST("driverAppUser/uploadIdCard")
	Observable<BUResponse<PicUploadBean>> uploadIdCard(@Body BURequest params);

	@POST("driverAppUser/uploadDriverCard")
	Observable<BUResponse<PicUploadBean>> uploadDriverCard(@Body BURequest params);

	/**
	 * Generic upload whose result the activity reads through getImg_url.
	 */
	@POST("driverAppPictureUpload/pictureUpload")
	Observable<BUResponse<PicUploadBean>> pictureUpload(@Body BURequest params);


}
