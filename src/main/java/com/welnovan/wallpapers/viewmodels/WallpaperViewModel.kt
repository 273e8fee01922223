/*
 * Loads four kinds of wallpaper data through the repository and publishes each as LiveData. Every
 * get method enqueues an asynchronous Retrofit call. Its success callback posts the response body
 * to the matching field, and its failure callback posts the throwable's message to the shared
 * errorMessage. Callers observe the fields rather than waiting on the methods, which return at
 * once.
 */
package com.welnovan.wallpapers.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welnovan.wallpapers.models.HomeWallpapersInfo
import com.welnovan.wallpapers.models.LiveWallpaperInfo
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.repository.WallpaperRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WallpaperViewModel(private val wallpaperRepository: WallpaperRepository): ViewModel()  {

    val homeWallpapersData : MutableLiveData<HomeWallpapersInfo> = MutableLiveData()
    /**
     * Filled by both getWallpapers and getCategoryWallpapers, so observers cannot tell which
     * request produced a list; if both are in flight, whichever reply is posted last wins.
     */
    val wallpapersData : MutableLiveData<List<WallpaperInfo>> = MutableLiveData()
    val liveWallpapersData : MutableLiveData<List<LiveWallpaperInfo>> = MutableLiveData()
    /**
     * Shared by all four requests, so a message does not say which call failed.
     */
    val errorMessage : MutableLiveData<String>  = MutableLiveData()


    fun getHomeWallpapers(){
        val response = wallpaperRepository.getHomeWallpapers()

        response.enqueue(object : Callback<HomeWallpapersInfo> {
            override fun onResponse(call: Call<HomeWallpapersInfo>, response: Response<HomeWallpapersInfo>) {
                homeWallpapersData.postValue(response.body())
            }

            override fun onFailure(call: Call<HomeWallpapersInfo>, t: Throwable) {
                errorMessage.postValue(t.message)
            }
        })
    }

    fun getWallpapers(param: String){
        val response = wallpaperRepository.getWallpapers(param)

        // The !! throws NullPointerException before enqueuing if the repository returns null for
        // this parameter.
        response!!.enqueue(object : Callback<List<WallpaperInfo>> {
            override fun onResponse(call: Call<List<WallpaperInfo>>, response: Response<List<WallpaperInfo>>) {
                wallpapersData.postValue(response.body())
            }

            override fun onFailure(call: Call<List<WallpaperInfo>>, t: Throwable) {
                errorMessage.postValue(t.message)
            }
        })
    }

    fun getCategoryWallpapers(id: String){
        val response = wallpaperRepository.getCategoryWallpapers(id)

        response.enqueue(object : Callback<List<WallpaperInfo>> {
            override fun onResponse(call: Call<List<WallpaperInfo>>, response: Response<List<WallpaperInfo>>) {
                // Posts null when the server replies with an error status, since body() is null
                // for unsuccessful responses.
                wallpapersData.postValue(response.body())
            }

            override fun onFailure(call: Call<List<WallpaperInfo>>, t: Throwable) {
                errorMessage.postValue(t.message)
            }
        })
    }

    fun getLiveWallpapers(){
        val response = wallpaperRepository.getLiveWallpapers()

        // As in getWallpapers, a null call from the repository throws here instead of reaching
        // errorMessage.
        response!!.enqueue(object : Callback<List<LiveWallpaperInfo>> {
            override fun onResponse(call: Call<List<LiveWallpaperInfo>>, response: Response<List<LiveWallpaperInfo>>) {
                liveWallpapersData.postValue(response.body())
            }

            override fun onFailure(call: Call<List<LiveWallpaperInfo>>, t: Throwable) {
                errorMessage.postValue(t.message)
            }
        })
    }

}
