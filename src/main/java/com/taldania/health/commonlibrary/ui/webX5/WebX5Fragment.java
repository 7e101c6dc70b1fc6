/*
 * A fragment that inflates its layout into the inherited view field and returns that view from
 * onCreateView; its setup, data and back-press hooks do nothing.
 */
package com.taldania.health.commonlibrary.ui.webX5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldania.health.commonlibrary.AppResources;
import com.taldania.health.commonlibrary.ui.BaseCommonFragment;

public class WebX5Fragment extends BaseCommonFragment {

	@Override
	protected void setup() {
	}

	@Override
	public boolean handleBackPressed() {
		return false;
	}

	@Override
	protected void handleData(String msg) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the container argument is ignored and the view is not attached here.
		view = View.inflate(context, AppResources.layout.
				common_fragment_webx5, null);

		return view;
	}
}
