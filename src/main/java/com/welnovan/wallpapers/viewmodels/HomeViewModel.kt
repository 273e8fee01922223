/*
 * Fetches app parameters through the repository and publishes them as LiveData: getAppParameters
 * enqueues an asynchronous call whose callback posts the body to appParametersData or the failure
 * message to errorMessage.
 */
package com.welnovan.wallpapers.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welnovan.wallpapers.models.AppParameterInfo
import com.welnovan.wallpapers.repository.WallpaperRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel(private val wallpaperRepository: WallpaperRepository): ViewModel()  {

    val appParametersData : MutableLiveData<List<AppParameterInfo>> = MutableLiveData()
    val errorMessage : MutableLiveData<String>  = MutableLiveData()
    fun getAppParameters(){
        val response = wallpaperRepository.getAppParameters()

        response.enqueue(object : Callback<List<AppParameterInfo>> {
            override fun onResponse(call: Call<List<AppParameterInfo>>, response: Response<List<AppParameterInfo>>) {
                appParametersData.postValue(response.body())
            }

            override fun onFailure(call: Call<List<AppParameterInfo>>, t: Throwable) {
                // Reached on network or conversion errors, not on HTTP error statuses; t.message
                // may itself be null.
                errorMessage.postValue(t.message)
            }
        })
    }
}
