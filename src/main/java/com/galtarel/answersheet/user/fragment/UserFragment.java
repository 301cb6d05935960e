/*
 * Fragment for the user page. It wires each settings row to a listener class in this package,
 * shows either the login button or the account name, and refreshes exam and scan totals when it
 * becomes visible. Those helper classes reach the package-visible fields and methods. Picking an
 * avatar runs through onActivityResult in stages: gallery or camera result, then the crop screen,
 * then upload of the cropped file.
 */
package com.galtarel.answersheet.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.umeng.update.UmengUpdateAgent;
import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.bean.ScoreSummary;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.db.ExamStatisticsDao;
import com.galtarel.answersheet.db.ScanInfoDao;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.fragment.BaseFragment;
import com.galtarel.answersheet.user.activity.ImageCropActivity;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.views.ConfirmDialog;
import com.galtarel.answersheet.views.MessageDialog;
import com.galtarel.answersheet.views.PullScrollView;
import com.galtarel.answersheet.views.TurnListener;

import java.io.File;
import java.io.FileNotFoundException;

public class UserFragment extends BaseFragment implements TurnListener {
	private static final String TAG = "UserFragment";
	/** 图片裁剪界面的请求码 */
	private static final int CROP_REQUEST_CODE = 1200;

	private View rootView;
	private PullScrollView scrollView;
	private ImageView headerImage;

	/**
	 * Package-visible so listener and callback classes in this package can update these views.
	 */
	ImageView avatarView;
	private TextView examCountView;
	private TextView scanCountView;
	TextView loginButton;
	TextView phoneView;

	/**
	 * Created once with the fragment and shown by the progress methods below.
	 */
	MessageDialog clearDataDialog = new MessageDialog();
	MessageDialog clearCacheDialog = new MessageDialog();

	/** 扫描信息推送结果回调 */
	private AsyncHttpResponseHandler pushCallback = new ScanPushCallback(this);
	/** 头像上传回调 */
	private AsyncHttpResponseHandler avatarUploadCallback = new AvatarUploadCallback(this);

	/**
	 * Both progress dialogs are shown under the tag "progress".
	 */
	final void showClearDataProgress() {
		Bundle args = new Bundle();
		args.putString("title", "正在清理测验数据...");
		clearDataDialog.setArguments(args);
		clearDataDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		clearDataDialog.show(getFragmentManager(), "progress");
	}
	
	final void showClearCacheProgress() {
		Bundle args = new Bundle();
		args.putString("title", "正在清理缓存...");
		clearCacheDialog.setArguments(args);
		clearCacheDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		clearCacheDialog.show(getFragmentManager(), "progress");
	}

	void showClearCacheConfirm(long cacheSize) {
		ConfirmDialog dialog = new ConfirmDialog();
		Bundle args = new Bundle();
		// cacheSize is put into the title as is, followed by "M", so the caller passes the size
		// already in megabytes.
		args.putString("title", "是否清理图片缓存" + cacheSize + "M？");
		args.putString("message", "注意：该操作将清空所有答题卡图片");
		args.putString("ok", "是");
		args.putString("cancel", "否");
		dialog.setArguments(args);
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		dialog.setCallback(new ClearCacheCallback(this));
		dialog.show(getFragmentManager(), "delete");
	}
	
	final void checkUpdate() {
		// Auto popup is off so UpdateListener chooses the response, and the wifi-only limit is off
		// so the check also runs without wifi.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		UmengUpdateAgent.update(getActivity());
	}

