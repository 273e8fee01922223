/*
 * Fetches the category list through the repository and exposes it as LiveData: getCategories
 * enqueues an asynchronous request, and its callback posts the body to categoryData or the failure
 * message to errorMessage.
 */
package com.welnovan.wallpapers.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welnovan.wallpapers.models.CategoryInfo
import com.welnovan.wallpapers.repository.WallpaperRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryViewModel(private val wallpaperRepository: WallpaperRepository): ViewModel()  {

    val categoryData : MutableLiveData<List<CategoryInfo>> = MutableLiveData()
    val errorMessage : MutableLiveData<String>  = MutableLiveData()
    fun getCategories(){
        val response = wallpaperRepository.getCategories()

        response.enqueue(object : Callback<List<CategoryInfo>> {
            override fun onResponse(call: Call<List<CategoryInfo>>, response: Response<List<CategoryInfo>>) {
                // Any HTTP reply lands here, including error statuses, for which body() is null.
                categoryData.postValue(response.body())
            }

            override fun onFailure(call: Call<List<CategoryInfo>>, t: Throwable) {
                errorMessage.postValue(t.message)
            }
        })
    }
}
