// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (gone from
// Kotlin 1.8 on) generated for layout activity_exercise_card, written for this app.
package kotlinx.android.synthetic.main.activity_exercise_card

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xin.app.myapp.R

val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
