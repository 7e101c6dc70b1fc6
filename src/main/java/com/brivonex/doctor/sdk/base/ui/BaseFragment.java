/*
 * Abstract base fragment that ties itself to its host activity. onCreate requires the host to
 * implement BackHandledInterface and throws otherwise; each onStart then reports this fragment to
 * the host as the selected one, so the host can route back presses to handleBackPressed.
 * Subclasses must assign the view field before using findView and supply setup and handleData. A
 * lazily built main-thread Handler sends messages to handleMessage3. The remaining lifecycle
 * callbacks only log through LogUtil.
 */
package com.brivonex.doctor.sdk.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivonex.doctor.sdk.utils.log.LogUtil;

public abstract class BaseFragment extends Fragment {

    public interface BackHandledInterface {
        void setSelectedFragment(BaseFragment selectedFragment);
    }

    protected Context context;
    protected BaseFragment.OnFragmentInteractionListener listener;
    protected BaseFragment.BackHandledInterface backHandledInterface;
    protected View view;
    protected String tag = getClass().getSimpleName();


    /**
     * Searches the view field, so calling it before view is set throws NullPointerException. A
     * missing id throws IllegalArgumentException naming the id in hex: id 2131230720 gives "view
     * 0x7f080000 doesn't exist". Because the cast is unchecked, asking for the wrong type fails
     * with ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View result = view.findViewById(id);
        if (result == null) {
            throw new IllegalArgumentException("view 0x"
                    + Integer.toHexString(id) + " doesn't exist");
        }
        return (T) result;
    }

    protected abstract void setup();

    public abstract boolean handleBackPressed();

    protected abstract void handleData(String o);

    private Handler handler;
    /**
     * Uses the context saved in onAttach, so it must not be called before the fragment is
     * attached.
     */
    public Handler getHandler() {
        if (handler == null ) {
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleMessage3(msg);
                }
            };
        }
        return handler;
    }

    protected void handleMessage3(Message message) {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved before the try block so that context is set whatever happens in the cast.
        this.context = context;
        // any exception here, including this one, is swallowed
        try {
            listener = (OnFragmentInteractionListener) context;
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on every create, so a host that lacks the interface fails at once rather than
        // later in onStart.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException(
                    "Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.debug(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; context keeps the old host reference.
        this.listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug(tag, "onHiddenChanged=" + hidden);
    }

    /**
     * Has no methods; it is used only as a type for the cast in onAttach.
     */
    public interface OnFragmentInteractionListener {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(tag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Depends on backHandledInterface from onCreate; repeating this on every start leaves the
        // host holding the fragment that started most recently.
        backHandledInterface.setSelectedFragment(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; visibility changes trigger no other work here.
        LogUtil.debug(tag, "isVisibleToUser=" + isVisibleToUser);
    }
}
