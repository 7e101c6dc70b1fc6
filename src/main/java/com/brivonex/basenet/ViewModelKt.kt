/*
 * Coroutine helpers for ViewModels. launch runs a block on the IO dispatcher inside viewModelScope
 * and passes any Exception to a callback. request builds on launch to expose a suspend API call as
 * LiveData, and the work is cancelled when the ViewModel is cleared.
 */
@file:JvmName("ViewModelKt")

package com.brivonex.basenet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivonex.basenet.data.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络请求数据，请求出现异常
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend (Exception) -> Unit
) {
    viewModelScope.launch {
        try {
            withContext(Dispatchers.IO) {
                block()
            }
        } catch (e: Exception) {
            error(e)
        }
    }
}
/**
 * 网络请求数据，直接返回LiveData
 */
fun <T> ViewModel.request(api: suspend () -> Response<T>): MutableLiveData<Response<T>> {
    val data = MutableLiveData<Response<T>>()
    launch({
        // postValue is required because this runs on an IO thread, where setValue would throw.
        data.postValue(api())
    }, {
        // On failure an empty Response is posted so that observers still receive a value.
        data.postValue(Response())
    })
    return data
}
