/*
 * Shows the wallpapers saved under the "Download" category of the local SQLite likes database in a
 * swipeable pager, and starts AutoWallpaperService as the live wallpaper from the page the user is
 * viewing. onCreate loads the rows once through fetchData, then wires the interval dialog and done
 * button, and keeps currentPosition in step with the pager. The chosen interval and start position
 * are written to the "WallpaperPosition" shared preferences, not put in the intent. Pressing done
 * first has SetWallpaperManager clear the current wallpaper. It then waits for
 * clearWallpaperListener to report a result before opening the system live-wallpaper picker.
 */
package com.welnovan.wallpapers.views

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.wallpapers.R
import com.welnovan.wallpapers.adapters.viewpageradapters.AutoWallpaperViewPagerAdapter
import com.welnovan.wallpapers.dao.SqliteLikesDb
import com.welnovan.wallpapers.databinding.ActivityAutoWallpaperBinding
import com.welnovan.wallpapers.models.WallpaperInfo
import com.welnovan.wallpapers.services.AutoWallpaperService
import com.welnovan.wallpapers.services.SetWallpaperManager
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class AutoWallpaperActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAutoWallpaperBinding
    private var db: SqliteLikesDb? = null
    /**
     * Filled only by fetchData and handed to the pager adapter, so its order decides which index
     * currentPosition refers to.
     */
    private var data: ArrayList<WallpaperInfo> = ArrayList()
    /**
     * Stays 0 until a page is selected, so pressing done without swiping saves the first wallpaper
     * as the start position.
     */
    private var currentPosition = 0
    private var intervalTime: Int = 5
    /**
     * Set to true only when the cursor returned at least one row; the done button checks it before
     * doing anything else.
     */
    private var folderExists = false
    /**
     * Counts finished left moves of the swipe hint; the hint stops after the third.
     */
    private var swipeCount = 0
    private var autoWallpaperViewPagerAdapter: AutoWallpaperViewPagerAdapter? = null
    /**
     * Acts as a status flag: the observer in doServiceTask treats 1 as success and 0 as failure,
     * and -1 is the idle value it resets to and ignores.
     */
    val clearWallpaperListener = MutableLiveData(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be set before fetchData runs, because fetchData reads through db?.; a null db would
        // show the empty state.
        db = SqliteLikesDb(this)
        //fetch data
        fetchData()
        //radio buttons and set wallpaper buttons
        initializeWallpaperBtn()
        //back button
        binding.backBtn.setOnClickListener { onBackPressed() }
        //viewpager
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Tracks the visible page so doServiceTask can store which wallpaper to start from.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }

    private fun initializeWallpaperBtn() {
        //set button
        binding.doneBtn.setOnClickListener {
            // Without saved rows the service is never started, so it only gets an empty list if
            // the rows are removed later.
            if (folderExists) {
                doServiceTask()
            } else Toast.makeText(this, "No Wallpapers found", Toast.LENGTH_SHORT)
                .show()
        }
        binding.settingBtn.setOnClickListener {
            val alert = AlertDialog.Builder(this)
            val view = layoutInflater.inflate(R.layout.auto_wallpaper_alert_box, null)
            alert.setView(view)
            alert.setTitle("Auto Wallpaper")
            // The positive button is labelled Cancel and only closes the dialog; the negative
            // button, labelled Apply, is the only path that persists intervalTime.
            alert.setPositiveButton("Cancel") { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            alert.setNegativeButton("Apply") { dialogInterface, i ->
                val pref = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).edit()
                pref.putInt("interval", intervalTime)
                pref.apply()
                dialogInterface.dismiss()
            }
            val radioGroup: RadioGroup = view.findViewById(R.id.radio_group)
            val sharedPreferences: SharedPreferences =
                getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE)
            // Defaults to 1 when no interval has been saved, so the first dialog checks the first
            // radio button.
            val retrievedInterval: Int = sharedPreferences.getInt("interval", 1)
            // Resetting here each time the dialog opens drops any choice made in an earlier dialog
            // that was closed without Apply.
            intervalTime = retrievedInterval
            // Maps a saved value to a child index of the radio group, e.g. 30 checks child 3; a
            // value not in this list leaves every button unchecked. This runs before the change
            // listener is attached, so the initial check does not pass through it.
            when (retrievedInterval) {
                1 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(0) as RadioButton
                    radioButton.isChecked = true
                }

                5 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(1) as RadioButton
                    radioButton.isChecked = true
                }

                10 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(2) as RadioButton
                    radioButton.isChecked = true
                }

                30 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(3) as RadioButton
                    radioButton.isChecked = true
                }

                60 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(4) as RadioButton
                    radioButton.isChecked = true
                }

                360 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(5) as RadioButton
                    radioButton.isChecked = true
                }

                720 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(6) as RadioButton
                    radioButton.isChecked = true
                }

                1440 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(7) as RadioButton
                    radioButton.isChecked = true
                }

                4320 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(8) as RadioButton
                    radioButton.isChecked = true
                }

                10080 -> {
                    val radioButton: RadioButton =
                        radioGroup.getChildAt(9) as RadioButton
                    radioButton.isChecked = true
                }
            }
            // intervalTime starts at the saved value and changes when the user picks a different
            // button. It is written to preferences only when Apply is pressed.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.button1 -> {
                        intervalTime = 1
                    }

                    R.id.button2 -> {
                        intervalTime = 5
                    }

                    R.id.button3 -> {
                        intervalTime = 10
                    }

                    R.id.button4 -> {
                        intervalTime = 30
                    }

                    R.id.button5 -> {
                        intervalTime = 60
                    }

                    R.id.button6 -> {
                        intervalTime = 360
                    }

                    R.id.button7 -> {
                        intervalTime = 720
                    }

                    R.id.button8 -> {
                        intervalTime = 1440
                    }

                    R.id.button9 -> {
                        intervalTime = 4320
                    }

                    R.id.button10 -> {
                        intervalTime = 10080
                    }
                }
            }
            val dialog = alert.create()
            // Stops taps outside the dialog from closing it, so it closes only through its buttons
            // or back.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun doServiceTask() {
        val setWallpaperManager = SetWallpaperManager(applicationContext)
        // Running in NonCancellable keeps the clear going even if lifecycleScope is cancelled when
        // the activity is destroyed.
        lifecycleScope.launch(NonCancellable) {
            setWallpaperManager.clearWallpaper(clearWallpaperListener)
        }
        // LiveData delivers its current value on observe; at that moment it is normally -1, which
        // neither branch handles, so the observer waits for a 1 or 0.
        clearWallpaperListener.observe(this@AutoWallpaperActivity) {
            if (clearWallpaperListener.value != null && clearWallpaperListener.value == 1) {
                // The start position, preview flag and type are all written before the picker
                // opens.
                val pref = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).edit()
                pref.putInt("position", currentPosition)
                pref.apply()
                val previewPref = getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).edit()
                previewPref.putString("Is Preview", "Yes")
                previewPref.apply()
                val typePref = getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE).edit()
                typePref.putString("Type", "Wallpaper")
                typePref.apply()
                try {
                    // Passing the component makes the system picker open directly on
                    // AutoWallpaperService's preview.
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            this@AutoWallpaperActivity,
                            AutoWallpaperService::class.java
                        )
                    )
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // Reached on devices with no activity for ACTION_CHANGE_LIVE_WALLPAPER; the
                    // preferences written above stay in place.
                    Toast.makeText(
                        this@AutoWallpaperActivity,
                        "Your mobile manufacturer doesn't support to set wallpaper by external apps for security purpose.",
                        Toast.LENGTH_SHORT
                    ).show()
                    ex.printStackTrace()
                }
                // Removing the observer and posting -1 returns the listener to idle, so the next
                // press of done starts from a value the new observer ignores.
                clearWallpaperListener.removeObservers(this@AutoWallpaperActivity)
                clearWallpaperListener.postValue(-1)
            } else if (clearWallpaperListener.value != null && clearWallpaperListener.value == 0) {
                // A 0 result only shows a message; no preferences are written and the picker is
                // not opened.
                Toast.makeText(this@AutoWallpaperActivity, "Error occurred", Toast.LENGTH_SHORT)
                    .show()
                clearWallpaperListener.removeObservers(this@AutoWallpaperActivity)
                clearWallpaperListener.postValue(-1)
            }
        }
    }

    private fun fetchData() {
        // Only rows stored under the "Download" category are loaded; the columns read below are
        // WallID, Preview and Large.
        val cursor: Cursor? = db?.readWallpapers("Download")
        // A null cursor and an empty cursor both lead to the empty-state view with the pager
        // hidden.
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val wallpaperInfo = WallpaperInfo()
                // WallID is read as an integer column and stored as text in WallpaperInfo.id.
                wallpaperInfo.id = cursor.getInt(cursor.getColumnIndex("WallID")).toString()
                wallpaperInfo.preview_Url = cursor.getString(cursor.getColumnIndex("Preview"))
                wallpaperInfo.large_Url = cursor.getString(cursor.getColumnIndex("Large"))
                data.add(wallpaperInfo)
            }
            folderExists = true
            autoWallpaperViewPagerAdapter =
                AutoWallpaperViewPagerAdapter(this, this, data)
            binding.viewPager.adapter = autoWallpaperViewPagerAdapter
        } else {
            binding.noItemFound.visibility = View.VISIBLE
            binding.viewPager.visibility = View.INVISIBLE
        }
        // Closed in both branches; the safe call covers the case where db or the query returned
        // null.
        cursor?.close()

        //for swipe animation
        val pref = getSharedPreferences("Auto Wallpaper", Context.MODE_PRIVATE)
        // The "New" default shows the swipe hint on the first visit; it is switched to "Old" once
        // the hint has played.
        val preference = pref.getString("Swipe Animation", "New")
        if (preference == "New") {
            binding.swipeLayout.visibility = View.VISIBLE
            val animationLeft: Animation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.move_to_left)
            val animationRight: Animation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.move_to_right)
            binding.swipeButton.startAnimation(animationLeft)
            animationLeft.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Trace: left ends (1), right plays, left ends (2), right plays, left ends (3)
                    // and the hint is hidden. Left runs three times and right twice.
                    swipeCount++
                    if (swipeCount == 3) {
                        binding.swipeLayout.visibility = View.GONE
                        val editor = getSharedPreferences("Auto Wallpaper", MODE_PRIVATE).edit()
                        editor.putString("Swipe Animation", "Old")
                        editor.apply()
                    } else binding.swipeButton.startAnimation(animationRight)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // Each right move restarts the left move, which forms the loop that the counter in the
            // left listener ends.
            animationRight.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.swipeButton.startAnimation(animationLeft)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    override fun finish() {
        super.finish()
        // The newer overrideActivityTransition call is used only when the SDK equals API 34
        // exactly; every other level uses overridePendingTransition with the same fade animations.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        else
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
