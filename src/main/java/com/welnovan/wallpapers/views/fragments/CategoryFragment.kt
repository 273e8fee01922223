/*
 * Shows wallpaper categories in a two-column grid, fetched through a CategoryViewModel built on
 * WallpaperRepository and the retrofit service instance. onCreateView wires up the view model and
 * observes its category list and error message. It asks for categories only while isFetched is
 * false. A null list, or an error before any list has been shown, swaps the progress layout for
 * the failure layout; that layout's reload button hides it and fetches again. isFetched and data
 * live on the fragment, not the view, so they outlast a rebuilt view.
 */
package com.welnovan.wallpapers.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welnovan.wallpapers.adapters.recycleradapters.CategoryRecyclerAdapter
import com.welnovan.wallpapers.api.WallpaperRetrofitService
import com.welnovan.wallpapers.databinding.FragmentCategoryBinding
import com.welnovan.wallpapers.models.CategoryInfo
import com.welnovan.wallpapers.repository.WallpaperRepository
import com.welnovan.wallpapers.viewmodels.CategoryViewModel
import com.welnovan.wallpapers.viewmodels.CategoryViewModelFactory

import java.util.ArrayList

class CategoryFragment : Fragment {

    private lateinit var binding: FragmentCategoryBinding
    private lateinit var viewModel: CategoryViewModel
    private lateinit var retrofitService: WallpaperRetrofitService
    private lateinit var categoryAdapter: CategoryRecyclerAdapter
    /**
     * Holds the list given to the current adapter; it is replaced with a fresh copy on each
     * delivery.
     */
    private  var data: ArrayList<CategoryInfo> = arrayListOf()
    /**
     * True once a non-null list has been shown; it gates both the first fetch and the error
     * observer.
     */
    private var isFetched: Boolean = false
    private var activityContext: Context ?= null

    constructor()

    constructor(activityContext: Context) {
        this.activityContext = activityContext
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCategoryBinding.inflate(inflater,container,false)

        if (null == activityContext) {
            activityContext = requireContext()
        }
        // Falls back to the fragment's own context when the fragment was built through the empty
        // constructor.
        retrofitService = WallpaperRetrofitService.getInstance(activityContext!!)

        val wallpaperRepository = WallpaperRepository(retrofitService)
        val factory = CategoryViewModelFactory(wallpaperRepository)
        // Scoped to this fragment, so the view model and its last list outlive a rebuilt view; the
        // factory supplies the repository.
        viewModel = ViewModelProvider(this, factory)[CategoryViewModel::class.java]
        binding.categoryList.layoutManager= GridLayoutManager(context,2,RecyclerView.VERTICAL,false)

        viewModel.categoryData.observe(viewLifecycleOwner) {
            binding.failedToLoad.visibility = View.GONE
            data.clear()
            // Set before the null check and reset below for a null list, so it ends true only
            // after a real list.
            isFetched = true
            if (it != null) {
                // Holds a copy, so the next clear() empties the list the adapter shows until it is
                // replaced, but not the view model's list that a rebuilt view is given again.
                data = ArrayList(it)
                categoryAdapter = CategoryRecyclerAdapter(data)
                binding.categoryList.adapter=categoryAdapter
                binding.progressBarLayout.visibility = View.GONE

            } else {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
            }


        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // An error that comes after a list was shown leaves that list on screen.
            if (!isFetched) {
                it as String
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
            }
        }
        // When a list was already shown, LiveData gives its latest value to the new observer, so
        // no request is needed.
        if (!isFetched) {
            viewModel.getCategories()
        }
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            // Fetches again even when isFetched is true.
            viewModel.getCategories()
        }
        return binding.root
    }

}
