/*
 * Activity base for screens of fragments: it keeps the support fragment manager in a field, offers
 * add, show and hide helpers and a typed lookup by id, and routes the back key to the fragment
 * last passed to setSelectedFragment.
 */
package com.taldania.health.commonlibrary.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivonex.doctor.sdk.base.ui.BaseFragment;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import java.util.List;

/**
 * 标题：
 * 功能描述：
 * 旨在封装含有多页面的Activity基类，统一处理Fragment的管理和返回键等相关
 */
public abstract class BaseCommonFragmentActivity extends BaseCommonActivity implements BaseFragment.BackHandledInterface{

	private BaseCommonFragment selectedFragment;
	/**
	 * Set before super.onCreate, because initView and initData run inside it and showFragment and
	 * hideFragment do not fill this field themselves.
	 */
	public FragmentManager fragmentManager ;

	@SuppressWarnings("unchecked")
	public <T extends Fragment> T findFragmentById(int resId){
		return (T)fragmentManager.a(resId);
	}

	/**
	 * 隐藏fragment
	 * @param fragment
	 */
	protected void hideFragment(BaseCommonFragment fragment){
		FragmentTransaction fm = fragmentManager.a();
		fm.c(fragment);
		fm.d();
	}

	/**
	 * 添加Fragment
	 * @param fragment
	 */
	protected void addFragment(BaseCommonFragment fragment, int id){
		if (fragmentManager == null){
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.a();
		fragmentTransaction.a(id,fragment,fragment.getFragmentTag());
		fragmentTransaction.a(fragment.getFragmentTag());
		fragmentTransaction.d();
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// Only BaseCommonFragment instances can be passed here, or the cast throws.
		this.selectedFragment = (BaseCommonFragment) selectedFragment;
	}
	
	/**
	 * 显示fragment
	 * @param fragment
	 */
	protected void showFragment(BaseCommonFragment fragment){
		FragmentTransaction fm = fragmentManager.a();
		fm.b(fragment);
		fm.d();
	}

	/**
	 * 按Fragment个数逐个弹出回退栈
	 */
	protected void popAllFragments(){
		if (fragmentManager == null){
			fragmentManager = getSupportFragmentManager();
		}
		List<Fragment> fragments = fragmentManager.getFragments();
		Logger2.debug(tag,"list=" + fragments.size());
		if (ListUtils.isNotEmpty(fragments)){
			// One call per fragment in getFragments, e.g. three attached fragments give three
			// calls.
			for (Fragment f : fragments) {
				fragmentManager.c();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// If no selected fragment handles back, an empty back stack uses the default behaviour and
		// a non-empty one runs popAllFragments and finishes.
		if (selectedFragment == null || !selectedFragment.handleBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				popAllFragments();
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger2.info(tag,"onDestroy()");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger2.debug(tag,"onRestart()");

	}
}
