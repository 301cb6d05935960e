package com.galtarel.answersheet.user.fragment;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.PreferenceHelper;

import org.json.JSONException;

/** 头像上传结果回调：保存新头像地址并显示 */
class AvatarUploadCallback extends AsyncHttpResponseHandler {

    final UserFragment owner;

    AvatarUploadCallback(UserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable e) {
        owner.showToast("头像上传失败");
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("UserFragment", "上传头像返回： " + response);
        try {
            String avatarUrl = ResponseParser.parseAvatarUrl(response);
            if (TextUtils.isEmpty(avatarUrl)) {
                owner.showToast("头像上传失败");
                return;
            }
            PreferenceHelper.getInstance(owner.getActivity()).putString(PreferenceKeys.PREF_USER_AVATAR_URL, avatarUrl);
            Picasso.with(owner.getActivity()).load(avatarUrl).into(owner.avatarView);
        } catch (JSONException e) {
            Logger.error("UserFragment", e.getMessage());
            owner.showToast("数据解析失败！");
        } catch (ServiceException e) {
            owner.showToast(e.getDetail());
        } catch (ResponseException e) {
            owner.showToast(e.getDetail());
        }
    }
}
