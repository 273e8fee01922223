/*
 * Gives ViewModelProvider a CategoryViewModel built with the factory's repository, and throws
 * IllegalArgumentException with the class name for any other class.
 */
package com.welnovan.wallpapers.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welnovan.wallpapers.repository.WallpaperRepository

/**
 * Builds CategoryViewModel with the repository it needs; any other class is refused.
 */
class CategoryViewModelFactory(private val wallpaperRepository: WallpaperRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for CategoryViewModel and for its supertypes, such as
        // ViewModel, so asking for ViewModel also gets a CategoryViewModel.
        if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) {
            return CategoryViewModel(wallpaperRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
