/*
 * Turns the server's JSON response strings into booleans, model objects and lists. parseResponse
 * is the common gate: it checks response_status, throws ResponseException or ServiceException on
 * failure, and otherwise hands back response_data as JSON text that the typed parsers parse again
 * with JsonUtils. Every boolean parser delegates to parseDoneResult, and the score, avatar and
 * user parsers call it too; it reads a done flag from the same data and so runs parseResponse on
 * the full string a second time. parseClassList and parseStudentList skip the status gate and read
 * response_data directly. All methods are static and share only the constant keys.
 */
package com.galtarel.answersheet.api;

import com.galtarel.answersheet.model.AnswerSheetInfo;
import com.galtarel.answersheet.model.ClassEntity;
import com.galtarel.answersheet.model.StudentInfo;
import com.galtarel.answersheet.bean.ScoreSummary;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.JsonUtils;
import com.galtarel.answersheet.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：解析请求响应数据
 */
public class ResponseParser {
	/** TAG LOG打印 */
	private static final String TAG = ResponseParser.class.getName();
	/**
	 * Keys of the outer envelope that every response carries: status, error code, error message
	 * and the payload.
	 */
	private static final String KEY_STATUS = "response_status";
	private static final String KEY_ERROR_CODE = "response_error_code";
	private static final String KEY_ERROR_MESSAGE = "response_error_message";
	private static final String KEY_DATA = "response_data";
	
	/**
	 * Only a status exactly equal to "ok" counts as success, since equals is case-sensitive; "OK"
	 * or any other value goes to the error branch.
	 */
	private static final String VALUE_OK = "ok";

    /**
     * 批阅分数概况
     */
    public static ScoreSummary parseScanInfo(String responseString) throws ServiceException, ResponseException, JSONException {
        // ss stays null unless the done flag is 1, so callers get null both for missing data and
        // for a response whose done is not 1.
        ScoreSummary ss = null;
        String responseData = parseResponse(responseString);
        if (responseData == null) {
            Logger.info(TAG, "response string or response data is null! response:" + responseString);
            return ss;
        } else {
            JSONObject responseJsonObject = JsonUtils.toJsonObject(responseData);
            // parseDoneResult is given the whole response string, not responseData, so the
            // envelope is checked and logged again before done is read from the same data object.
            boolean done = parseDoneResult(responseString);
            if (done) {
                ss = new ScoreSummary();
                // optInt gives 0 for a missing field. Example: data
                // {"done":1,"number":85,"sheets":30} yields score 85 and count 30, while done 0
                // makes the method return null.
                ss.setScore(responseJsonObject.optInt("number"));
                ss.setCount(responseJsonObject.optInt("sheets"));
            }
        }
        return ss;
    }

    /**
     * 更换头像结果解析
     */
    public static String parseAvatarUrl(String responseString) throws ServiceException, ResponseException, JSONException {
        // Stays null when done is not 1; when done is 1 but avatar_url is absent, optString yields
        // an empty string instead.
        String avatarUrl = null;
        String responseData = parseResponse(responseString);
        if (responseData == null) {
            Logger.info(TAG, "response string or response data is null! response:" + responseString);
            return avatarUrl;
        } else {
            JSONObject responseJsonObject = JsonUtils.toJsonObject(responseData);
            boolean done = parseDoneResult(responseString);
            if (done) {
                avatarUrl = responseJsonObject.optString("avatar_url");
            }
            return avatarUrl;
        }
    }
    
    /**
     * 检查响应状态，成功时返回响应数据，否则抛出异常
     */
    public static String parseResponse(String responseString) throws ServiceException, ResponseException, JSONException {
    	// A null result from JsonUtils is turned into a JSONException below, so callers see one
    	// failure type for unreadable text.
    	JSONObject responseJsonObject = JsonUtils.toJsonObject(responseString);
    	if (responseJsonObject == null) {
    		Logger.info(TAG, "response string may be null!" + responseString);
    		throw new JSONException("responseJsonObject is null？");
    	} else {
    		Logger.info(TAG, "response: " + responseString);
    		// getString throws JSONException when response_status is missing, so an envelope
    		// without a status reaches neither the data nor the error branch.
    		String status = responseJsonObject.getString(KEY_STATUS);
    		if (VALUE_OK.equals(status)) {
    			// The payload comes back as text: an object value is returned as its JSON string
    			// for the caller to parse again, and a missing key gives an empty string rather
    			// than null.
    			return responseJsonObject.optString(KEY_DATA);
    		} else {
    			String code = responseJsonObject.optString(KEY_ERROR_CODE);
    			// Error code "99" is the only one routed to ResponseException; every other code,
    			// including an empty one when response_error_code is absent, becomes
    			// ServiceException. Both paths use getString for the message, so a missing
    			// response_error_message throws JSONException instead.
    			if ("99".equals(code)) {
    				throw new ResponseException("99", responseJsonObject.getString(KEY_ERROR_MESSAGE));
    			} else {
    				throw new ServiceException(responseJsonObject.optString(KEY_ERROR_CODE),
    						responseJsonObject.getString(KEY_ERROR_MESSAGE));
    			}
    		}
    	}
    }
    
