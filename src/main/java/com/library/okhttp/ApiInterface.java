/*
 * Declares Retrofit POST endpoints, each returning an RxJava Observable of the response body as a
 * String, so no request is sent until that Observable is subscribed. Every method except
 * httpRequest is @Multipart and sends MultipartBody.Part values, and postilPicSubmit adds four
 * String parts. Paths with a leading slash resolve from the host root and drop any path in the
 * base URL, while the others are appended to it. The onlineJobUpload endpoint is shared, with test
 * and exam uploads fixing type=0 and type=2 in the query string.
 */
package com.library.okhttp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @功能描述 接口文件
 */


public interface ApiInterface {

    /*----------------------------慧编码-------------------------------------*/
    //人脸校验
    @POST("timeebedu/internetFace/call.action")
    Observable<String> httpRequest(@Body RequestBody video_path);


    //动态人脸识别，获取验证码照片
    @Multipart
    @POST("timeebedu/onlineJobImgUpload/onlineJobUpload.action")
    Observable<String> imgRecognizeSigleImgUpload(@Part MultipartBody.Part list);

    //人脸识别视频上传
    @Multipart
    @POST("/timeebedu/imgRecognize/upload.action")
    Observable<String> imgRecognizeUpload(@Part MultipartBody.Part file);
    //测试图片上传 type=0
    @Multipart
    @POST("timeebedu/onlineJobImgUpload/onlineJobUpload.action?type=0")
    Observable<String> testPictureSubmit(@Part List<MultipartBody.Part> list);

    //证书背景上传
    @Multipart
    @POST("/timeebedu/certifi/certifiUpload.action")
    Observable<String> certifiUpload(@Part MultipartBody.Part file);

    //考试图片上传 type=2（考试）
    @Multipart
    @POST("timeebedu/onlineJobImgUpload/onlineJobUpload.action?type=2")
    Observable<String> examPictureSubmit(@Part List<MultipartBody.Part> list);

    //圈子内图片或语音上传
    @Multipart
    @POST("timeebedu/shuoshuo/communicationUpload.action")
    Observable<String> pictureSubmit(@Part List<MultipartBody.Part> list);

    //批注图片上传
    @Multipart
    @POST("/timeebedu/pizhuImgUpload/pizhuUpload.action")
    Observable<String> postilPicSubmit(@Part("jobId") String jobId,
                                       @Part("onlineJobUserId") String onlineJobUserId,
                                       @Part("paperId") String paperId,
                                       @Part("paperLibId") String paperLibId,
                                       @Part MultipartBody.Part list);


    //反馈信息图片上传
    @Multipart
    @POST("/timeebedu/complain/complainUpload.action")
    Observable<String> feedBack(@Part List<MultipartBody.Part> list);

    /**
     * Overload of feedBack for a single part; it posts to the same endpoint as the list version.
     */
    @Multipart
    @POST("/timeebedu/complain/complainUpload.action")
    Observable<String> feedBack(@Part MultipartBody.Part list);

}
