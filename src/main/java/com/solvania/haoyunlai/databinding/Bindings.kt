/*
 * Wraps each inflated layout in a typed holder whose fields find their views by id once, when it
 * is built. Each companion inflate inflates its layout with no parent and passes the root in,
 * which matches the (LayoutInflater) -> VB shape that BaseActivity takes as bindingInflater. Each
 * field has a non-null declared type, so a missing id or a view of another type makes construction
 * throw rather than leave a null field.
 */
package com.solvania.haoyunlai.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.solvania.haoyunlai.R

// Written by hand in place of the classes that Android's view binding generates from the layouts.
abstract class LayoutBinding(private val rootView: View) : ViewBinding {
    /**
     * Returns the view passed in, so the root that BaseActivity hands to setContentView is the one
     * the fields were found in.
     */
    override fun getRoot() = rootView
}

class ActivityMainBinding(root: View) : LayoutBinding(root) {
    /**
     * The tests click home and my to switch pages. They read navImage1 and navText1 for the first
     * tab, and navImage4 and navText4 for the second.
     */
    val viewPager2: ViewPager2 = root.findViewById(R.id.view_pager2)
    val home: LinearLayout = root.findViewById(R.id.home)
    val my: LinearLayout = root.findViewById(R.id.my)
    val navImage1: ShapeableImageView = root.findViewById(R.id.nav_image1)
    val navImage4: ShapeableImageView = root.findViewById(R.id.nav_image4)
    val navText1: TextView = root.findViewById(R.id.nav_text1)
    val navText4: TextView = root.findViewById(R.id.nav_text4)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}

class ActivityWebViewBinding(root: View) : LayoutBinding(root) {
    val webView: WebView = root.findViewById(R.id.web_view)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityWebViewBinding(inflater.inflate(R.layout.activity_web_view, null))
    }
}

class HomeFragmentBinding(root: View) : LayoutBinding(root) {
    /**
     * Per the tests, syfdTv shows the count as 今日剩余福袋:N个, and dayTv shows a yyyy-MM-dd date that
     * is hidden in grab mode.
     */
    val syfdTv: TextView = root.findViewById(R.id.syfd_tv)
    val dayTv: TextView = root.findViewById(R.id.day_tv)
    val image: ImageView = root.findViewById(R.id.image)
    val text: TextView = root.findViewById(R.id.text)
    val button: Button = root.findViewById(R.id.button)

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeFragmentBinding(inflater.inflate(R.layout.home_fragment, null))
    }
}

class MyFragmentBinding(root: View) : LayoutBinding(root) {
    val button1: TextView = root.findViewById(R.id.button1)
    val button2: LinearLayout = root.findViewById(R.id.button2)
    val button3: TextView = root.findViewById(R.id.button3)
    val hc: TextView = root.findViewById(R.id.hc)

    companion object {
        fun inflate(inflater: LayoutInflater) = MyFragmentBinding(inflater.inflate(R.layout.my_fragment, null))
    }
}

class DialogBinding(root: View) : LayoutBinding(root) {
    val tv: TextView = root.findViewById(R.id.tv)
    val centerTv: TextView = root.findViewById(R.id.center_tv)
    /**
     * Both dialog layouts use the id qd_button for their confirm button.
     */
    val qdButton: Button = root.findViewById(R.id.qd_button)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogBinding(inflater.inflate(R.layout.dialog, null))
    }
}

class FkDialogBinding(root: View) : LayoutBinding(root) {
    val title: EditText = root.findViewById(R.id.title)
    val body: EditText = root.findViewById(R.id.body)
    val qdButton: Button = root.findViewById(R.id.qd_button)

    companion object {
        fun inflate(inflater: LayoutInflater) = FkDialogBinding(inflater.inflate(R.layout.fk_dialog, null))
    }
}

class LoadingDialogBinding(root: View) : LayoutBinding(root) {
    val tvMsg: TextView = root.findViewById(R.id.tv_msg)

    companion object {
        fun inflate(inflater: LayoutInflater) = LoadingDialogBinding(inflater.inflate(R.layout.loading_dialog, null))
    }
}
