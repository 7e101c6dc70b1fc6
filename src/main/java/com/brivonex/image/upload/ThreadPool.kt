/*
 * Exposes one shared PoolThread of five fixed threads at maximum thread priority, built once
 * through the nested SingletonHolder object.
 */
package com.brivonex.image.upload

import com.yc.ycthreadpoollib.PoolThread

class ThreadPool {
    companion object {
        val instance: PoolThread = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder: PoolThread = PoolThread.ThreadBuilder
            .createFixed(5) //线程总数大小
            .setPriority(Thread.MAX_PRIORITY) //线程优先级
            .build() //构造对象
    }

}
