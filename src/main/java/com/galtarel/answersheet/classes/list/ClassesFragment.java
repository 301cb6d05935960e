/*
 * Shows the locally stored classes in a pull-to-refresh list and syncs them with the server when
 * the list is pulled down. The fields listView, adapter and classes are shared with the package's
 * adapter, callbacks and SyncTask. A pull calls startSync, ClassListCallback parses the reply, and
 * SyncTask updates the database and then reloads classes and refreshes the list. The fragment also
 * sends a scanned QR code's value to the server for login.
 */
package com.galtarel.answersheet.classes.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.fragment.BaseFragment;

import java.util.List;

public class ClassesFragment extends BaseFragment {

	protected static final String TAG = "ClassesFragment";
	private static final int REQUEST_SCAN = 2015;

	private View rootView;
	PullToRefreshListView listView;
	ClassAdapter adapter;
	List classes;
	private View emptyView;

    SyncListener syncListener;

	/**
	 * Each handler keeps this fragment so that it can show toasts and update the list.
	 */
	private AsyncHttpResponseHandler syncCallback = new ClassListCallback(this);
	private AsyncHttpResponseHandler loginCallback = new QrLoginCallback(this);
	AsyncHttpResponseHandler scanCallback = new ScanInfoCallback(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.classes_list, null);
		setupViews();
		return rootView;
	}

	@Override
	public void setupViews() {
		listView = (PullToRefreshListView)rootView.findViewById(R.id.class_list);
		listView.setMode(Mode.PULL_FROM_START);
		listView.getLoadingLayoutProxy().setRefreshingLabel("正在同步");
		listView.getLoadingLayoutProxy().setPullLabel("下拉同步班级");
		listView.getLoadingLayoutProxy().setReleaseLabel("释放开始同步");
		listView.setOnRefreshListener(new RefreshListener(this));
		// Classes must be loaded before the adapter is attached, because getCount reads this list
		// directly.
		classes = ClassDao.getAllClasses();
		adapter = new ClassAdapter(this);
		listView.setAdapter(adapter);
		emptyView = rootView.findViewById(R.id.empty);
		TextView tv = (TextView) rootView.findViewById(R.id.scan_qrcode);
        // Adds underlining to the QR scan prompt while keeping its other paint flags.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		listView.setEmptyView(emptyView);
	}

	public final void startSync() {
		try {
			ServerApi.fetchClassesAndStudents(syncCallback);
		} catch (ServerUnreachableException e) {
			e.printStackTrace();
			showToast(e.getErrorMessage());
			// No request was sent, so no callback will end the refresh; the indicator is stopped
			// here instead.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode && REQUEST_SCAN == requestCode) {
			if (data != null) {
				String url = data.getExtras().getString("result");
				// Keeps the text after the first "=", so "a?k=xyz" gives "xyz". With no "=",
				// indexOf returns -1, the start becomes 0, and the whole string is used.
				String content = url.substring(url.indexOf("=") + 1);
				showToast(content);
				try {
					ServerApi.qrcodeLogin(content, loginCallback);
				} catch (ServerUnreachableException e) {
					e.printStackTrace();
					showToast(e.getErrorMessage());
				}
			}
		}
	}

	public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }
	
	public void showEmptyState() {
		// Swaps the list's empty view: the default one is hidden and the QR-code prompt is used
		// instead.
		View emptyView = rootView.findViewById(R.id.empty_qrcode);
		this.emptyView.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);
	}
	
}
