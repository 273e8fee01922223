/*
 * Shows one wallpaper as a center-cropped image read from the app's private imageDir folder,
 * picked by the id of a WallpaperInfo. That WallpaperInfo comes from the two-argument constructor
 * when the fragment is first made. When the system recreates the fragment through the empty
 * constructor, it comes instead from a saved bundle stored under "wallInfo" with the item under
 * "data". onCreate, onSaveInstanceState and onCreateView pass that bundle along through
 * savedState.
 */
package com.welnovan.wallpapers.views.fragments

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.welnovan.wallpapers.databinding.FragmentAutoWallpaperFragementBinding
import com.welnovan.wallpapers.models.WallpaperInfo

import java.io.File

class AutoSingleWallpaperFragment: Fragment {

    private lateinit var binding: FragmentAutoWallpaperFragementBinding
    /**
     * Used only to start Glide; it stays null after recreation through the empty constructor until
     * onCreateView fills it from requireContext().
     */
    private var activityContext: Context ?= null
    private var savedState: Bundle ?= null
    private lateinit var data: WallpaperInfo

     constructor()
     constructor(activityContext: Context, data: WallpaperInfo) {
        this.activityContext = activityContext
         this.data = data
    }

    /**
     * Wraps the current data under "data"; onSaveInstanceState nests this under "wallInfo", the
     * key both restore paths read.
     */
    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("data",data)
        return bundle
    }

    @Suppress("DEPRECATION")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A bundle still waiting in savedState is written back as it is, so state that was
        // restored but not yet shown survives another save.
        outState.putBundle("wallInfo", savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment may be saved again before it gets a view, so its bundle is held
        // from here until onCreateView reads it.
        savedState = savedInstanceState?.getBundle("wallInfo")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAutoWallpaperFragementBinding.inflate(inflater,container,false)
        val cw = ContextWrapper(requireContext())
        val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)

        // Only used when onCreate found no bundle; a bundle already held from onCreate wins.
        if (null != savedInstanceState && null == savedState) {
            savedState = savedInstanceState.getBundle("wallInfo")
        }
        if (null != savedState) {
            // From API 33 the typed getSerializable is used; older releases only have the untyped
            // form, hence the cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data = savedState!!.getSerializable("data", WallpaperInfo().javaClass)!!
            } else {
                @Suppress("DEPRECATION")
                data = savedState!!.getSerializable("data") as WallpaperInfo
            }
        }
        // Cleared once read, so later saves serialize data rather than a stale bundle.
        savedState = null

        if (null == activityContext) {
            activityContext = requireContext()
        }
        // For example, id 7 loads Wallpaper_7.jpg from that folder.
        Glide.with(activityContext!!)
            .load(File("$directory/Wallpaper_${data.id}.jpg")) // locally stored copy of the wallpaper
            .centerCrop()
            .into(binding.wallpaperId)
        return binding.root
    }
}
