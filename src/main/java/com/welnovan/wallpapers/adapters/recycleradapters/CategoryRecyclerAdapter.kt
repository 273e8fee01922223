/*
 * Category tiles are read from the list passed in, and the adapter never changes that list, so
 * getItemCount is always its size. Each row is inflated from the round category layout. Its holder
 * looks up the image and the name views once. Each bind fills those views and sets a fresh tap
 * listener.
 */
package com.welnovan.wallpapers.adapters.recycleradapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.models.CategoryInfo
import com.welnovan.wallpapers.views.CategoryActivity

/**
 * Shows one tile per category, its image and its name. A tapped tile opens CategoryActivity for
 * that category id, titled with the category name.
 */
class CategoryRecyclerAdapter(private val items: ArrayList<CategoryInfo>) :
    RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryHolder>() {

    /**
     * The parent supplies layout params, and attachToParent is false because RecyclerView adds the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.category_layout_round, parent, false)
        return CategoryHolder(itemView)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = items[position]
        val context = holder.itemView.context

        holder.categoryName.text = category.Name
        // The timeout is 300000 ms (five minutes). into() replaces any earlier request on this
        // ImageView, so a recycled holder never keeps the image of the category it showed before.
        Glide.with(context)
            .setDefaultRequestOptions(RequestOptions().timeout(300000))
            .load(category.ImageUrl)
            .centerCrop()
            .into(holder.categoryImage)

        // The listener is set again on each bind, so it captures the category this holder shows
        // now.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, CategoryActivity::class.java)
            intent.putExtra("screen_id", category.id)
            intent.putExtra("screen_name", category.Name)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both fields are non-null, so if the layout lacks either id, creating the holder fails.
         */
        var categoryImage: ImageView = view.findViewById(R.id.wallpaper)
        var categoryName: TextView = view.findViewById(R.id.category_name)
    }
}
