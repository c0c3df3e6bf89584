/*
 * Builds multipart/form-data upload requests against the API base URL from Secrecy and returns an
 * Observable of String arrays. The preset methods fix a type code and a description, then delegate
 * to uploadPhotoRequest or uploadFileRequest. Those methods append the endpoint name and the query
 * string from MultipartUploadRequest.getParamString, then hand the byte payloads to a new
 * MultipartUploadRequest. The base URL is read on every call, so a change to it affects the next
 * upload.
 */
package com.bratavik.lottery.core.popup;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.MultipartUploadRequest;

import java.util.List;

import rx.Observable;

public final class ImageUploadRequest {

    /**
     * 使用multipart/form-data上传图片
     */
    public static Observable<String[]> uploadPhotoRequest(int type, String description, List<byte[]> data) {
        // No separator is inserted between the base URL and the endpoint, so getApiUrl must end
        // with one for the URL to be well formed.
        String url = Secrecy.getInstance().getApiUrl() + "UploadPhoto.aspx" + "?" + MultipartUploadRequest.getParamString(type, description);
        return MultipartUploadRequest.create().asObservable(url, data);
    }

    /**
     * 使用multipart/form-data上传文件
     */
    public static Observable<String[]> uploadFileRequest(int type, String description, List<byte[]> data, String fileName) {
        String url = Secrecy.getInstance().getApiUrl() + "UploadFile.aspx" + "?" + MultipartUploadRequest.getParamString(type, description);
        // Only the file variant forwards a fileName, which goes to the three-argument
        // asObservable.
        return MultipartUploadRequest.create().asObservable(url, data, fileName);
    }

    /**
     * 以类型90401上传图片
     */
    public static Observable<String[]> uploadPhoto(List<byte[]> data) {
        // The three photo presets differ only in this type code, and all use description "2".
        final int type = 90401;
        final String description = "2";
        return uploadPhotoRequest(type, description, data);
    }

    /**
     * 以类型90402上传图片
     */
    public static Observable<String[]> uploadPhotoType2(List<byte[]> data) {
        final int type = 90402;
        final String description = "2";
        return uploadPhotoRequest(type, description, data);
    }

    /**
     * 以类型90403上传文件
     */
    public static Observable<String[]> uploadFile(List<byte[]> data, String fileName) {
        final int type = 90403;
        // A null description is passed straight to getParamString, which decides how it appears in
        // the query string.
        final String description = null;
        return uploadFileRequest(type, description, data, fileName);
    }

    /**
     * 以类型90404上传图片
     */
    public static Observable<String[]> uploadPhotoType4(List<byte[]> data) {
        final int type = 90404;
        final String description = "2";
        return uploadPhotoRequest(type, description, data);
    }
}
