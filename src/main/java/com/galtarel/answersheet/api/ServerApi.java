/*
 * Builds requests for the answer-sheet backend: each public method fills a RequestParams with its
 * fields and hands it, with a fixed endpoint and a request type, to postRequest. postRequest
 * refuses to send when no network is available, adds the stored session id and an OS marker, then
 * dispatches through one shared AsyncHttpClient. Results arrive asynchronously at the caller's
 * AsyncHttpResponseHandler; nothing is parsed in this class.
 */
package com.galtarel.answersheet.api;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.Md5Util;
import com.galtarel.answersheet.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 
 * 功能：服务器请求接口
 */
public class ServerApi {

    private static String TAG = ServerApi.class.getName();
    /**
     * One client shared by every request, created lazily by initClient and kept in this static
     * field afterwards.
     */
    private static AsyncHttpClient client = null;

    /**
     * Creates the client only on first use, so later calls do nothing; the timeout is 10 * 1000
     * milliseconds, that is 10 seconds.
     */
    private static void initClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(10 * 1000);
        }
    }

    /**
     * 批阅分数概况接口
     *
     * @throws ServerUnreachableException
     */
    public static void pushScanInfo(String number, String sheets, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        // postRequest calls initClient again before sending, so the client exists when a request
        // goes out even without this call.
        initClient();

        RequestParams params = new RequestParams();
        // Both values are sent as the strings given; nothing here checks that they are numbers.
        params.put("number", number);
        params.put("sheets", sheets);
        postRequest("http://api.service.example/dafen/statistics/push_scan_info", params, 0, handler);
    }

    /**
     * 校验注册验证码
     *
     * @throws ServerUnreachableException
     */
    public static void checkRegisterCode(String phone, String code, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("verifycode", code);
        // checkRegisterCode and sendRegisterCode both send type "1", checkBindCode and
        // sendBindCode both send "2", and sendResetCode sends "4", so each check uses the same
        // type as its send call.
        params.put("type", "1");

        postRequest("http://app.service.example/app/user/check_verify_code", params, 0, handler);
    }

    /**
     * 校验绑定手机验证码
     *
     * @throws ServerUnreachableException
     */
    public static void checkBindCode(String phone, String code, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("verifycode", code);
        params.put("type", "2");

        postRequest("http://app.service.example/app/user/check_verify_code", params, 0, handler);
    }

    /**
     * 发送注册验证码
     *
     * @throws ServerUnreachableException
     */
    public static void sendRegisterCode(String phone, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("type", "1");
        postRequest("http://app.service.example/app/user/send_verify_code", params, 0, handler);
    }

    /**
     * 发送重置密码验证码
     *
     * @throws ServerUnreachableException
     */
    public static void sendResetCode(String phone, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("type", "4");
        postRequest("http://app.service.example/app/user/send_verify_code", params, 0, handler);
    }

    /**
     * 发送绑定手机验证码
     *
     * @throws ServerUnreachableException
     */
    public static void sendBindCode(String phone, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("type", "2");
        postRequest("http://app.service.example/app/user/send_verify_code", params, 0, handler);
    }

    /**
     * 上传头像
     *
     * @throws ServerUnreachableException
     */
    public static void uploadAvatar(File avatar, AsyncHttpResponseHandler handler) throws ServerUnreachableException, FileNotFoundException {
        initClient();

        RequestParams params = new RequestParams();
        // Putting a File into RequestParams throws FileNotFoundException when the file is missing,
        // before the network check runs; type 1 below makes postRequest send a POST rather than a
        // GET.
        params.put("avatar", avatar);
        postRequest("http://app.service.example/app/user/change_avatar", params, 1, handler);
    }

    /**
     * 注册接口
     *
     * @throws ServerUnreachableException
     */
    public static void registerByPhone(String phone, String password, String code, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // The password is passed through Md5Util.encode before it goes into params, as in login,
        // loginWithUsername and resetPassword, so the raw value is never put in the request.
        params.put("password", Md5Util.encode(password));
        params.put("verifycode", code);

        postRequest("http://app.service.example/app/user/phone_register", params, 0, handler);
    }

    /**
     * 手机登录接口
     *
     * @param username 用户名
     * @param password 密码
     * @param handler  异步回调
     * @throws ServerUnreachableException
     */
    public static void login(String username, String password, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", Md5Util.encode(password));

        // login and loginWithUsername send the same fields to the same endpoint.
        postRequest("http://app.service.example/app/user/login", params, 0, handler);
    }

    /**
     * 用户名登录接口
     *
     * @param username 用户名
     * @param password 密码
     * @param handler  异步回调
     * @throws ServerUnreachableException
     */
    public static void loginWithUsername(String username, String password, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", Md5Util.encode(password));

        postRequest("http://app.service.example/app/user/login", params, 0, handler);
    }

    /**
     * 绑定手机接口
     *
     * @throws ServerUnreachableException
     */
    public static void bindPhone(String phone, String code, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("verifycode", code);

        postRequest("http://app.service.example/app/user/bind_phone", params, 0, handler);
    }

    /**
     * 重置密码
     *
     * @throws ServerUnreachableException
     */
    public static void resetPassword(String phone, String password, String code, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", Md5Util.encode(password));
        params.put("verifycode", code);
        postRequest("http://app.service.example/app/user/reset_password", params, 0, handler);
    }

    /**
     * 检查手机是否被注册
     *
     * @throws ServerUnreachableException
     */
    public static void checkPhoneRegistered(String phone, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("phone", phone);
        postRequest("http://app.service.example/app/user/is_phone_registered", params, 0, handler);
    }

    /**
     * 二维码登录接口
     *
     * @param qrToken 扫描的二维码token
     * @throws ServerUnreachableException
     */
    public static void qrcodeLogin(String qrToken, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        params.put("qrtoken", qrToken);
        postRequest("http://app.service.example/app/user/qrcode_login", params, 0, handler);
    }

    /**
     * 拉取班级列表
     *
     * @throws ServerUnreachableException
     */
    public static void fetchClassList(AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        // Params start empty, so the session_id and phone_os that postRequest adds are the only
        // fields sent.
        postRequest("http://api.service.example/dafen/dafen_class/class_list", params, 0, handler);
    }

    /**
     * 拉取指定班级学生列表
     *
     * @throws ServerUnreachableException
     */
    public static void fetchStudents(int classId, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        // classId is turned into text by concatenation, so 12 becomes "12".
        params.put("class_id", classId + "");
        postRequest("http://api.service.example/dafen/dafen_student/student_list", params, 0, handler);
    }

    /**
     * 拉取班级以及班级的学生列表
     *
     * @throws ServerUnreachableException
     */
    public static void fetchClassesAndStudents(AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        postRequest("http://api.service.example/dafen/dafen_class/class_list_and_stutents", params, 0, handler);
    }

    /**
     * 拉取扫描信息概况
     *
     * @throws ServerUnreachableException
     */
    public static void fetchScanInfo(AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        initClient();

        RequestParams params = new RequestParams();
        postRequest("http://api.service.example/dafen/statistics/pull_scan_info", params, 0, handler);
    }

    /**
     * 发送请求
     *
     * @param url     访问接口的URL
     * @param params  请求参数
     * @param type    0 使用普通请求，其他值使用文件上传请求
     * @param handler 异步回调
     * @throws ServerUnreachableException
     */
    private static void postRequest(String url, RequestParams params, int type, AsyncHttpResponseHandler handler) throws ServerUnreachableException {
        // Checked before anything else: when offline the handler is never called and the caller
        // gets ServerUnreachableException synchronously instead.
        if (!NetworkUtils.isNetworkAvailable(AnswerSheetApplication.getInstance())) {
            throw new ServerUnreachableException();
        } else {
            initClient();

            // Read on every request, so the value current at send time is used; a null or empty id
            // is left out of the params.
            String sessionId = AnswerSheetApplication.getInstance().getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                // This changes the caller's RequestParams object, which ends up holding session_id
                // and phone_os as well.
                params.put("session_id", sessionId);
            }
            params.put("phone_os", "android");
            // type 0 sends the params as a GET query; any other value sends them as a POST body,
            // which is the path uploadAvatar takes for its file.
            if (type == 0) {
                client.get(url, params, handler);
            } else {
                client.post(url, params, handler);
            }

            // Logged right after dispatch; the request is asynchronous, so this runs before any
            // response arrives.
            Logger.debug(TAG, url);
        }
    }
}
