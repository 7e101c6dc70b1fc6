/*
 * Base fragment with helpers for child fragments: each helper fills fragmentManager from
 * getChildFragmentManager on first use, and fragments are added under their getFragmentTag value
 * so the by-tag helpers can find them again. It repeats the activity's login gate, update dialog
 * and error handling, with handleError calling logout before routing to login on code 60104. For
 * @EventBusEnabled classes the default EventBus is called in onViewCreated and again in
 * onDestroyView, tying that pair to the view's lifetime.
 */
package com.taldania.health.commonlibrary.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.api.data.VersionResult;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.taldania.health.commonlibrary.widgets.dialog.UpdateDialog;
import com.brivonex.doctor.sdk.base.ui.BaseFragment;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.VersionUtils;
import com.brivonex.doctor.sdk.utils.helper.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 标题：
 * 功能描述：Fragment基类
 * 旨在封装Fragment基类，统一处理子Fragment管理、登录检查、错误处理和EventBus注册等
 */
public abstract class BaseCommonFragment extends BaseFragment {

	protected UpdateDialog updateDialog;
	/**
	 * Null until the first helper call fills it; a value a subclass assigns earlier is kept
	 * instead.
	 */
	public FragmentManager fragmentManager;
	protected int mode = 1;

	protected int containerId = 15;

	/**
	 * Used as both the fragment tag and back stack name in addFragment; siblings sharing one make
	 * findFragmentByTag return only one of them.
	 */
	public String getFragmentTag() {
		return tag;
	}

	/**
	 * 方法描述：showUpdateDialog
	 * 显示更新的dialog
	 */
	protected void showUpdateDialog(VersionResult versionResult) {
		if (updateDialog == null) {
			updateDialog = new UpdateDialog(context, versionResult.downloadUrl, versionResult.versionTitle,
					versionResult.versionDesc, versionResult.forceUpdate);
		}
		updateDialog.setVersionResult(context,versionResult);
		updateDialog.show();
	}

	/**
	 * 隐藏fragment
	 *
	 * @param fragment
	 */
	protected void hideFragment(BaseCommonFragment fragment) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		FragmentTransaction fm = fragmentManager.a();
		fm.c(fragment);
		fm.d();
	}

	/**
	 * 添加Fragment
	 *
	 * @param fragment
	 */
	protected void addFragment(BaseCommonFragment fragment, int id) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		FragmentTransaction fm = fragmentManager.a();
		// The tag passed here, then alone in the next call, is what the by-tag helpers and
		// findFragment later look up.
		fm.a(id, fragment, fragment.getFragmentTag());
		fm.a(fragment.getFragmentTag());
		fm.d();
	}

	/**
	 * 根据GetFragmentTag隐藏Fragment
	 *
	 * @param fragmentTag
	 */
	protected void hideFragmentByTag(String fragmentTag) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		// An unknown tag gives null and nothing happens; a fragment of another type under the tag
		// makes the cast throw.
		BaseCommonFragment fragment = (BaseCommonFragment) fragmentManager.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			hideFragment(fragment);
		}
	}

	/**
	 * 登录验证，未登录且需要登录时跳转登录页
	 *
	 * @param isNeedToLogin
	 */
	protected boolean checkLogin(boolean isNeedToLogin) {
		// Logged out with login required builds the login route and returns false; otherwise the
		// current login state is returned.
		if (!HealthConfig.getInstance().isLogin()) {
			if (isNeedToLogin) {
				//当前未登陆，跳转到登录页
				ARouter.getInstance().build("/user/LoginActivity")
						.withBoolean("common_intent_key_boolean",true)
						.j();
				return false;
			}
		}
		return HealthConfig.getInstance().isLogin();
	}

	/**
	 * 显示fragment
	 *
	 * @param fragment
	 */
	protected void showFragment(BaseCommonFragment fragment) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		FragmentTransaction fm = fragmentManager.a();
		fm.b(fragment);
		fm.d();
	}

	/**
	 * 错误处理封装
	 */
	protected void handleError(ErrorItem error) {
		// A forced update returns after the version test, e.g. installed 12 against server 15
		// shows the dialog and 15 against 15 does nothing, so it never reaches the login or toast
		// paths.
		if (ListUtils.isNotEmpty(error)) {
			if (ListUtils.isNotEmpty(error.getVersionResult())
					&& error.getVersionResult().forceUpdate) {
				VersionResult result = new VersionResult();
				result.forceUpdate = error.getVersionResult().forceUpdate;
				result.versionTitle = error.getVersionResult().versionTitle;
				result.versionDesc = error.getVersionResult().versionDesc;
				result.versionCode = error.getVersionResult().versionCode;
				result.downloadUrl = error.getVersionResult().downloadUrl;
				if (VersionUtils.getVersionCode(context) < result.versionCode) {
					showUpdateDialog(result);
				}
				return;
			}if ((error.getErrorCode()).equals(String.valueOf(60104))) {
				// Local login state is cleared before the login route is built with source "2".
				HealthConfig.getInstance().logout();
				ARouter.getInstance().build("/user/LoginActivity")
						.withBoolean("common_intent_key_boolean",true)
						.withString("common_intent_key_user_login_source","2")
						.j();
			}else {
				ToastHelper.show(context, error.getErrorMessage());
			}
		}
	}

	/**
	 * 根据GetFragmentTag显示Fragment
	 *
	 * @param fragmentTag
	 */
	protected void showFragmentByTag(String fragmentTag) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		BaseCommonFragment fragment = (BaseCommonFragment) fragmentManager.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			showFragment(fragment);
		}
	}

	/**
	 * 根据GetFragmentTag查找Fragment
	 *
	 * @param fragmentTag
	 */
	protected BaseCommonFragment findFragment(String fragmentTag) {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		// Returns null when no child carries the tag.
		BaseCommonFragment fragment = (BaseCommonFragment) fragmentManager.findFragmentByTag(fragmentTag);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//判断是否使用EventBus
		if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
			// Runs once the view exists and is matched in onDestroyView, so each recreated view
			// repeats both calls.
			EventBus.getDefault().a(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//判断是否使用EventBus
		if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
			EventBus.getDefault().b(this);
		}
	}

	/**
	 * 消息事件通知回调，子类重写这个方法处理事件，这里什么都不干。
	 */
	public void onMessageEvent(EventMessage<Object> event) {
	}
}
