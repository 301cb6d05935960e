/*
 * Holds every server endpoint as a constant built from one of two base addresses. User and account
 * calls extend BASE_URL, while class, student and scan-statistics calls extend API_BASE_URL.
 */
package com.galtarel.answersheet.config;

/**
 * All the request urls.
 *
 */
public class ApiUrls {

    /**
     * Base for user and account endpoints such as login, registration, verify codes, phone
     * binding, QR login, password reset and avatar change.
     */
    public static final String BASE_URL = "http://app.service.example/app";

    /**
     * Base for the class, student and scan-statistics endpoints below.
     */
    public static final String API_BASE_URL="http://api.service.example/dafen";

    /**
     * Each endpoint is a compile-time constant, so changing a base address means rebuilding every
     * class that uses these constants.
     */
    public static final String LOGIN_URL = ApiUrls.BASE_URL + "/user/login";

    /**
     * Builds the same path as LOGIN_URL.
     */
    public static final String LOGIN_URL_SECONDARY = ApiUrls.BASE_URL + "/user/login";

    public static final String PHONE_REGISTER_URL = ApiUrls.BASE_URL + "/user/phone_register";

    public static final String IS_PHONE_REGISTERED_URL = ApiUrls.BASE_URL + "/user/is_phone_registered";

    public static final String SEND_VERIFY_CODE_URL = ApiUrls.BASE_URL + "/user/send_verify_code";

    public static final String CHECK_VERIFY_CODE_URL = ApiUrls.BASE_URL + "/user/check_verify_code";

    public static final String BIND_PHONE_URL = ApiUrls.BASE_URL + "/user/bind_phone";

    public static final String QRCODE_LOGIN_URL = ApiUrls.BASE_URL + "/user/qrcode_login";

    public static final String RESET_PASSWORD_URL = ApiUrls.BASE_URL + "/user/reset_password";

    /**
     * The path segment is kept exactly as written because it has to match the server route.
     */
    public static final String CLASS_LIST_AND_STUDENTS_URL = ApiUrls.API_BASE_URL + "/dafen_class/class_list_and_stutents";

    public static final String STUDENT_LIST_URL = ApiUrls.API_BASE_URL + "/dafen_student/student_list";

    public static final String CLASS_LIST_URL = ApiUrls.API_BASE_URL + "/dafen_class/class_list";

    public static final String CHANGE_AVATAR_URL = ApiUrls.BASE_URL + "/user/change_avatar";

    /**
     * Pull and push share the statistics path and differ only in their last segment.
     */
    public static final String PULL_SCAN_INFO_URL = ApiUrls.API_BASE_URL + "/statistics/pull_scan_info";

    public static final String PUSH_SCAN_INFO_URL = ApiUrls.API_BASE_URL + "/statistics/push_scan_info";
}