    /**
     * 验证verify类型的接口是否成功
     */
    public static boolean parseVerifyResult(String responseString) throws ServiceException, ResponseException, JSONException {
    	// This and the parsers below it up to parseBindResult only rename parseDoneResult: each
    	// returns true just when the data's done field is 1, and passes on the same exceptions.
    	return parseDoneResult(responseString);
    }
    
    /**
     * 解析二维码登录返回结果
     */
    public static boolean parseQrLoginResult(String responseString) throws ServiceException, ResponseException, JSONException {
    	return parseDoneResult(responseString);
    }
    
    /**
     * 解析发送验证码接口返回结果
     */
    public static boolean parseSendCodeResult(String responseString) throws ServiceException, ResponseException, JSONException {
    	return parseDoneResult(responseString);
    }
    
    /**
     * 解析验证注册验证码接口返回结果
     */
    public static boolean parseCheckResult(String responseString) throws ServiceException, ResponseException, JSONException {
    	return parseDoneResult(responseString);
    }
    
    /**
     * 解析重置密码返回结果
     */
    public static boolean parseResetResult(String responseString) throws ServiceException, ResponseException, JSONException {
    	return parseDoneResult(responseString);
    }

        /**
         * 班级以及班级下的学生列表
         */
	public static Map parseClassStudentMap(String responseString) throws ServiceException, ResponseException, JSONException {
		// Maps each ClassEntity to its own student list; as a HashMap it keeps no class order, and
		// looking up a class by a new ClassEntity depends on that class's equals and hashCode.
		Map classStudentMap = new HashMap();
		List studentList = null;
		// Never assigned, so the early exits return null rather than the empty classStudentMap
		// when the data or its list array is missing.
		Map map = null;
		String responseData = parseResponse(responseString);
		if (responseData == null) {
			Logger.info(TAG, "response string or response data is null! response:" + responseString);
			return map;
		} else {
			JSONObject responseDataJsonObject = JsonUtils.toJsonObject(responseData);
			// optJSONArray gives null when "list" is absent or not an array, which sends control
			// to the null return.
			JSONArray classesJsonArray = responseDataJsonObject.optJSONArray("list");
			if (classesJsonArray != null) {
				for (int i = 0; i < classesJsonArray.length(); i++) {
					JSONObject classJson = classesJsonArray.getJSONObject(i);
					ClassEntity cls = new ClassEntity();
					// class_id and student_total are required (getInt throws JSONException when
					// either is missing), while class_name falls back to an empty string.
					int id = classJson.getInt("class_id");
					String name = classJson.optString("class_name");
					int studentTotal = classJson.getInt("student_total");
					cls.setClassId(id);
					cls.setClassName(name);
					cls.setStuCount(studentTotal);
					
					//班级学生
					JSONArray studentListJson = classJson.getJSONArray("student_list");
					// A fresh list per class is needed because the map stores the list reference;
					// reusing one list would give every class all students. student_list itself is
					// required, since getJSONArray throws when it is missing.
					studentList = new ArrayList();
					for (int j = 0; j < studentListJson.length(); j++) {
						StudentInfo st = new StudentInfo();
						
						JSONObject studentJson = studentListJson.getJSONObject(j);
						// All three student fields are required; one missing field aborts the
						// whole parse with JSONException and discards the classes already built.
						int stuId = studentJson.getInt("student_id");
						String ticket = studentJson.getString("student_ticket");
						String stuName = studentJson.getString("student_name");
						st.setStuId(stuId);
						st.setStuAdmissionId(ticket);
						st.setStuName(stuName);
						
						studentList.add(st);
					}
					
					classStudentMap.put(cls, studentList);
				}
				return classStudentMap;
			} else {
				return map;
			}
		
		}
	}