	final void showLogoutConfirm() {
		ConfirmDialog dialog = new ConfirmDialog();
		Bundle args = new Bundle();
		args.putString("title", "确定要退出吗？");
		args.putString("message", "退出将清空您的所有测验数据!!");
		args.putString("ok", "是");
		args.putString("cancel", "否");
		dialog.setArguments(args);
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		dialog.setCallback(new LogoutConfirmCallback(this));
		dialog.show(getFragmentManager(), "delete");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_fragment, null);
		setupViews();
		return rootView;
	}

	@Override
	public void setupViews() {
		// The header image is handed to the pull scroll view, and this fragment receives its turn
		// events.
		scrollView = (PullScrollView) rootView.findViewById(R.id.scroll_view);
		headerImage = (ImageView) rootView.findViewById(R.id.background_img);
		scrollView.setHeader(headerImage);
		scrollView.setOnTurnListener(this);

		avatarView = (ImageView) rootView.findViewById(R.id.personal_icon);
		Picasso.with(getActivity()).load(R.drawable.personal_icon)
			.into(avatarView);
		examCountView = (TextView) rootView.findViewById(R.id.exam_count);
		scanCountView = (TextView) rootView.findViewById(R.id.paper_count);

		View executeButton = rootView.findViewById(R.id.update_progress);
		executeButton.setOnClickListener(new OpenAboutListener(this));

		View aboutView = rootView.findViewById(R.id.check_update);
		aboutView.setOnClickListener(new CheckUpdateListener(this));

		View shareView = rootView.findViewById(R.id.share_app);
		// ShareSDK is initialised before the share row's listener is attached.
		ShareSDK.initSDK(getActivity());
		shareView.setOnClickListener(new ShareAppListener(this));

		View aboutService = rootView.findViewById(R.id.about_service);
		aboutService.setOnClickListener(new FeedbackListener(this));

		View update = rootView.findViewById(R.id.test_item);
		update.setOnClickListener(new UserInfoClickListener(this));

		View saveFlow = rootView.findViewById(R.id.test_item2);
		saveFlow.setOnClickListener(new CacheSizeListener(this));

		loginButton = (TextView) rootView.findViewById(R.id.login_button);// 登录
		loginButton.setOnClickListener(new OpenLoginListener(this));

		phoneView = (TextView) rootView.findViewById(R.id.user_name);// 账号
		AnswerSheetApplication.getInstance().isRegisterFinished();
		phoneView.setOnClickListener(new LogoutClickListener(this));
		// Runs last because it reads loginButton and phoneView, which are assigned just above.
		refreshAccountInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 5 returns a picked image, 6 a camera shot, and CROP_REQUEST_CODE the
		// cropped avatar; results other than RESULT_OK are ignored.
		if (Activity.RESULT_OK == resultCode) {
			if (5 == requestCode) { /* 从图片选择器返回的请求码 */
				if (data != null) {
					Uri uri = data.getData();
					// A URI with an authority goes through the content resolver to find the file
					// path in the DATA column. A URI without one is treated as a file URI, and its
					// path is used directly.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						if (cursor == null) {
							showToast("图片没找到");
							return;
						} else {
							// Only the first row is read. The cursor is closed before the crop
							// screen starts; with no row or no DATA column the picture is not found.
							int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
							cursor.close(); /* 关闭系统库数据游标 */
							if (path == null) {
								showToast("图片没找到");
								return;
							}
							Intent intent = new Intent(getActivity(), ImageCropActivity.class);
							intent.putExtra("imgPath", path);
							startActivityForResult(intent, CROP_REQUEST_CODE);
						}
					} else {
						Intent intent = new Intent(getActivity(), ImageCropActivity.class);
						intent.putExtra("imgPath", uri.getPath());
						startActivityForResult(intent, CROP_REQUEST_CODE);
					}
				}
			} else if (6 == requestCode) { /* 跳转到照相机返回的返回码 */
				// The camera image is taken from camera.jpg in LOG_DIR_PATH rather than from the
				// returned intent.
				File file = new File(PreferenceKeys.LOG_DIR_PATH, "camera.jpg");
				Intent intent = new Intent(getActivity(), ImageCropActivity.class);
				intent.putExtra("imgPath", file.getAbsolutePath());
				startActivityForResult(intent, CROP_REQUEST_CODE);
			} else if (requestCode == CROP_REQUEST_CODE) { /* 跳转到裁剪界面得到的返回 */
				// The uploaded file is .avatar.jpg in LOG_DIR_PATH, not anything in the crop
				// result intent.
				String avatarPath = new StringBuilder().append(PreferenceKeys.LOG_DIR_PATH).append("/.avatar.jpg").toString();
				File avatarFile = new File(avatarPath);
				try {
					// A missing avatar file is only logged, and an unreachable server is reported
					// with a toast. The upload outcome goes to avatarUploadCallback.
					ServerApi.uploadAvatar(avatarFile, avatarUploadCallback);
				} catch (FileNotFoundException e) {
					Logger.error(TAG, e.getMessage());
				} catch (ServerUnreachableException e) {
					showToast(e.getErrorMessage());
				}
			}
		}
	}

	public void refreshAccountInfo() {
		String phone = AnswerSheetApplication.getInstance().getTelephone();
		String username = AnswerSheetApplication.getInstance().getUsername();
		String sessionId = AnswerSheetApplication.getInstance().getSessionId();
		// An empty session id means logged out: the login button shows and the account label
		// hides.
		if (TextUtils.isEmpty(sessionId)) {
			phoneView.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		} else {
			phoneView.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
		}
		// The phone number is preferred, and the username is shown only when there is no phone
		// number. With neither, the label text stays as it was.
		if (TextUtils.isEmpty(phone)) {
			if (!TextUtils.isEmpty(username)) {
				phoneView.setText(username);
			}
		} else {
			// Dashes are inserted at index 3 and then 8, and index 8 counts the first dash.
			// Example: 12345678901 becomes 123-4567-8901.
			StringBuilder sb = new StringBuilder(phone);
			sb.insert(3, "-");
			sb.insert(8, "-");
			phoneView.setText(sb.toString());
		}
	}

	/**
	 * Turn events from the pull scroll view are received but not acted on.
	 */
	@Override
	public void onTurn() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Totals are recomputed each time the page becomes visible.
		if (isVisibleToUser) {
			int[] totalStat = ExamStatisticsDao.getTotalStatistics();
			ScoreSummary scanInfo = ScanInfoDao.getScanInfo();
			// With scan info, the shown figures are the local statistics plus the scan info's
			// score and count. Without it, only the local statistics are shown and nothing is
			// pushed.
			if (scanInfo != null) {
				String exams = examCountView.getText().toString();
				String scans = scanCountView.getText().toString();
				String newExams = new StringBuilder().append(totalStat[0] + scanInfo.getScore()).toString();
				String newScans = new StringBuilder().append(totalStat[1] + scanInfo.getCount()).toString();
				// The push is sent only when a figure differs from what the views already show.
				// Example: if the exam view shows 5, totalStat[0] is 3 and the score is 2, the new
				// text is "5" again, so the exam figure counts as unchanged.
				if (!exams.equals(newExams) || !scans.equals(newScans)) { /* 判断是否已经更新 */
					examCountView.setText(newExams);
					scanCountView.setText(newScans);
					try {
						// The pushed strings are built the same way as newExams and newScans, and
						// ScanPushCallback handles the result.
						ServerApi.pushScanInfo(new StringBuilder().append(totalStat[0] + scanInfo.getScore()).toString(), new StringBuilder().append(totalStat[1] + scanInfo.getCount()).toString(),
								pushCallback);
					} catch (ServerUnreachableException e) {
						showToast(e.getErrorMessage());
					}
				}
			} else {
				examCountView.setText(new StringBuilder().append(totalStat[0]).toString());
				scanCountView.setText(new StringBuilder().append(totalStat[1]).toString());
			}

		}
	}

}
