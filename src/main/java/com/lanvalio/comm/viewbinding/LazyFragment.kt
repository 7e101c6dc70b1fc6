/*
 * Base fragment that runs lazyInit once per view, on the first onResume where the fragment is not
 * hidden. It injects ARouter extras in onCreate and, for subclasses annotated with BindEventBus,
 * registers with EventBus once the activity is created and unregisters when the view is destroyed.
 * Because isLoaded resets in onDestroyView, a recreated view triggers lazyInit again on its next
 * visible resume.
 */
package com.lanvalio.comm.viewbinding

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.event.BindEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import org.greenrobot.eventbus.EventBus

/**
 * Base fragment whose lazyInit runs on resume instead of at view creation. Coroutines in its scope
 * are cancelled in onDestroyView; the scope itself is cancelled in onDestroy.
 */
abstract class LazyFragment : Fragment(), CoroutineScope by MainScope() {
    private var isLoaded = false
    protected var mIsOnResume = false
    protected var TAG: String = this.javaClass.simpleName
    /**
     * Still true while lazyInit runs during the first resume; it becomes false once that first
     * onResume returns.
     */
    protected var mIsFirstIn = true

    /**
     * 权限列表：读写照相机
     */
    protected var mPermissionsRWC = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * 权限列表：读写照相机
     */
    protected var mPermissionsRW = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The isRegistered guard prevents a second registration when this callback runs again for
        // a recreated view.
        if (this::class.java.isAnnotationPresent(BindEventBus::class.java) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onResume() {
        mIsOnResume = true
        super.onResume()
        // A hidden fragment skips loading here and loads on a later resume once it is visible;
        // isLoaded then stops further calls for the same view.
        if (!isLoaded && !isHidden) {
            lazyInit()
            isLoaded = true
        }
        mIsFirstIn = false
    }

    override fun onDestroyView() {
        // Clearing isLoaded means the next view created for this fragment loads again through
        // lazyInit.
        isLoaded = false
        //=================================协程相关============================================
        coroutineContext.cancelChildren()
        //=================================BindEventBus============================================
        if (this::class.java.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * 懒加载
     * 只有当前fragment可用的时候才会进行数据的加载
     */
    abstract fun lazyInit()

    override fun onStop() {
        mIsOnResume = false
        super.onStop()
    }


    override fun onDestroy() {
        mIsOnResume = false
        cancel()
        super.onDestroy()
    }
}