        /**
         * 班级列表
         */
        public static List parseClassList(String responseString) throws JSONException {
                // Unlike most parsers here this one skips parseResponse, so response_status is not
                // checked; an envelope without an object under response_data makes getJSONObject
                // throw JSONException.
                List classList = new ArrayList();
                JSONObject responseJsonObject = JsonUtils.toJsonObject(responseString);
                if (responseJsonObject == null) {
                    Logger.info(TAG, "response data to json object is null! response data:" + responseString);
                    return classList;
                } else {
                    JSONObject responseDataJsonObject = responseJsonObject.getJSONObject("response_data");
                    JSONArray jsonArray = responseDataJsonObject.optJSONArray("list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            // Fields are read leniently: a missing class_id or student_total
                            // becomes 0 and a missing name an empty string. The list stays empty
                            // when the JSON is null or has no list array.
                            ClassEntity clazz = new ClassEntity(jsonObject.optInt("class_id"),
                                jsonObject.optString("class_name"),
                                jsonObject.optInt("student_total"));
                            Logger.debug(TAG, clazz.toString());
                            classList.add(clazz);
                        }
                        return classList;
                    } else {
                        return classList;
                    }

                }
        }

        /**
         * 班级学生列表
         */
        public static List parseStudentList(String responseString) throws JSONException {
            // Same flow as parseClassList, also without the status check, but each student's id,
            // name and ticket are required, so one incomplete entry throws JSONException.
            List studentList = new ArrayList();
            JSONObject responseJsonObject = JsonUtils.toJsonObject(responseString);
            if (responseJsonObject == null) {
                Logger.info(TAG, "response data to json object is null! response data:" + responseString);
                return studentList;
            } else {
                JSONObject responseDataJsonObject = responseJsonObject.getJSONObject("response_data");
                JSONArray jsonArray = responseDataJsonObject.optJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Constructor order is id, name, ticket, which differs from the setter
                        // order used in parseClassStudentMap.
                        StudentInfo st = new StudentInfo(
                            jsonObject.getInt("student_id"),
                            jsonObject.getString("student_name"),
                            jsonObject.getString("student_ticket"));
                        studentList.add(st);
                    }
                    return studentList;
                } else {
                    return studentList;
                }
            }
        }
	
	/**
	 * 用户登录信息
	 */
	public static AnswerSheetInfo parseUserInfo(String responseString) throws ServiceException, ResponseException, JSONException {
		AnswerSheetInfo user = null;
		String responseData = parseResponse(responseString);
		if (responseData == null) {
			Logger.info(TAG, "response string or response data is null! response:" + responseString);
			return user;
		} else {
			JSONObject responseJsonObject = JsonUtils.toJsonObject(responseData);
			boolean done = parseDoneResult(responseString);
			if (!done) {
				return user;
			} else {
				user = new AnswerSheetInfo();
				// Response keys go into setters with other names: phone to setExamTime, name to
				// setSubject, session_id to setTitle and avatar_url to setLocation. Only
				// session_id is required (getString throws); the others default to an empty
				// string.
				user.setExamTime(responseJsonObject.optString("phone"));
				user.setSubject(responseJsonObject.optString("name"));
				user.setTitle(responseJsonObject.getString("session_id"));
				// Only a phone_verified of exactly 1 gives true; 0, a missing field or any other
				// number gives false.
				user.setSubmitted(1 == responseJsonObject.optInt("phone_verified") ? true : false);
				Logger.debug(TAG, "phone_verified = " + responseJsonObject.optInt("phone_verified"));
				user.setLocation(responseJsonObject.optString("avatar_url"));
			}
		}
		return user;
		
	}
	
	/**
	 * 注册结果
	 */
	public static boolean parseRegisterResult(String responseString) throws ServiceException, ResponseException, JSONException {
		return parseDoneResult(responseString);
	}
	
	/**
	 * 绑定手机结果
	 */
	public static boolean parseBindResult(String responseString) throws ServiceException, ResponseException, JSONException {
		return parseDoneResult(responseString);
	}
	
	/**
	 * 解析结果的“done”字段
	 */
	public static boolean parseDoneResult(String responseString) throws ServiceException, ResponseException, JSONException {
		// Defaults to false, which is also the result when the data string is null.
		boolean done = false;
        String responseData = parseResponse(responseString);
		if (responseData == null) {
			Logger.info(TAG, "response string or response data is null! response:" + responseString);
			return done;
		} else {
			JSONObject json = JsonUtils.toJsonObject(responseData);
			// Only a done value equal to 1 sets true: {"done":1} gives true, while {"done":0} or
			// {"done":2} gives false.
			if (JsonUtils.getInt(json, "done") == 1 ? true : false) {
				done = true;
			} 
			return done;
		}
	}
	
}
